/*
 * Builds a queued task from a GetUserInfoDialog and a GetUserInfoListAsync and passes them, with a
 * task listener, to the ProtityInterceptor base. The async object takes three values from the
 * Builder: the error-dialog callback, a GetUsePsdCallBack and a UserType from
 * GetUserInfoListAsync. build() passes the Builder to the constructor, which applies the retry
 * flag last. The overrides report fixed priority, key, retry delays, error policy and label. Note
 * that the dialog class is GetUserInfoDialog, not a list-named dialog.
 */
package library.signal.interceptor;

import library.signal.callback.GetUsePsdCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.GetUserInfoListAsync;
import library.signal.device_dialog.GetUserInfoDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

public class GetUserInfoListInterceptor extends ProtityInterceptor {
    /**
     * The key is a static, non-final field, so all instances share it and getKey returns its value
     * at call time.
     */
    public static String GetUserInfoKey = "GetUserInfoKey";

    public GetUserInfoListInterceptor(Builder builder) {
        // The user type is the third argument to GetUserInfoListAsync and is null when
        // setUserType was never called.
        super(new GetUserInfoDialog(), new GetUserInfoListAsync(builder.dialogCallback, builder.usePsdCallBack, builder.userType), builder.taskListener);
        // This overrides the base's retry flag with the builder's value, which is false unless
        // setCanRetry(true) was called.
        setRetry(builder.canRetry);
    }

    @Override
    public Priority getPriority() {
        return Priority.GetUserInfo;
    }

    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getKey() {
        return GetUserInfoKey;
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
        // Returns false, unlike GetUserInfoPsdInterceptor, which returns true.
        return false;
    }

    @Override
    public String getTaskMsg() {
        return "获取用户信息";

    }

    public static class Builder {
        private NotifyErrorDialogCallback dialogCallback;
        /**
         * The callback is passed as the async object's second argument. It is null unless
         * setUsePsdCallBack was called.
         */
        private GetUsePsdCallBack usePsdCallBack;
        private TaskListener taskListener;
        private GetUserInfoListAsync.UserType userType;
        private boolean canRetry;

        public Builder setCanRetry(boolean canRetry) {
            this.canRetry = canRetry;
            return this;
        }

        public Builder setUsePsdCallBack(GetUsePsdCallBack usePsdCallBack) {
            this.usePsdCallBack = usePsdCallBack;
            return this;
        }

        public Builder setUserType(GetUserInfoListAsync.UserType userType) {
            this.userType = userType;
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

        public GetUserInfoListInterceptor build() {
            return new GetUserInfoListInterceptor(this);
        }
    }
}
