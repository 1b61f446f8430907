/*
 * Reads the stored lock list and uploads door records one at a time, then saves each record
 * locally with a flag showing whether the upload succeeded. addDataListToDb fills in a missing
 * resource code before handing off to uploadRecordList, so a record reaches the database only
 * after the network call reports back, whichever way it ends.
 */
package demo.module_splash.p;

import demo.module_splash.contract.IFragmentMainContract;
import demo.module_splash.m.UploadRecordMoudle;
import demo.module_splash.m.entity.bean.DoorRecordInfo;

import java.util.ArrayList;
import java.util.List;

import library.base.BaseApplication;
import library.base.mvp.IContract;
import library.base.mvp.presenter.BasePresenter;
import library.common.util.LogUtils;
import library.net.retrofit.exception.RxException;
import library.signal.bean.gendao.DeviceBean;
import library.signal.bean.gendao.DoorRecordBean;
import library.signal.gen.DoorRecordBeanDao;
import library.signal.utils.StringChangeTool;

public class ModuleMainPresenter extends BasePresenter implements IFragmentMainContract.IPresenter {

    /**
     * The DAO is fetched once when the presenter is built and reused by every upload callback.
     */
    DoorRecordBeanDao doorRecordDao = BaseApplication.getInstance().getGreenSession().getDoorRecordBeanDao();

    /**
     * An empty query result is replaced by a new empty list. A null result fails the first check,
     * falls to the else branch and is returned as it is.
     */
    public List<DeviceBean> getLockListFromDB() {
        List<DeviceBean> deviceBeanList = BaseApplication.getInstance().getGreenSession().getDeviceBeanDao().queryBuilder().list();
        if (deviceBeanList != null && deviceBeanList.size() <= 0) {
            return new ArrayList<>();
        } else {
            return deviceBeanList;
        }
    }

    @Override
    public void addDataListToDb(DoorRecordBean doorRecordBean) {
        // Only a null code is replaced, so an existing code is kept even if it is empty.
        if (doorRecordBean.getResourceCode() == null) {
            doorRecordBean.setResourceCode(StringChangeTool.GetStreamNumber());
        }
        uploadRecordList(doorRecordBean);
    }


    @Override
    public void uploadRecordList(final DoorRecordBean doorRecordBean) {
        UploadRecordMoudle uploadRecordMoudle = new UploadRecordMoudle();
        // Wraps the single record in a list because the module's upload method takes a list.
        List<DoorRecordBean> doorRecordBeanList = new ArrayList<>();
        doorRecordBeanList.add(doorRecordBean);
        uploadRecordMoudle.uploadRecordList(doorRecordBeanList, new IContract.IModule.IModelObserver<DoorRecordInfo, RxException>() {
            @Override
            public void onNotify(DoorRecordInfo res) {
                onUploadSuccess(res);
            }

            @Override
            public void onError(RxException e) {
                onUploadFailure(e);
            }

            // insertOrReplace keeps one row per key, so uploading the same record again overwrites
            // the earlier row together with its flag.
            public void onUploadSuccess(DoorRecordInfo info) {
                doorRecordBean.setIsUpdate(true);
                doorRecordDao.insertOrReplace(doorRecordBean);
            }

            public void onUploadFailure(RxException e) {
                doorRecordBean.setIsUpdate(false);
                doorRecordDao.insertOrReplace(doorRecordBean);
                LogUtils.i("上传开门记录:" + e.getMessage());
            }
        });
    }
}
