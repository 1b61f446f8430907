/*
 * Builds the queued task that pairs a GetCommPwdDataDialog with a GetCommPwdDataAsync and passes
 * both, with a task listener, to the ProtityInterceptor base. Its Builder gathers the error-dialog
 * callback, the listener and the retry flag. build() hands the Builder to the constructor, which
 * copies the retry flag after the base is set up. The overrides supply a fixed priority, key,
 * shared retry-delay table, error policy and label.
 */
package library.signal.interceptor;

import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.GetCommPwdDataAsync;
import library.signal.device_dialog.GetCommPwdDataDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

public class GetCommPwdDataInterceptor extends ProtityInterceptor {

    public static String GetCommPwdDataKey = "GetCommPwdDataKey";

    public GetCommPwdDataInterceptor(Builder builder) {
        // Only the error-dialog callback reaches GetCommPwdDataAsync. If setDialogCallback was
        // never called, null is passed.
        super(new GetCommPwdDataDialog(), new GetCommPwdDataAsync( builder.dialogCallback), builder.taskListener);
        setRetry(builder.canRetry);
    }

    @Override
    public Priority getPriority() {
        return Priority.GetCommPwdData;
    }

    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }


    @Override
    public String getKey() {
        return GetCommPwdDataKey;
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
        // Returns true, as in GetUnlockLogNumInterceptor, GetUnockLogInterceptor and
        // GetUserInfoPsdInterceptor. Every other interceptor here returns false.
        return true;
    }

    @Override
    public String getTaskMsg() {
        return "获取设备状态";
    }


    public static class Builder {
        private NotifyErrorDialogCallback dialogCallback;
        private TaskListener taskListener;
        /**
         * Defaults to false, so a task built without setCanRetry gets false through setRetry.
         */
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


        public GetCommPwdDataInterceptor build() {
            return new GetCommPwdDataInterceptor(this);
        }
    }

}
