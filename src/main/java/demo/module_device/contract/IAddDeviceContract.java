/*
 * Groups the add-device MVP interfaces: the presenter sends an AddDeviceBody and calls
 * notifyDevice, and the model performs the add and the device-list fetch.
 */
package demo.module_device.contract;

import demo.module_device.moudle.bean.GetDeviceInfo;
import demo.module_device.moudle.body.AddDeviceBody;

import library.base.mvp.IContract;
import library.net.retrofit.exception.RxException;

public class IAddDeviceContract {
    public interface IView {

    }
    public interface IPresenter {
        void AddDeviceToNet(AddDeviceBody body);
        void notifyDevice();
    }
    public interface IModel {
        /**
         * The result arrives through the observer, typed with GetDeviceInfo and RxException.
         */
        void AddDeviceToNet(AddDeviceBody body,IContract.IModule.IModelObserver<GetDeviceInfo, RxException> observer);
        void getDeviceList();
    }
}
