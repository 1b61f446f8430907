/*
 * Packages the battery-level query as a queue task. The constructor creates a new GetBatInfoDialog
 * and a GetBatInfoAsync built from the error-dialog callback and a GetBatListener, and passes the
 * task listener to ProtityInterceptor. It reports the GetBatInfo priority, its fixed key, the
 * Three_RetryWithTime_TimeDely schedule and a canThrowError of true. Callers set values on the
 * Builder and call build(); the retry flag is applied after the base constructor returns.
 */
package library.signal.interceptor;

import library.signal.callback.GetBatListener;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.GetBatInfoAsync;
import library.signal.device_dialog.GetBatInfoDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

public class GetBatInfoInterceptor extends ProtityInterceptor {


    /**
     * Static key returned by getKey, the same for every battery task.
     */
    public static String GetBatInfoKey = "GetBatInfoKey";

    @Override
    public Priority getPriority() {
        return Priority.GetBatInfo;
    }

    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getKey() {
        return GetBatInfoKey;
    }

    @Override
    public double[] reTryTime() {
        // The Three_ schedule shared with the add-admin and delete-admin tasks.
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
        return "获取电量";
    }

    public GetBatInfoInterceptor(Builder builder ){

        // The battery listener goes to GetBatInfoAsync as the second argument, after the dialog
        // callback.
        super(new GetBatInfoDialog(),
                new GetBatInfoAsync(builder.dialogCallback,builder.getBatListener),
                builder.taskListener);

        // Runs after super(...); false unless setCanRetry(true) was called.
        setRetry(builder.canRetry);
    }


    public static class Builder {

        private NotifyErrorDialogCallback dialogCallback;

        private TaskListener taskListener;

        private boolean canRetry;

        private GetBatListener getBatListener;



        public Builder setCanRetry(boolean canRetry){

            this.canRetry = canRetry;
            return this;

        }

        public Builder setGetBatListener(GetBatListener getBatListener){

            this.getBatListener = getBatListener;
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
         * Creates new dialog and async objects per call; an unset GetBatListener reaches the async
         * as null.
         */
        public GetBatInfoInterceptor build(){

            return new GetBatInfoInterceptor(this);

        }
    }
}
