/*
 * Server records from synRecordList, held as DoorRecordBean entries in errorData.
 */
package demo.module_device.moudle.bean;

import java.util.List;

import library.signal.bean.gendao.DoorRecordBean;

public class SysDoorRecordInfo{

    public List<DoorRecordBean> errorData;
}
