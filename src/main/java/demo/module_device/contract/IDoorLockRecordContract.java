/*
 * Door-lock record MVP interfaces. The presenter stores and reads DoorRecordBean lists locally and
 * drives sync, upload and clearing. The model performs the two network calls and reports each
 * result through an observer typed with its response bean and RxException.
 */
package demo.module_device.contract;

import demo.module_device.moudle.bean.DoorRecordInfo;
import demo.module_device.moudle.bean.SysDoorRecordInfo;

import java.util.List;

import library.base.mvp.IContract;
import library.net.retrofit.exception.RxException;
import library.signal.bean.gendao.DoorRecordBean;

public class IDoorLockRecordContract {
    public interface IView {

    }
    public interface IPresenter {
        void addDataListToDb(List<DoorRecordBean> list);
        List<DoorRecordBean> getDataListFromDb();
        void synRecordList();
        void uploadRecordList();
        void clearDoorRecord();
    }
    public interface IModel {
        void synRecordList(IContract.IModule.IModelObserver<SysDoorRecordInfo, RxException> observer);
        /**
         * Unlike the presenter's no-argument upload, this takes the records explicitly, so the
         * presenter must supply them.
         */
        void uploadRecordList(List<DoorRecordBean> list,IContract.IModule.IModelObserver<DoorRecordInfo, RxException> observer);
    }

}
