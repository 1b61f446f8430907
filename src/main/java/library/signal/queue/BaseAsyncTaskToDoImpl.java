/*
 * Bridges BLE callbacks to an RxJava stream for one device command. registerEventBus registers
 * this object on BleUtils, and asyncTask stores the emitter and input map before calling the
 * subclass's startAsyncTodo. The BLE events that follow arrive in onEventMessageReceive. A
 * successful notification becomes the OOH code followed by completion, while connection failures,
 * disconnects and BleException write or notify errors become an RxDeviceException on the same
 * emitter. Subclasses supply the packet through getBlePackage, which getCurrentPacket turns into
 * bytes, and they parse replies in onHandleMessage.
 */
package library.signal.queue;

import com.clj.fastble.exception.BleException;

import io.reactivex.ObservableEmitter;

import library.common.util.LogUtils;
import library.net.retrofit.exception.RxDeviceException;
import library.signal.base.BaseDialogBean;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.CurrentMacBean;
import library.signal.bean.parser.HashMapUtils;
import library.signal.ble.BleUtils;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.OnHandleMessageListener;
import library.signal.exception.ErrorDeviceCodeHandler;
import library.signal.parser.BeanToBLE_PacketUtils;
import library.signal.parser.BeanToBle_Package;

public abstract class BaseAsyncTaskToDoImpl implements OnHandleMessageListener, AsyncTaskToDo {

    /**
     * Set by asyncTask; until then it is null, and doOnNext's null checks drop every event
     * outcome.
     */
    protected ObservableEmitter<ErrorDeviceCodeHandler.DeviceCode> mEmitter;

    public BaseDialogBean dialogBean;

    //Init初始化类对象传入的参数
    protected HashMapUtils stringHashMap;

    protected NotifyErrorDialogCallback dialogCallback;

    @Override
    public void setBaseDialogBean(BaseDialogBean dialogHelperBean) {
        this.dialogBean = dialogHelperBean;
        LogUtils.i("BaseAsyncTaskToDoImpl 获取到 dialog传入的数据 " + dialogHelperBean.toString());
    }

    @Override
    public void asyncTask(ObservableEmitter<ErrorDeviceCodeHandler.DeviceCode> emitter, HashMapUtils stringHashMap) {
        // The emitter and map are stored before startAsyncTodo runs, so events that arrive during
        // or after the send already find them.
        this.mEmitter = emitter;
        this.stringHashMap = stringHashMap;
        CurrentMacBean macBean =  new CurrentMacBean();
        macBean.getCurrentBleMac();
        startAsyncTodo();
    }

    protected byte[] getCurrentPacket() {
        BeanToBLE_PacketUtils<BeanToBle_Package> bleUtils = new BeanToBLE_PacketUtils<>();
        return bleUtils.pack(getBlePackage());
    }

