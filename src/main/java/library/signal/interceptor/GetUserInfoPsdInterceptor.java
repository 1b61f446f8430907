/*
 * Creates a queued task from a GetUserInfoPsdDialog and a GetUserInfoPsdAsync, passing both and a
 * task listener to the ProtityInterceptor base. GetUserInfoPsdAsync receives the error-dialog
 * callback, an InfoPsdDataCallBack and a String parameter, all held by the Builder. build() passes
 * the Builder to the constructor, which applies the retry flag after the base is set up. The
 * overrides return fixed priority, key, shared retry delays, error policy and label.
 */
package library.signal.interceptor;

import library.signal.callback.InfoPsdDataCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.GetUserInfoPsdAsync;
import library.signal.device_dialog.GetUserInfoPsdDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

public class GetUserInfoPsdInterceptor extends ProtityInterceptor {
    /**
     * This key is static and not final, so one value is shared by every instance and is read fresh
     * on each getKey call.
     */
    public static String GetUserInfoPsdKey = "GetUserInfoPsdKey";

    public GetUserInfoPsdInterceptor(Builder builder) {
        // The arguments go in the order dialog callback, data callback, psdParam. Any one that was
        // never set is passed as null.
        super(new GetUserInfoPsdDialog(), new GetUserInfoPsdAsync(builder.dialogCallback, builder.dataCallBack, builder.psdParam), builder.taskListener);
        setRetry(builder.canRetry);
    }

    @Override
    public Priority getPriority() {
        return Priority.GetUserInfoPsd;
    }

    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getKey() {
        return GetUserInfoPsdKey;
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
        // Returns true, unlike GetUserInfoListInterceptor, which returns false.
        return true;
    }

    @Override
    public String getTaskMsg() {
        return "获取密码";
    }

    public static class Builder {
        private NotifyErrorDialogCallback dialogCallback;
        private TaskListener taskListener;
        private InfoPsdDataCallBack dataCallBack;
        /**
         * The value is stored as given and forwarded unchanged. No check for null or empty text
         * happens here.
         */
        private String psdParam;
        private boolean canRetry;

        public Builder setCanRetry(boolean canRetry) {
            this.canRetry = canRetry;
            return this;
        }

        public Builder setPsdParam(String psdParam) {
            this.psdParam = psdParam;
            return this;
        }

        public Builder setDataCallBack(InfoPsdDataCallBack dataCallBack) {
            this.dataCallBack = dataCallBack;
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

        public GetUserInfoPsdInterceptor build() {
            return new GetUserInfoPsdInterceptor(this);
        }
    }
}
