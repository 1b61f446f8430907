/*
 * Wraps the upgrade-status step as a ProtityInterceptor task. The Builder collects a status
 * callback, an error-dialog callback, a task listener and a retry flag. The constructor builds an
 * UpStatusDialog and an UpStatusAsync from the two callbacks and hands both, with the listener, to
 * the superclass. The overrides return a fixed priority, a key, the Three_RetryWithTime_TimeDely
 * delays, a false error policy and a label.
 */
package library.signal.interceptor;

import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.callback.UpStatusCallback;
import library.signal.contract.DeviceContract;
import library.signal.device_async.UpStatusAsync;
import library.signal.device_dialog.UpStatusDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

/**
 * des:升级状态
 */
public class UpStatusInterceptor extends ProtityInterceptor {
    
    public static String UpStatusKey = "UpStatusKey";
    
    public static class Builder {
        
        private boolean canRetry;
        /**
         * Any field left unset stays null, or false for canRetry, and is forwarded without a
         * check.
         */
        private UpStatusCallback statusCallback;
        private TaskListener taskListener;
        private NotifyErrorDialogCallback dialogCallback;
        
        public Builder setCanRetry(boolean canRetry) {
            this.canRetry = canRetry;
            return this;
        }
        
        public Builder setStatusCallback(UpStatusCallback statusCallback) {
            this.statusCallback = statusCallback;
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
        
        public UpStatusInterceptor build() {
            return new UpStatusInterceptor(this);
        }
    }
    
    public UpStatusInterceptor(Builder builder) {
        // The callback order differs from the password and config tasks: statusCallback comes
        // first and dialogCallback second.
        super(new UpStatusDialog(), new UpStatusAsync(builder.statusCallback, builder.dialogCallback), builder.taskListener);
        setRetry(builder.canRetry);
    }
    
    @Override
    public Priority getPriority() {
        return Priority.UpStatus;
    }
    
    @Override
    public String getSimpleClassName() {
        // Returns the simple name of the runtime class, which is "UpStatusInterceptor" here, or a
        // subclass's name for an instance of a subclass.
        return getClass().getSimpleName();
    }
    
    @Override
    public String getKey() {
        return UpStatusKey;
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
        return "升级状态";
    }
}
