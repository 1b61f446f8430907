/*
 * Creates a queued task from a GetDevVersionDialog and a GetDevVersionAsync and passes them, with
 * a task listener, to the ProtityInterceptor base. The async object receives the error-dialog
 * callback and a GetVersionBeanCallBack from the Builder. build() passes the Builder to the
 * constructor, which then sets the retry flag. The overrides report a fixed priority, key, shared
 * retry-delay table, error policy and label.
 */
package library.signal.interceptor;

import library.signal.callback.GetVersionBeanCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.GetDevVersionAsync;
import library.signal.device_dialog.GetDevVersionDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

public class GetDevVersionInterceptor extends ProtityInterceptor {
    /**
     * A static, non-final field, so the key returned by getKey is common to all instances and
     * follows any reassignment.
     */
    public static String GetDevVersionKey = "GetDevVersionKey";

    public GetDevVersionInterceptor(Builder builder) {
        // The version callback is passed second, after the error-dialog callback. Either is null
        // when its setter was skipped.
        super(new GetDevVersionDialog(), new GetDevVersionAsync(builder.dialogCallback, builder.versionBeanCallBack), builder.taskListener);
        setRetry(builder.canRetry);
    }

    @Override
    public Priority getPriority() {
        return Priority.GetDevVersion;
    }

    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getKey() {
        return GetDevVersionKey;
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
        // Returns false, as do the other device-query interceptors here except comm-password data.
        return false;
    }

    @Override
    public String getTaskMsg() {
        return "获取版本信息";
    }

    public static class Builder {
        private NotifyErrorDialogCallback dialogCallback;
        private TaskListener taskListener;
        private GetVersionBeanCallBack versionBeanCallBack;
        private boolean canRetry;

        public Builder setCanRetry(boolean canRetry) {
            this.canRetry = canRetry;
            return this;
        }

        /**
         * This setter has the same name as GetDevSnInterceptor's setter but takes a
         * GetVersionBeanCallBack and stores it in versionBeanCallBack.
         */
        public Builder setBeanCallBack(GetVersionBeanCallBack versionBeanCallBack) {
            this.versionBeanCallBack = versionBeanCallBack;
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

        public GetDevVersionInterceptor build() {
            return new GetDevVersionInterceptor(this);
        }
    }
}
