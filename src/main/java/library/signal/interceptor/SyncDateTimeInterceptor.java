/*
 * Wraps a device time synchronisation as a ProtityInterceptor task. Unlike the password and config
 * tasks, it carries no payload: the Builder collects only a retry flag, an error-dialog callback
 * and a task listener. The constructor builds a SyncDateTimeDialog and a SyncDateTimeAsync that
 * receives only the dialog callback. The overrides report a fixed priority, a key, the
 * Three_RetryWithTime_TimeDely delays, a false error policy and a label.
 */
package library.signal.interceptor;

import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.SyncDateTimeAsync;
import library.signal.device_dialog.SyncDateTimeDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

/**
 * des:时间同步
 */
public class SyncDateTimeInterceptor extends ProtityInterceptor {
    
    public static String SyncDateTimeKey = "SyncDateTimeKey";
    
    public static class Builder {
        
        private boolean canRetry;
        
        private TaskListener taskListener;
        private NotifyErrorDialogCallback dialogCallback;
        
        public Builder setCanRetry(boolean canRetry) {
            this.canRetry = canRetry;
            return this;
        }
        
        public Builder setTaskListener(TaskListener taskListener) {
            this.taskListener = taskListener;
            return this;
        }
        
        public Builder setDialogCallback(NotifyErrorDialogCallback dialogCallback) {
            this.dialogCallback = dialogCallback;
            return this;
        }
        
        public SyncDateTimeInterceptor build() {
            return new SyncDateTimeInterceptor(this);
        }
    }
    
    public SyncDateTimeInterceptor(Builder builder) {
        // taskListener goes to the superclass, not to the async, and a null dialogCallback is
        // forwarded unchanged.
        super(new SyncDateTimeDialog(), new SyncDateTimeAsync(builder.dialogCallback), builder.taskListener);
        // The flag stays false if setCanRetry was never called on the Builder.
        setRetry(builder.canRetry);
    }
    
    @Override
    public Priority getPriority() {
        return Priority.SyncDateTime;
    }
    
    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }
    
    @Override
    public String getKey() {
        return SyncDateTimeKey;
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
        // Returns false, as do all the upgrade tasks in this package; only the password, config
        // and user-delete tasks return true.
        return false;
    }
    
    @Override
    public String getTaskMsg() {
        return "时间同步";
    }
}
