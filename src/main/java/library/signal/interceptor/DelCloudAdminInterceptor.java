/*
 * Packages the delete-cloud-admin step as a queue task. The constructor creates a new
 * DelCloudAdminDialog and a DelCloudAdminAsync built from the error-dialog callback and the delete
 * callback, and passes the task listener to ProtityInterceptor. It reports the DelCloudAdmin
 * priority, its fixed key, the Three_RetryWithTime_TimeDely schedule (as the add-admin task does)
 * and a canThrowError of true. Builder.build() runs the constructor, which sets the retry flag
 * after super(...).
 */
package library.signal.interceptor;

import library.signal.callback.DeleteCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.DelCloudAdminAsync;
import library.signal.device_dialog.DelCloudAdminDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

public class DelCloudAdminInterceptor extends ProtityInterceptor {


    /**
     * Static and shared by all delete-admin tasks; getKey returns this value.
     */
    public static String DelCloudAdminKey = "DelCloudAdminKey";

    @Override
    public Priority getPriority() {
        return Priority.DelCloudAdmin;
    }

    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getKey() {
        return DelCloudAdminKey;
    }

    @Override
    public double[] reTryTime() {
        // Same Three_ schedule array as the add-admin and battery tasks, returned without copying.
        return DeviceContract.Three_RetryWithTime_TimeDely;
    }

    @Override
    public void setRetry(boolean canRetry) {
        this.canRetry = canRetry;

    }

    @Override
    public boolean canThrowError() {
        return true;
    }

    @Override
    public String getTaskMsg() {
        return "删除蓝牙管理员";
    }

    public DelCloudAdminInterceptor(Builder builder ){

        // The delete callback is passed to the async as the second argument, after the dialog
        // callback.
        super(new DelCloudAdminDialog(),
                new DelCloudAdminAsync(builder.dialogCallback,builder.deleteCallBack),
                builder.taskListener);

        // Copied in after super(...); false when setCanRetry was never called.
        setRetry(builder.canRetry);

    }


    public static class Builder {

        private NotifyErrorDialogCallback dialogCallback;

        private TaskListener taskListener;

        private boolean canRetry;

        private DeleteCallBack deleteCallBack;


        public Builder setCanRetry(boolean canRetry){

            this.canRetry = canRetry;
            return this;

        }

        public Builder setDeleteCallBack(DeleteCallBack deleteCallBack){

            this.deleteCallBack = deleteCallBack;
            return this;

        }

        public Builder setTaskListener(TaskListener taskListener){

            this.taskListener = taskListener;
            return this;

        }


        public Builder setDialogCallback(NotifyErrorDialogCallback dialogCallback){

            this.dialogCallback = dialogCallback;
            return this;

        }

        /**
         * Each call builds new dialog and async objects that share this Builder's callbacks and
         * listener.
         */
        public DelCloudAdminInterceptor build(){

            return new DelCloudAdminInterceptor(this);

        }


    }
}
