/*
 * Builds a queued task from a GetUnlockLogNumDialog and a GetUnlockLogNumAsync, passing both and a
 * task listener to the ProtityInterceptor base. The Builder carries the error-dialog callback, the
 * listener and the retry flag into the constructor through build(). The constructor applies the
 * retry flag after the base is built. The overrides return this task's priority, key, shared
 * retry-delay array, error policy and label.
 */
package library.signal.interceptor;

import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.GetUnlockLogNumAsync;
import library.signal.device_dialog.GetUnlockLogNumDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

public class GetUnlockLogNumInterceptor extends ProtityInterceptor {
    public static String GetUnlockLogNumKey = "GetUnlockLogNumKey";

    public GetUnlockLogNumInterceptor(Builder builder) {
        // The error-dialog callback is the async object's only argument, and it is null if it was
        // never set.
        super(new GetUnlockLogNumDialog(), new GetUnlockLogNumAsync(builder.dialogCallback), builder.taskListener);
        setRetry(builder.canRetry);
    }

    @Override
    public Priority getPriority() {
        return Priority.GetUnlockLogNum;
    }

    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getKey() {
        return GetUnlockLogNumKey;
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
        // Returns true, as GetUnockLogInterceptor does.
        return true;
    }

    @Override
    public String getTaskMsg() {
        // This is the same label text that GetUnockLogInterceptor returns, so the two tasks differ
        // by key and priority, not by label.
        return "获取开门记录";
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

        public GetUnlockLogNumInterceptor build() {
            return new GetUnlockLogNumInterceptor(this);
        }
    }
}
