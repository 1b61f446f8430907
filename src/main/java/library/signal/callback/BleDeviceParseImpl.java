/*
 * Receiver for parser output: parseSucc gets any result object, parseFaile gets a title, a
 * DeviceCode and a show flag, and getFpDoing gets an AddFpBean.
 */
package library.signal.callback;

import library.signal.bean.AddFpBean;
import library.signal.exception.ErrorDeviceCodeHandler;

public interface BleDeviceParseImpl {

    void parseSucc(Object succString);

    void parseFaile(String  title,  ErrorDeviceCodeHandler.DeviceCode deviceCode, boolean canShow);

    void  getFpDoing(AddFpBean addFpBean);
}
