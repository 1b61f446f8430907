/*
 * Builds a queued task from a GetDevConfigInfoDialog and a GetDevConfigInfoAsync, plus a task
 * listener, and hands them to the ProtityInterceptor base. Unlike the simpler interceptors, the
 * async object receives two callbacks: one for error dialogs and a GetDevConfigCallBack. The
 * Builder stores all of these and the retry flag until build() passes it to the constructor. The
 * overrides return fixed priority, key, retry delays, error policy and label for the base to read.
 */
package library.signal.interceptor;

import library.signal.callback.GetDevConfigCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.GetDevConfigInfoAsync;
import library.signal.device_dialog.GetDevConfigInfoDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

public class GetDevConfigInfoInterceptor extends ProtityInterceptor {

    /**
     * Shared by all instances because it is static, and reassignable because it is not final.
     * getKey reads it on each call.
     */
    public static String GetDevConfigInfoKey = "GetDevConfigInfoKey";

    public GetDevConfigInfoInterceptor(Builder builder) {
        // The argument order is error-dialog callback first, then config callback. Either one is
        // null if its setter was never called.
        super(new GetDevConfigInfoDialog(), new GetDevConfigInfoAsync(builder.dialogCallback, builder.configCallBack), builder.taskListener);
        // Applied after super(...), so the builder's flag, false by default, replaces whatever the
        // base set.
        setRetry(builder.canRetry);
    }

    @Override
    public Priority getPriority() {
        return Priority.GetDevConfigInfo;
    }

    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }


    @Override
    public String getKey() {
        return GetDevConfigInfoKey;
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
        // Returns false, while the password, unlock-log and comm-password interceptors return
        // true.
        return false;
    }

    @Override
    public String getTaskMsg() {
        return "获取系统配置";
    }


    public static class Builder {
        private NotifyErrorDialogCallback dialogCallback;
        private TaskListener taskListener;
        private GetDevConfigCallBack configCallBack;
        private boolean canRetry;

        public Builder setCanRetry(boolean canRetry) {
            this.canRetry = canRetry;
            return this;
        }

        public Builder setConfigCallBack(GetDevConfigCallBack configCallBack) {
            this.configCallBack = configCallBack;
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

        public GetDevConfigInfoInterceptor build() {
            return new GetDevConfigInfoInterceptor(this);
        }
    }

}
