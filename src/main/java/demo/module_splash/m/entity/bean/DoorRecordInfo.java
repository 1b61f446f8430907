/*
 * Wraps a list of door-record entries. The constructor keeps the given list reference as it is,
 * without copying it.
 */
package demo.module_splash.m.entity.bean;

import java.util.List;

import library.signal.bean.gendao.DoorRecordBean;


public class DoorRecordInfo {

    public List<DoorRecordBean> currUpLoadList;

    public DoorRecordInfo(List<DoorRecordBean> currUpLoadList) {
        this.currUpLoadList = currUpLoadList;
    }
}
