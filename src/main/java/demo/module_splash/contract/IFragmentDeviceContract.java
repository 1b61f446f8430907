/*
 * Declares the view and presenter interfaces for a device screen. The presenter reads DeviceBean
 * rows from a local database as RxJava Observables, refreshes them from a server, and deletes or
 * renames devices. The view needs only a refresh callback, and the model interface declares
 * nothing.
 */
package demo.module_splash.contract;

import demo.module_splash.inter.GetDeviceListListener;

import io.reactivex.Observable;

import java.util.List;

import library.signal.bean.gendao.DeviceBean;

public interface IFragmentDeviceContract {



    interface IView{


        // 刷新UI
        void notifyDevice();



    }

    interface IPresenter{


        // 从本地SQLite数据库中获取数据
        Observable<List<DeviceBean>> getDB();

        Observable<DeviceBean> getDBMac();


        //从服务器端获取数据 刷新数据库
        void getNet(GetDeviceListListener getDeviceListListener);

        // 删除设备
        void delDeviceFromNet(String userId,String deviceId);

        // 修改设备名字
        void renameDeviceName(DeviceBean deviceBean,String deviceName);

        // 删除该设备的所有的记录
        void deleteAllThisDeviceRecordFromDB(String dmac);

        // 更新修改后的设备名称
        void updateDeviceNameFromDB(DeviceBean deviceBean);


    }

    interface IModel{



    }



}
