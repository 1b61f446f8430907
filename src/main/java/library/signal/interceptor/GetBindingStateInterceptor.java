/*
 * Defines one queued task that pairs a new GetBindingStateDialog with a new GetBindingStateAsync
 * and passes both, along with a task listener, to the ProtityInterceptor base. The nested Builder
 * collects the error-dialog callback, the listener and the retry flag. Its build() passes the
 * Builder to the constructor, which reads those fields directly and then applies the retry flag.
 * The overrides give the base fixed values: priority, key, retry-delay table, error policy and a
 * Chinese task label.
 */
package library.signal.interceptor;

import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.GetBindingStateAsync;
import library.signal.device_dialog.GetBindingStateDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

public class GetBindingStateInterceptor extends ProtityInterceptor {
    /**
     * This field is public, static and not final, so getKey returns whatever it holds at call
     * time, and every instance shares that value.
     */
    public static String GetBindingStateKey = "GetBindingStateKey";

    public GetBindingStateInterceptor(Builder builder) {
        // The error-dialog callback goes only to the async object. Any builder field that was
        // never set arrives here as null.
        super(new GetBindingStateDialog(), new GetBindingStateAsync(builder.dialogCallback), builder.taskListener);
        // This runs after super(...), so it overwrites the base's retry flag with the builder's
        // value. That value is false unless setCanRetry(true) was called.
        setRetry(builder.canRetry);
    }

    @Override
    public Priority getPriority() {
        return Priority.GetBindingState;
    }

    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getKey() {
        return GetBindingStateKey;
    }

    @Override
    public double[] reTryTime() {
        // Returns the DeviceContract array object itself, the same one every interceptor in this
        // package returns, so they all share its contents.
        return DeviceContract.Three_RetryWithTime_TimeDely;
    }

    @Override
    public void setRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }

    @Override
    public boolean canThrowError() {
        // Returns false, as do the handshake, config, version and lock-state interceptors.
        return false;
    }

    @Override
    public String getTaskMsg() {
        return "获取绑定状态";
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

        public GetBindingStateInterceptor build() {
            return new GetBindingStateInterceptor(this);
        }
    }
}
