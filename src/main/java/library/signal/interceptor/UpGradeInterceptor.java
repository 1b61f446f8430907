/*
 * Wraps the start of a device upgrade as a ProtityInterceptor task. The Builder holds only an
 * error-dialog callback, a task listener and a retry flag. The constructor turns these into an
 * UpGradeDialog and an UpGradeAsync that receives only the dialog callback, and the listener goes
 * to the superclass. The overrides report a fixed priority, a key, the
 * Three_RetryWithTime_TimeDely delays, a false error policy and a label.
 */
package library.signal.interceptor;

import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.UpGradeAsync;
import library.signal.device_dialog.UpGradeDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

/**
 * des:发起升级
 */
public class UpGradeInterceptor extends ProtityInterceptor {
    
    public static String UpGradeKey = "UpGradeKey";
    
    /**
     * No field is required, so build() succeeds with every field unset, leaving nulls and a false
     * retry flag.
     */
    public static class Builder {
        
        private NotifyErrorDialogCallback dialogCallback;
        private TaskListener taskListener;
        
        private boolean canRetry;
        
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
        
        public UpGradeInterceptor build() {
            return new UpGradeInterceptor(this);
        }
    }
    
    public UpGradeInterceptor(Builder builder) {
        super(new UpGradeDialog(), new UpGradeAsync(builder.dialogCallback), builder.taskListener);
        // This is applied after super(...), as Java requires, through the override that writes the
        // inherited canRetry field.
        setRetry(builder.canRetry);
    }
    
    @Override
    public Priority getPriority() {
        return Priority.UpGrade;
    }
    
    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }
    
    @Override
    public String getKey() {
        // The key is fixed per class, so every UpGradeInterceptor instance reports the same
        // UpGradeKey.
        return UpGradeKey;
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
        return "发起升级";
    }
}
