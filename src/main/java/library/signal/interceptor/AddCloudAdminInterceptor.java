/*
 * Packages the add-cloud-admin step as a queue task. Its wiring differs from the other tasks here:
 * the error-dialog callback and the AddCloudAdminCallback both go to AddCloudAdminDialog, while
 * AddCloudAdminAsync receives only the error-dialog callback. It reports the AddCloudAdmin
 * priority and a fixed key. It uses the Three_RetryWithTime_TimeDely schedule rather than the One_
 * variant, and its canThrowError is true. Builder.build() is the only path to the constructor,
 * which sets the retry flag after super(...).
 */
package library.signal.interceptor;

import library.signal.callback.AddCloudAdminCallback;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.AddCloudAdminAsync;
import library.signal.device_dialog.AddCloudAdminDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

public class AddCloudAdminInterceptor extends ProtityInterceptor {


    /**
     * Static and shared by every instance; getKey hands this value to the base class.
     */
    public static String AddCloudAdminKey = "AddCloudAdminKey";

    @Override
    public Priority getPriority() {
        return Priority.AddCloudAdmin;
    }

    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getKey() {
        return AddCloudAdminKey;
    }

    @Override
    public double[] reTryTime() {
        // The Three_ schedule from DeviceContract, which is also used by the delete-admin and
        // battery tasks.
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
        return "添加管理员";
    }

    public AddCloudAdminInterceptor(Builder builder ){

        // The result callback goes to the dialog here, not to the async as in most sibling tasks,
        // so any change to where results are delivered must follow this wiring.
        super(new AddCloudAdminDialog(builder.dialogCallback,builder.cloudAdminCallback),
                new AddCloudAdminAsync(builder.dialogCallback),
                builder.taskListener);

        // Set after the base constructor; a Builder without setCanRetry yields false.
        setRetry(builder.canRetry);

    }


    public static class Builder {

        private NotifyErrorDialogCallback dialogCallback;

        private AddCloudAdminCallback cloudAdminCallback;

        private TaskListener taskListener;

        private boolean canRetry;


        public Builder setCanRetry(boolean canRetry){

            this.canRetry = canRetry;
            return this;

        }

        public Builder setCloudAdminCallback(AddCloudAdminCallback cloudAdminCallback){

            this.cloudAdminCallback = cloudAdminCallback;
            return this;

        }

        public Builder setDialogCallback(NotifyErrorDialogCallback dialogCallback){

            this.dialogCallback = dialogCallback;
            return this;

        }

        public Builder setTaskListener(TaskListener taskListener){

            this.taskListener = taskListener;
            return this;

        }

        /**
         * Each build makes a new dialog and async. Both receive the same dialogCallback instance
         * from this Builder.
         */
        public AddCloudAdminInterceptor build(){

            return new AddCloudAdminInterceptor(this);

        }


    }
}
