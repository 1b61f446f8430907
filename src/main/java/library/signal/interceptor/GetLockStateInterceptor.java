/*
 * Defines a queued task built from a GetLockStateDialog and a GetLockStateAsync, handed with a
 * task listener to the ProtityInterceptor base. The Builder holds only the error-dialog callback,
 * the listener and the retry flag. build() passes the Builder to the constructor, and the
 * constructor sets the retry flag once the base exists. Priority, key, retry delays, error policy
 * and label are fixed values from the overrides.
 */
package library.signal.interceptor;

import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.GetLockStateAsync;
import library.signal.device_dialog.GetLockStateDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

public class GetLockStateInterceptor extends ProtityInterceptor {
    /**
     * This value is static and not final, so every instance reports the same key and sees any
     * reassignment.
     */
    public static String GetLockStateKey = "GetLockStateKey";

    public GetLockStateInterceptor(Builder builder) {
        // Only the error-dialog callback is given to the async object, and it is null when
        // setDialogCallback was not called.
        super(new GetLockStateDialog(), new GetLockStateAsync(builder.dialogCallback), builder.taskListener);
        // The retry flag is set after super(...), so the builder's value stands. Without
        // setCanRetry(true) that value is false.
        setRetry(builder.canRetry);
    }

    @Override
    public Priority getPriority() {
        return Priority.GetLockState;
    }

    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getKey() {
        return GetLockStateKey;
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
        return "获取开关状态";

    }

    public static class Builder {
        private NotifyErrorDialogCallback dialogCallback;
        private TaskListener taskListener;
        private boolean canRetry;

        public Builder setCanRetry(boolean canRetry) {
            this.canRetry = canRetry;
            return this;
        }

        public Builder setTaskListener(TaskListener taskListener) {
            this.taskListener = taskListener;
            return this;
        }

        public Builder setDialogCallback(NotifyErrorDialogCallback dialogCallback) {
            this.dialogCallback = dialogCallback;
            return this;
        }

        public GetLockStateInterceptor build() {
            return new GetLockStateInterceptor(this);
        }
    }
}
