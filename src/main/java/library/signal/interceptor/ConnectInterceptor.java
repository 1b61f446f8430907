/*
 * Packages the Bluetooth device-connect step as a queue task. The Builder takes a MAC address; if
 * it is left empty, build() fills it from CurrentMacBean before constructing. The constructor
 * passes that MAC and the error-dialog callback to ConnectAsync, with a new ConnectDialog and the
 * task listener, to ProtityInterceptor. It reports the ConnectDevice priority, its own key, the
 * Three_RetryWithTime_TimeDely_BT retry schedule and a canThrowError of true. The retry flag is
 * copied in after super(...).
 */
package library.signal.interceptor;

import android.text.TextUtils;

import library.common.util.LogUtils;
import library.signal.bean.CurrentMacBean;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.ConnectAsync;
import library.signal.device_dialog.ConnectDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

public class ConnectInterceptor extends ProtityInterceptor {


    /**
     * Static key shared by every connect task; getKey returns it.
     */
    public static String ConnectKey = "ConnectKey";

    @Override
    public Priority getPriority() {
        return Priority.ConnectDevice;
    }

    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getKey() {
        return ConnectKey;
    }

    @Override
    public double[] reTryTime() {
        // The only task in this package that uses the _BT variant of the Three_ schedule.
        return DeviceContract.Three_RetryWithTime_TimeDely_BT;
    }

    @Override
    public void setRetry(boolean canRetry) {
        this.canRetry = canRetry;

    }

    @Override
    public boolean canThrowError() {
        return true;
    }

    @Override
    public String getTaskMsg() {
        return "设备连接";
    }

    public ConnectInterceptor(Builder builder ){

        // ConnectAsync takes the MAC first and the dialog callback second.
        super(new ConnectDialog(),
                new ConnectAsync(builder.mac,builder.dialogCallback),
                builder.taskListener);

        // Set after the base constructor; defaults to false.
        setRetry(builder.canRetry);

    }


    public static class Builder {

        private NotifyErrorDialogCallback dialogCallback;

        private TaskListener taskListener;

        private boolean canRetry;

        /**
         * Starts as null; build() replaces a null or empty value before the interceptor is
         * created.
         */
        private String mac = null;



        public Builder setCanRetry(boolean canRetry){

            this.canRetry = canRetry;
            return this;

        }

        public Builder setMac(String mac){

            this.mac = mac;
            return this;

        }

        public Builder setDialogCallback(NotifyErrorDialogCallback dialogCallback){

            this.dialogCallback = dialogCallback;
            return this;

        }

        public Builder setTaskListener(TaskListener taskListener){

            this.taskListener = taskListener;
            return this;

        }

        public ConnectInterceptor build(){

            // Logs the MAC as the caller set it, before any fallback is applied.
            LogUtils.e("BaseAsyncTaskToDoImpl 当前点击设备 build mMac : "+mac);
            // TextUtils.isEmpty covers both null and "", so either case takes the fallback.
            if(TextUtils.isEmpty(mac)){
                // 未设置 MAC 时使用当前设备的蓝牙 MAC
                CurrentMacBean currentMacBean = new CurrentMacBean();
                // Writes the fallback into the Builder's own field, so later build() calls on the
                // same Builder reuse this MAC instead of looking it up again.
                mac = currentMacBean.getCurrentBleMac();
            }
            // Logs the MAC that will actually be used, after the fallback has been applied.
            LogUtils.e("BaseAsyncTaskToDoImpl 当前点击设备 build  isEmpty mMac : "+mac);

            return new ConnectInterceptor(this);

        }


    }


}
