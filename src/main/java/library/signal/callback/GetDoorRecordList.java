/*
 * Callback delivering a list of DoorRecordBean entries through getDoorListSuccess.
 */
package library.signal.callback;

import java.util.List;

import library.signal.bean.gendao.DoorRecordBean;

public interface GetDoorRecordList {
    void getDoorListSuccess(List<DoorRecordBean> doorRecordBeans);
}
