/*
 * Packages a cancel step as a queue task. The constructor creates a new CancelDialog and a
 * CancelAsync built from the error-dialog callback and a CancleBeanCallBack, and passes the task
 * listener to the base class. It reports the Cancel priority, its fixed key and the
 * One_RetryWithTime_TimeDely schedule. Its canThrowError is false, as with the admin-confirm task.
 * Instances are made through Builder.build(), which runs the constructor; the retry flag is copied
 * in after super(...).
 */
package library.signal.interceptor;

import library.signal.callback.CancleBeanCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.CancelAsync;
import library.signal.device_dialog.CancelDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

/**
 * 取消操作的
 */
public class CancelInterceptor extends ProtityInterceptor {


    /**
     * Static key shared by every cancel task and returned by getKey.
     */
    public static String CancelKey = "CancelKey";

    @Override
    public Priority getPriority() {
        return Priority.Cancel;
    }

    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getKey() {
        return CancelKey;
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
        // False for this task and for AddCloudAdminConfirmInterceptor; every other interceptor in
        // this package returns true.
        return false;
    }

    @Override
    public String getTaskMsg() {
        return "取消操作";
    }

    public CancelInterceptor(Builder builder ){

        // The cancel callback is the second argument to CancelAsync, after the dialog callback.
        super(new CancelDialog(),
                new CancelAsync(builder.dialogCallback,builder.cancleBean),
                builder.taskListener);

        // Runs after the base constructor; a Builder without setCanRetry passes false.
        setRetry(builder.canRetry);

    }


    public static class Builder {

        private NotifyErrorDialogCallback dialogCallback;

        private CancleBeanCallBack cancleBean;

        private TaskListener taskListener;

        private boolean canRetry;



        public Builder setCanRetry(boolean canRetry){

            this.canRetry = canRetry;
            return this;

        }

        public Builder setCancleBean(CancleBeanCallBack cancleBean){

            this.cancleBean = cancleBean;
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
         * Each build makes new dialog and async objects; a missing setCancleBean call gives
         * CancelAsync a null callback.
         */
        public CancelInterceptor build(){

            return new CancelInterceptor(this);

        }


    }

}
