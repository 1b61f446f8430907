/*
 * Builds the fixed list of device-function tiles. Each tile pairs a drawable resource id with a
 * string resource id, and the order of the add calls below is the order of the list.
 */
package demo.module_splash.m.entity;

import demo.module_splash.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表
 */


public class DeviceListBean   {


    /**
     * Creates a new list on every call, so a caller can change its copy without affecting the next
     * caller; each call yields the same six entries.
     */
    public List<DevicefunctionBean> getDataList(){
        List<DevicefunctionBean> listDate = new ArrayList<>() ;

        listDate.add(new DevicefunctionBean(R.drawable.icon_card,R.string.door_card));
        listDate.add(new DevicefunctionBean(R.drawable.icon_fingerprint, R.string.zhiwen));
        listDate.add(new DevicefunctionBean(R.drawable.icon_lock_password, R.string.password));
        listDate.add(new DevicefunctionBean(R.drawable.icon_lock_record, R.string.door_record));
        listDate.add(new DevicefunctionBean(R.drawable.icon_one_password,R.string.temporary_password));
        listDate.add(new DevicefunctionBean(R.drawable.icon_lock_setting, R.string.setting));

        return listDate;
    }


}
