/*
 * Assembles a queued task from a GetDevSnDialog and a GetDevSnAsync, passing both and a task
 * listener to the ProtityInterceptor base. GetDevSnAsync receives the error-dialog callback and a
 * GetDevBeanCallBack, both taken from the Builder. build() passes the Builder to the constructor,
 * which finishes by applying the retry flag. Priority, key, retry delays, error policy and label
 * are constants returned by the overrides.
 */
package library.signal.interceptor;

import library.signal.callback.GetDevBeanCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.GetDevSnAsync;
import library.signal.device_dialog.GetDevSnDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

public class GetDevSnInterceptor extends ProtityInterceptor {
    public static String GetDevSnKey = "GetDevSnKey";

    public GetDevSnInterceptor(Builder builder) {
        // The two callbacks go to the async object in the order dialog callback, then bean
        // callback. Unset ones are null.
        super(new GetDevSnDialog(), new GetDevSnAsync(builder.dialogCallback, builder.beanCallBack), builder.taskListener);
        // This runs after the base constructor, so the builder's retry flag, false by default, is
        // the one that stays in force.
        setRetry(builder.canRetry);
    }

    @Override
    public Priority getPriority() {
        return Priority.GetDevSn;
    }

    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getKey() {
        return GetDevSnKey;
    }

    @Override
    public double[] reTryTime() {
        // Returns the same DeviceContract array object shared by every interceptor here, not a
        // copy of it.
        return DeviceContract.Three_RetryWithTime_TimeDely;
    }

    @Override
    public void setRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }

    @Override
    public boolean canThrowError() {
        // Returns false, as in most interceptors here.
        return false;
    }

    @Override
    public String getTaskMsg() {
        return "获取设备编号";
    }

    public static class Builder {
        private NotifyErrorDialogCallback dialogCallback;
        private TaskListener taskListener;
        private GetDevBeanCallBack beanCallBack;
        private boolean canRetry;

        public Builder setCanRetry(boolean canRetry) {
            this.canRetry = canRetry;
            return this;
        }

        public Builder setBeanCallBack(GetDevBeanCallBack beanCallBack) {
            this.beanCallBack = beanCallBack;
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

        public GetDevSnInterceptor build() {
            return new GetDevSnInterceptor(this);
        }
    }
}
