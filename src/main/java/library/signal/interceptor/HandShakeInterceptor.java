/*
 * Defines the queued task that pairs a HandShakeDialog with a HandShakeAsync and passes both, with
 * a task listener, to the ProtityInterceptor base. The Builder collects the error-dialog callback,
 * the listener and the retry flag. build() hands the Builder to the constructor, which sets the
 * retry flag after the base exists. Priority, key, shared retry-delay table, error policy and
 * label are fixed values from the overrides.
 */
package library.signal.interceptor;

import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.HandShakeAsync;
import library.signal.device_dialog.HandShakeDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

public class HandShakeInterceptor extends ProtityInterceptor {
    /**
     * This field is static and not final, so every instance returns the same key and any
     * reassignment is visible to all of them.
     */
    public static String HandShakeKey = "HandShakeKey";

    public HandShakeInterceptor(Builder builder) {
        // HandShakeAsync receives only the error-dialog callback, which is null if it was never
        // set.
        super(new HandShakeDialog(), new HandShakeAsync(builder.dialogCallback), builder.taskListener);
        // Set after super(...), so the builder's flag, false by default, replaces any base value.
        setRetry(builder.canRetry);
    }

    @Override
    public Priority getPriority() {
        return Priority.HandShake;
    }

    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getKey() {
        return HandShakeKey;
    }

    @Override
    public double[] reTryTime() {
        return DeviceContract.Three_RetryWithTime_TimeDely;
    }

    @Override
    public void setRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }

    @Override
    public boolean canThrowError() {
        // Returns false.
        return false;
    }

    @Override
    public String getTaskMsg() {
        return "设备握手";
    }

    public static class Builder {
        private NotifyErrorDialogCallback dialogCallback;
        private TaskListener taskListener;
        private boolean canRetry;

        public Builder setCanRetry(boolean canRetry) {
            this.canRetry = canRetry;
            return this;
        }

        public Builder setDialogCallback(NotifyErrorDialogCallback dialogCallback) {
            this.dialogCallback = dialogCallback;
            return this;
        }

        public Builder setTaskListener(TaskListener taskListener) {
            this.taskListener = taskListener;
            return this;
        }

        public HandShakeInterceptor build() {
            return new HandShakeInterceptor(this);
        }
    }
}