    /**
     * OOH is the only code treated as success: it is emitted and the stream completes. Any other
     * code becomes onError carrying the code's string and message. After either, the RxJava create
     * emitter reports isDisposed, so later events for this task are ignored.
     */
    protected void doOnNext(ObservableEmitter<ErrorDeviceCodeHandler.DeviceCode> observableEmitter, ErrorDeviceCodeHandler.DeviceCode deviceCode) {
        if (deviceCode == null || observableEmitter == null) {
            return;
        }
        if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
            //正常的结果直接发出 code 并结束
            if (observableEmitter != null && !observableEmitter.isDisposed()) {
                emitDeviceCode(observableEmitter, deviceCode);
            }
        } else {
            //如果是错误数据的数据
            if (observableEmitter != null && !observableEmitter.isDisposed()) {
                //输出错误信息做出提示信息
                RxDeviceException deviceException = new RxDeviceException(deviceCode.getStrCode(), deviceCode.getCodeMsg());
                emitError(observableEmitter, deviceException);
            }
        }
    }

    /**
     * Wraps a BLE library exception into an RxDeviceException with the fixed code "123" and the
     * exception's description.
     */
    protected void doOnNext(ObservableEmitter<ErrorDeviceCodeHandler.DeviceCode> observableEmitter, BleException e) {
        if (e == null) {
            return;
        }
        if (observableEmitter != null && !observableEmitter.isDisposed()) {
            //输出错误信息做出提示信息
            RxDeviceException deviceException = new RxDeviceException("123", e.getDescription());
            emitError(observableEmitter, deviceException);
        }
    }

    private void emitDeviceCode(ObservableEmitter<ErrorDeviceCodeHandler.DeviceCode> observableEmitter, ErrorDeviceCodeHandler.DeviceCode deviceCode) {
        if (observableEmitter != null && !observableEmitter.isDisposed()) {
            observableEmitter.onNext(deviceCode);
            observableEmitter.onComplete();
        }
    }

    private void emitError(ObservableEmitter<ErrorDeviceCodeHandler.DeviceCode> observableEmitter, RxDeviceException deviceException) {
        if (observableEmitter != null && !observableEmitter.isDisposed()) {
            observableEmitter.onError(deviceException);
        }
    }

    @Override
    public void registerEventBus() {
        BleUtils.getInstance().handleMessageClear();
        BleUtils.getInstance().registMessageListeners(this);

        LogUtils.e("BaseAsyncTaskToDoImpl 注冊一個 registerEventBus");
    }

    @Override
    public void onEventMessageReceive(BaseBleEvent event) {
        if (event == null) {
            return;
        }
        // Actions not matched here, including subclass-specific ones, fall to default and go to
        // onHandleMessage.
        switch (event.actionTag) {
            case "action_notify_connectfail":
                doOnNext(mEmitter, ErrorDeviceCodeHandler.DeviceCode.OOConError);
                LogUtils.i("RxExceptionHandler action_notify_connectfail 连接失败");
                break;
            // Connection success and write success only log, so the stream stays open until a
            // notification or an error arrives.
            case "action_notify_connectsucc":
                LogUtils.i("RxExceptionHandler action_notify_connectsucc 连接成功通知不知道是否打开");
                break;
            case "action_notify_DisConnected":
                doOnNext(mEmitter, ErrorDeviceCodeHandler.DeviceCode.OOConError);
                LogUtils.i("RxExceptionHandler action_notify_DisConnected 连接断开");
                break;
            case "action_success_WriteCallBack":
                LogUtils.i("RxExceptionHandler action_success_WriteCallBack 写入成功");
                break;
            case "action_error_WriteCallBack":
                // Only a BleException payload fails the stream; a write error carrying anything
                // else is ignored.
                if (event.data2 instanceof BleException) {
                    doOnNext(mEmitter, (BleException) event.data2);
                    LogUtils.i("RxExceptionHandler action_error_WriteCallBack 写入失败");
                }
                break;

            case "action_success_NotifyCallBack":
                // onHandleMessage runs before OOH is emitted, so the subclass parses the reply
                // before subscribers see completion.
                onHandleMessage(event);
                doOnNext(mEmitter, ErrorDeviceCodeHandler.DeviceCode.OOH);
                LogUtils.i("RxExceptionHandler action_success_NotifyCallBack 获取通知解析数据成功");
                break;
            case "action_error_NotifyCallBack":
                // A notify error without a BleException in data2 is ignored and ends nothing.
                if (event.data2 != null && event.data2 instanceof BleException) {
                    onHandleMessage(event);
                    doOnNext(mEmitter, (BleException) event.data2);
                    LogUtils.i("RxExceptionHandler action_error_NotifyCallBack 获取通知解析数据成功，但是数据异常，写入失败");
                }
                break;

            case "init_process":
                initDataView(event);
                break;
            default:
                //进行其他的数据处理
                onHandleMessage(event);
                break;
        }
    }

    //进行初始化是的字段赋值，或者界面初始化
    protected <E extends BaseBleEvent> void initDataView(E event) {

    }

    /**
     * Called from asyncTask once mEmitter and stringHashMap are set.
     */
    protected abstract void startAsyncTodo();

    /**
     * Receives successful and failed notifications before their outcome is emitted, and every
     * unrecognised action.
     */
    protected abstract <E extends BaseBleEvent> void onHandleMessage(E event);

    /**
     * Source of the frame for getCurrentPacket, called again on each call.
     */
    protected abstract BeanToBle_Package getBlePackage();
}
