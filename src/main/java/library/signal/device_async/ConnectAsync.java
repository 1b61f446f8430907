/*
 * Opens the BLE connection to one device address as a queued task and reports the result through
 * the inherited mEmitter. With an address, startAsyncTodo runs BleUtils.connectMac on the Android
 * main thread after a 100 ms RxJava timer; with no address, it emits
 * ErrorDeviceCodeHandler.DeviceCode.OOConError at once. onHandleMessage then emits DeviceCode.OOH
 * when an "action_notifysuccess" event arrives, only logs a disconnect, and passes error events to
 * the dialog callback.
 */
package library.signal.device_async;

import com.clj.fastble.exception.BleException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import library.common.util.LogUtils;
import library.signal.bean.BaseBleEvent;
import library.signal.ble.BleUtils;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.exception.ErrorDeviceCodeHandler;
import library.signal.parser.BeanToBle_Package;
import library.signal.queue.BaseAsyncTaskToDoImpl;

//连接开启的 异步请求
public class ConnectAsync extends BaseAsyncTaskToDoImpl{


    public static final String ACTION_CONNECT = "action_connect";

    private String mac = null;

    public ConnectAsync(String mac, NotifyErrorDialogCallback callback){
        super();
        this.mac = mac;
        // The callback is stored in the inherited dialogCallback field, which onHandleMessage uses
        // for error events.
        this.dialogCallback =callback;
    }

    /**
     * 开始蓝牙事件 延时100毫秒后在主线程连接
     */
    @Override
    protected void startAsyncTodo() {
        LogUtils.i("RxExceptionHandler startAsyncTodo mMac ： "+mac);
        if (mac!=null) {
            LogUtils.e("BaseAsyncTaskToDoImpl ConnectAsync "+mac);
            LogUtils.i("RxExceptionHandler ConnectAsync " + mac);
            // The timer's Long value is only the tick and is never used; connectMac runs on the
            // main thread 100 ms after subscription.
            Observable.timer(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            connectDevice(aLong);
                        }

                        private void connectDevice(Long aLong) {
                            BleUtils.getInstance().connectMac(mac);
                        }
                    });
        }else{
            LogUtils.e("BaseAsyncTaskToDoImpl ConnectAsync mMac == null ");
            LogUtils.i("RxExceptionHandler ConnectAsync mMac == null " );
            // A null address reports an error code through mEmitter without ever calling BleUtils.
            doOnNext(mEmitter, ErrorDeviceCodeHandler.DeviceCode.OOConError);
        }
    }

    /**
     * 获取要发送的蓝牙包 连接不需要数据
     * @return
     */
    @Override
    protected BeanToBle_Package getBlePackage() {
        // Returns an empty package: connecting sends no payload, so the builder is used with no
        // fields set.
        BeanToBle_Package result = new BeanToBle_Package.Builder().build();
        return result;
    }

    /**
     * 蓝牙 处理机制
     */
    @Override
    protected <E extends BaseBleEvent> void onHandleMessage(E event) {
        switch (event.actionTag) {
            case "action_notifysuccess":
                doOnNext(mEmitter, ErrorDeviceCodeHandler.DeviceCode.OOH);
                LogUtils.i("BaseAsyncTaskToDoImpl 通知成功 ");
                break;
            // A disconnect is only logged; nothing is emitted through mEmitter here.
            case "action_notify_DisConnected":
                LogUtils.i("BaseAsyncTaskToDoImpl 连接断开 connectListener : ");
                break;
            case "action_error_NotifyCallBack":
                if (event.data != null && event.data2 != null) {
                    // The dialogCallback null check is part of the same condition, so when no
                    // callback is set, the error is dropped with no other effect.
                    if (event.data instanceof String && event.data2 instanceof BleException && event.data3 instanceof Boolean
                            && dialogCallback != null) {
                       dialogCallback.ErrorDialog((String) event.data,(BleException)event.data2,(Boolean) event.data3);
                    }
                }
                break;
        }
    }



}
