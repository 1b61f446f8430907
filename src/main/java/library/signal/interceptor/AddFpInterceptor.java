/*
 * Packages the add-fingerprint step as a queue task. The constructor creates a new AddFpDialog and
 * an AddFpAsync built from the fingerprint callback and the error-dialog callback, and passes the
 * task listener to ProtityInterceptor. It reports the AddFp priority, its own fixed key, the
 * One_RetryWithTime_TimeDely retry schedule and a canThrowError of true. A Builder collects the
 * values, and build() runs the constructor, which copies the retry flag last.
 */
package library.signal.interceptor;

import library.signal.callback.AddFpCallback;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.AddFpAsync;
import library.signal.device_dialog.AddFpDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

public class AddFpInterceptor extends ProtityInterceptor {


    /**
     * Static, so every fingerprint task returns the same key from getKey.
     */
    public static String AddFpKey = "AddFpKey";

    @Override
    public Priority getPriority() {
        return Priority.AddFp;
    }

    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getKey() {
        return AddFpKey;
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
        return true;
    }

    @Override
    public String getTaskMsg() {
        return "添加指纹";
    }

    public AddFpInterceptor(Builder builder ){

        // AddFpAsync takes the fingerprint callback first and the dialog callback second, the
        // reverse of AddCardAsync, so the arguments must stay in this order.
        super(new AddFpDialog(),
                new AddFpAsync(builder.addFpCallback,builder.dialogCallback),
                builder.taskListener);

        // Runs after super(...); the flag is false unless setCanRetry(true) was called on the
        // Builder.
        setRetry(builder.canRetry);

    }


    public static class Builder {

        private NotifyErrorDialogCallback dialogCallback;

        private TaskListener taskListener;

        private boolean canRetry;

        private AddFpCallback addFpCallback;


        public Builder setCanRetry(boolean canRetry){

            this.canRetry = canRetry;
            return this;

        }

        public Builder setAddFpCallback(AddFpCallback addFpCallback){

            this.addFpCallback = addFpCallback;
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
         * New dialog and async objects on every call; the callbacks set on this Builder are shared
         * among all results.
         */
        public AddFpInterceptor build(){

            return new AddFpInterceptor(this);

        }


    }


}
