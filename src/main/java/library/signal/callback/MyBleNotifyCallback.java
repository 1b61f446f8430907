/*
 * Receives FastBle notifications from the device and turns them into parsed results. Each
 * onCharacteristicChanged hands the raw bytes to the shared FlowableBean instance, which may call
 * back with a hex string. That string goes to a new OctetParser, which reports back through this
 * class's BleDeviceParseImpl methods. parseSucc and parseFaile both clear the FlowableBean buffer
 * before the next data arrives. Failures from notify setup and from parsing both end in
 * onMyNotifyFalid, which here only logs.
 */
package library.signal.callback;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.List;

import library.common.util.LogUtils;
import library.signal.bean.AddFpBean;
import library.signal.bean.FlowableBean;
import library.signal.bean.parser.OctetParser;
import library.signal.exception.ErrorDeviceCodeHandler;
import library.signal.utils.StringChangeTool;

public class MyBleNotifyCallback extends BleNotifyCallback implements BleDeviceParseImpl {
    /**
     * Holds the FlowableBean instance taken at the latest notification and stays null until the
     * first one, which is why the parse callbacks null-check it.
     */
    FlowableBean flowableBean;

    public MyBleNotifyCallback() {
        LogUtils.i("BaseAsyncTaskToDoImpl 通知回调被创建 MyBleNotifyCallback ");
    }

    @Override
    public void onNotifySuccess() {
        LogUtils.i("BaseAsyncTaskToDoImpl 打开通知成功 onNotifySuccess ");

        // Logs every device that FastBle reports as connected, not only the device this callback
        // was registered for.
        List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();

        LogUtils.e("BaseAsyncTaskToDoImpl 连接BLE的设备总数 :" + allConnectedDevice.size());

        for (BleDevice bleDevice : allConnectedDevice) {

            LogUtils.e("BaseAsyncTaskToDoImpl 连接BLE的设备总数 MAC : " + bleDevice.getMac());

        }
    }

    @Override
    public void onNotifyFailure(BleException exception) {
        LogUtils.i("BaseAsyncTaskToDoImpl 数据通知失败回调: ");
        // Notify setup failures go down the same path as parse failures, with an empty title and
        // the show flag set to true.
        onMyNotifyFalid("", exception, true);
    }

    /**
     * Common failure sink; here it only logs the title, the exception code and description, and
     * the show flag.
     */
    public void onMyNotifyFalid(String title, BleException exception, boolean flag) {
        LogUtils.i("BaseAsyncTaskToDoImpl 打开通知失败 onNotifyFailure  title ：" + title
                + " 失败原因转成十进制 getCode : " + exception.getCode() + " 失败原因 getDescription: " + exception.getDescription() + " \n是否需要显示canShow : " + flag);


    }

    @Override
    public void onCharacteristicChanged(byte[] data) {
        LogUtils.i("BaseAsyncTaskToDoImpl 设备信息发生改变  返回命令 onCharacteristicChanged " + StringChangeTool.bytesToHexString(data) + " data.length : " + data.length);

        // The instance is fetched on every notification and kept in the field so that parseSucc
        // and parseFaile can clear its buffer afterwards.
        flowableBean = FlowableBean.getInstance();
        flowableBean.flowableParse(data, new FlowableCallBack() {
            @Override
            public void getFlowable(String HexString) {

                // A fresh parser is built for each hex string and reports its outcome back to this
                // object.
                OctetParser octetParser = new OctetParser(HexString);
                octetParser.parserData(MyBleNotifyCallback.this);

            }
        });

    }


    /**
     * Hook for a successful parse result; it only logs here, so consuming results needs an
     * override.
     */
    public void onSuccessCallBack(Object succString) {
        LogUtils.i(" BaseAsyncTaskToDoImpl  获取蓝牙通知数据  成功 succString : " + succString);

    }

    @Override
    public void parseSucc(Object succString) {
        onSuccessCallBack(succString);

        // 解析成功后清空缓存的数据
        if (flowableBean != null) {
            flowableBean.clearBuffStr();
        }


    }

    @Override
    public void parseFaile(String title, ErrorDeviceCodeHandler.DeviceCode deviceCode, boolean canShow) {
        LogUtils.e(" BaseAsyncTaskToDoImpl  连接设备6 解析失败 删除缓存 --------------------------" + deviceCode.toString());

        // 解析失败后清空缓存的数据
        if (flowableBean != null) {
            flowableBean.clearBuffStr();
        }
        // The DeviceCode message is wrapped in an anonymous BleException with code 0, so parse
        // failures fit the same signature as notify failures.
        onMyNotifyFalid(title, new BleException(0, deviceCode.getCodeMsg()) {
        }, canShow);

    }

    @Override
    public void getFpDoing(AddFpBean addFpBean) {
        LogUtils.i(" BaseAsyncTaskToDoImpl  获取指纹添加次数  成功 succString : " + addFpBean.fpIndex);

    }

}
