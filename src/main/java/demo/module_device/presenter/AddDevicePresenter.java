/*
 * Sends an add-device request through AddDeviceMoudle and reports the outcome as an event: the
 * returned GetDeviceInfo under ADD_DEVICE_TO_DB_SUCCESS, or the error message under
 * ADD_DEVICE_TO_DB_FAILD. notifyDevice starts a device list fetch without observing its result.
 */
package demo.module_device.presenter;

import demo.module_device.contract.IAddDeviceContract;
import demo.module_device.moudle.AddDeviceMoudle;
import demo.module_device.moudle.bean.GetDeviceInfo;
import demo.module_device.moudle.body.AddDeviceBody;

import library.base.mvp.IContract;
import library.base.mvp.presenter.BasePresenter;
import library.common.util.LogUtils;
import library.net.retrofit.exception.RxException;

public class AddDevicePresenter extends  BasePresenter implements IAddDeviceContract.IPresenter {
    public static final String ADD_DEVICE_TO_DB_SUCCESS = "add_device_to_db_success";
    public static final String ADD_DEVICE_TO_DB_FAILD = "add_device_to_db_faild";


    /**
     * A new AddDeviceMoudle is created for each call, and the observer's onError expects an
     * RxException.
     */
    @Override
    public void AddDeviceToNet(AddDeviceBody addDeviceBody) {

        AddDeviceMoudle addDeviceMoudle = new AddDeviceMoudle();
        addDeviceMoudle.AddDeviceToNet(addDeviceBody, new IContract.IModule.IModelObserver() {
            @Override
            public void onError(Throwable e) {
                onFailure((RxException) e);
            }

            @Override
            public void onNotify(Object o) {
                onSuccess((GetDeviceInfo) o);
            }

            public void onSuccess(GetDeviceInfo info) {
                LogUtils.e("设备添加成功 : "+ info.toString());
                postEvent(info,ADD_DEVICE_TO_DB_SUCCESS);
            }

            public void onFailure(RxException e) {
                postEvent(e.getMessage(),ADD_DEVICE_TO_DB_FAILD);
            }
        });
    }

    @Override
    public void notifyDevice() {
        // No observer is passed, so this presenter never sees what the list fetch returns.
        AddDeviceMoudle addDeviceMoudle = new AddDeviceMoudle();
        addDeviceMoudle.getDeviceList();

    }

}
