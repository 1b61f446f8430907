/*
 * Wraps the list of records whose upload succeeded; the constructor keeps the caller's list
 * reference rather than a copy.
 */
package demo.module_device.moudle.bean;

import java.util.List;

import library.signal.bean.gendao.DoorRecordBean;

public class DoorRecordInfo {

    public List<DoorRecordBean> currUpLoadList;

    public DoorRecordInfo(List<DoorRecordBean> list) {
        this.currUpLoadList = list;
    }
}
