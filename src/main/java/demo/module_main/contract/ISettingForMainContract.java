/*
 * Declares a view contract with one method, setDeviceConfig, which takes a SetConfigBean and a
 * SetConfigCallBack. The presenter interface is empty.
 */
package demo.module_main.contract;

import library.signal.bean.SetConfigBean;
import library.signal.callback.SetConfigCallBack;

public class ISettingForMainContract {

    public interface IView{
        void setDeviceConfig(SetConfigBean name,SetConfigCallBack callback);
    }

    public interface IPresenter{
    }

}
