/*
 * Packages the step that confirms a newly added cloud admin as a queue task. A new
 * AddCloudAdminConfirmDialog and an AddCloudAdminConfirmAsync built from the error-dialog callback
 * and the confirm callback go to ProtityInterceptor with the task listener. It reports the
 * AddCloudAdminConfirm priority, its own fixed key and the One_RetryWithTime_TimeDely retry
 * schedule. Its canThrowError is false, which sets it apart from the add, delete, connect and
 * battery tasks in this package. Instances come from Builder.build(), and the retry flag is copied
 * in after the base constructor returns.
 */
package library.signal.interceptor;

import library.signal.callback.AdminConfirmCallback;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.AddCloudAdminConfirmAsync;
import library.signal.device_dialog.AddCloudAdminConfirmDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

public class AddCloudAdminConfirmInterceptor extends ProtityInterceptor {


    /**
     * One static key shared by all instances; getKey returns it, so two confirm tasks cannot be
     * told apart by key.
     */
    public static String AddCloudAdminConfirmKey = "AddCloudAdminConfirmKey";

    @Override
    public Priority getPriority() {
        return Priority.AddCloudAdminConfirm;
    }

    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getKey() {
        return AddCloudAdminConfirmKey;
    }

    @Override
    public double[] reTryTime() {
        return DeviceContract.One_RetryWithTime_TimeDely;
    }

    @Override
    public void setRetry(boolean canRetry) {
        this.canRetry = canRetry;

    }

    @Override
    public boolean canThrowError() {
        // False here, while the add-card, add-admin, fingerprint, password, unlock, connect,
        // delete-admin and battery tasks return true. Cancel is the only other task here that
        // returns false.
        return false;
    }

    @Override
    public String getTaskMsg() {
        return "蓝牙管理员添加确认";
    }

    public AddCloudAdminConfirmInterceptor(Builder builder ){

        super(
                new AddCloudAdminConfirmDialog(),
                new AddCloudAdminConfirmAsync(builder.dialogCallback,builder.confirmCallback),
                builder.taskListener);

        // Applied after super(...), so the base class already holds the dialog, async and
        // listener; the value is false unless setCanRetry(true) was called.
        setRetry(builder.canRetry);

    }


    public static class Builder {

        private NotifyErrorDialogCallback dialogCallback;

        private TaskListener taskListener;

        private boolean canRetry;

        private AdminConfirmCallback confirmCallback;


        public Builder setCanRetry(boolean canRetry){

            this.canRetry = canRetry;
            return this;

        }

        public Builder setConfirmCallback(AdminConfirmCallback confirmCallback){

            this.confirmCallback = confirmCallback;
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
         * Builds new dialog and async objects per call. If setConfirmCallback was never called,
         * the async receives a null confirm callback.
         */
        public AddCloudAdminConfirmInterceptor build(){

            return new AddCloudAdminConfirmInterceptor(this);

        }


    }
}
