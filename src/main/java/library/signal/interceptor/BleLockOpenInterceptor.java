/*
 * Packages the Bluetooth unlock step as a queue task. The constructor creates a new
 * BleLockOpenDialog and a BleLockOpenAsync built from the unlock callback and the error-dialog
 * callback, and passes the task listener to ProtityInterceptor. It reports the BleLockOpen
 * priority, its fixed key, the One_RetryWithTime_TimeDely schedule and a canThrowError of true.
 * Values are collected by the Builder, and build() runs the constructor, which sets the retry flag
 * after super(...).
 */
package library.signal.interceptor;

import library.signal.callback.BleLockCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.BleLockOpenAsync;
import library.signal.device_dialog.BleLockOpenDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

public class BleLockOpenInterceptor extends ProtityInterceptor {


    /**
     * Static key shared by all unlock tasks; getKey returns it unchanged.
     */
    public static String BleLockOpenKey = "BleLockOpenKey";

    @Override
    public Priority getPriority() {
        return Priority.BleLockOpen;
    }

    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getKey() {
        return BleLockOpenKey;
    }

    @Override
    public double[] reTryTime() {
        // The single-step schedule, the same array used by the add-card, confirm, fingerprint,
        // password and cancel tasks.
        return DeviceContract.One_RetryWithTime_TimeDely;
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
        return "蓝牙开锁";
    }

    public BleLockOpenInterceptor(Builder builder ){

        // BleLockOpenAsync takes the unlock callback before the dialog callback, so the order of
        // these two arguments must match its constructor.
        super(new BleLockOpenDialog(),
                new BleLockOpenAsync(builder.bleLockCallBack,builder.dialogCallback),
                builder.taskListener);

        // Applied last; false unless the Builder's setCanRetry(true) was called.
        setRetry(builder.canRetry);

    }


    public static class Builder {

        private NotifyErrorDialogCallback dialogCallback;

        private TaskListener taskListener;

        private boolean canRetry;

        private BleLockCallBack bleLockCallBack;


        public Builder setCanRetry(boolean canRetry){

            this.canRetry = canRetry;
            return this;

        }

        public Builder setBleLockCallBack(BleLockCallBack bleLockCallBack){

            this.bleLockCallBack = bleLockCallBack;
            return this;

        }

        public Builder setTaskListener(TaskListener taskListener){

            this.taskListener = taskListener;
            return this;

        }


        public Builder setDialogCallback(NotifyErrorDialogCallback dialogCallback){

            this.dialogCallback = dialogCallback;
            return this;

        }

        /**
         * Each call yields new dialog and async objects while reusing this Builder's callback and
         * listener references.
         */
        public BleLockOpenInterceptor build(){

            return new BleLockOpenInterceptor(this);

        }


    }
}
