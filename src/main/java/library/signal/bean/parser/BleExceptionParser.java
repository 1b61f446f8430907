package library.signal.bean.parser;

import android.text.TextUtils;

import com.clj.fastble.exception.BleException;

import library.signal.exception.ErrorDeviceCodeHandler;

/**
 * Turns a BleException into the text a screen shows. FastBle's own codes (100 timeout, 101 GATT
 * error) get the matching device message; every code this project makes already carries its text
 * in the description.
 */
public class BleExceptionParser {
    private final BleException exception;

    public BleExceptionParser(BleException exception) {
        this.exception = exception;
    }

    public String getErrorMessage() {
        if (exception == null) {
            return ErrorDeviceCodeHandler.DeviceCode.FCH.getCodeMsg();
        }
        switch (exception.getCode()) {
            case 100:
                return ErrorDeviceCodeHandler.DeviceCode.OOOver.getCodeMsg();
            case 101:
                return ErrorDeviceCodeHandler.DeviceCode.OOConError.getCodeMsg();
            default:
                return TextUtils.isEmpty(exception.getDescription())
                        ? ErrorDeviceCodeHandler.DeviceCode.FCH.getCodeMsg() : exception.getDescription();
        }
    }
}
