/*
 * Packages the add-card step as a task for the ProtityInterceptor queue. The constructor pairs a
 * new AddCardDialog with an AddCardAsync that receives the error-dialog callback and the card
 * callback, and passes the task listener to the base class. The overrides report the AddCard
 * priority, the fixed key, the One_RetryWithTime_TimeDely retry schedule and a canThrowError of
 * true. Callers fill a Builder and call build(), which runs the constructor, so only the Builder
 * path sets the fields.
 */
package library.signal.interceptor;

import library.signal.callback.AddCardCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.AddCardAsync;
import library.signal.device_dialog.AddCardDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

public class AddCardInterceptor extends ProtityInterceptor {


    /**
     * Static, so every instance returns this same string from getKey; it is public and not final,
     * so assigning it changes the key for all add-card tasks.
     */
    public static String AddCardKey = "AddCardKey";

    @Override
    public Priority getPriority() {
        return Priority.AddCard;
    }

    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getKey() {
        return AddCardKey;
    }

    @Override
    public double[] reTryTime() {
        // Returns the DeviceContract array itself, without copying or checking it.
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
        return "添加卡片";
    }

    public AddCardInterceptor(Builder builder ){

        super(new AddCardDialog(),
                new AddCardAsync(builder.dialogCallback,builder.cardCallBack),
                builder.taskListener);

        // Runs after super(...) has received the dialog, async and listener. A Builder that never
        // called setCanRetry passes false.
        setRetry(builder.canRetry);

    }


    public static class Builder {

        private NotifyErrorDialogCallback dialogCallback;

        private TaskListener taskListener;

        private boolean canRetry;

        private AddCardCallBack cardCallBack;


        public Builder setCanRetry(boolean canRetry){

            this.canRetry = canRetry;
            return this;

        }

        public Builder setCardCallBack(AddCardCallBack cardCallBack){

            this.cardCallBack = cardCallBack;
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
         * Each call creates a new dialog and async object. The callbacks and listener held by this
         * Builder are shared by every interceptor it builds.
         */
        public AddCardInterceptor build(){

            return new AddCardInterceptor(this);

        }


    }
}
