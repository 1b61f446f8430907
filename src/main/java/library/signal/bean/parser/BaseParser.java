package library.signal.bean.parser;

import library.signal.callback.BleDeviceParseImpl;
import library.signal.exception.ErrorDeviceCodeHandler;

/**
 * Splits one whole response frame (lower-case hex, header to checksum) into the fields every
 * command shares: returnCode is the command byte (characters 8 to 10) and deviceCode the lock's
 * answer code (characters 10 to 12).
 */
public abstract class BaseParser {
    protected String commData;
    protected String dataC = "";
    protected String returnCode = "";
    protected ErrorDeviceCodeHandler.DeviceCode deviceCode = ErrorDeviceCodeHandler.DeviceCode.FCH;

    public BaseParser(String commData) {
        this.commData = commData;
    }

    public void parserData(BleDeviceParseImpl bleDeviceBleBeanImp) {
        dataC = commData == null ? "" : commData.toLowerCase();
        if (dataC.length() >= 12) {
            returnCode = dataC.substring(8, 10);
            deviceCode = new ErrorDeviceCodeHandler().checkDeviceCode(dataC.substring(10, 12));
        }
    }
}
