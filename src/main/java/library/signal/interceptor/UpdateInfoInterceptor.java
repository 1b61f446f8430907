/*
 * Wraps the upgrade-info step as a ProtityInterceptor task. The Builder collects a length string,
 * an error-dialog callback, a task listener and a retry flag. The constructor builds an
 * UpdateInfoDialog and an UpdateInfoAsync from the length and the dialog callback, and passes
 * both, with the listener, to the superclass. The overrides report a fixed priority, a key, the
 * Three_RetryWithTime_TimeDely delays, a false error policy and a label.
 */
package library.signal.interceptor;

import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.UpdateInfoAsync;
import library.signal.device_dialog.UpdateInfoDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

/**
 * des:升级信息
 */
public class UpdateInfoInterceptor extends ProtityInterceptor {
    
    public static String UpdateInfoKey = "UpdateInfoKey";
    
    public static class Builder {
        
        private boolean canRetry;
        /**
         * The length is stored as a String and forwarded as is: no setter parses or range-checks
         * it, and it stays null if setLength is never called.
         */
        private String length;
        private NotifyErrorDialogCallback dialogCallback;
        private TaskListener taskListener;
        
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
        
        public Builder setLength(String length) {
            this.length = length;
            return this;
        }
        
        public UpdateInfoInterceptor build() {
            return new UpdateInfoInterceptor(this);
        }
        
    }
    
    public UpdateInfoInterceptor(Builder builder) {
        // length comes before dialogCallback in the async's arguments, and taskListener is used
        // only by the superclass.
        super(new UpdateInfoDialog(), new UpdateInfoAsync(builder.length, builder.dialogCallback), builder.taskListener);
        // The flag is false unless setCanRetry(true) was called on the Builder.
        setRetry(builder.canRetry);
    }
    
    
    @Override
    public Priority getPriority() {
        return Priority.UpdateInfo;
    }
    
    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }
    
    @Override
    public String getKey() {
        return UpdateInfoKey;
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
        return false;
    }
    
    @Override
    public String getTaskMsg() {
        return "升级信息";
    }
}
