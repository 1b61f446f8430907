/*
 * Wraps the upgrade-data step as a ProtityInterceptor task. The Builder collects an index string,
 * a data callback, an error-dialog callback, a task listener and a retry flag. The constructor
 * creates an UpdateDataDialog and an UpdateDataAsync from the index and the two callbacks, and
 * passes both with the listener to the superclass. The overrides report a fixed priority, a key,
 * the Three_RetryWithTime_TimeDely delays, a false error policy and a label.
 */
package library.signal.interceptor;

import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.callback.UpdateDataCallback;
import library.signal.contract.DeviceContract;
import library.signal.device_async.UpdateDataAsync;
import library.signal.device_dialog.UpdateDataDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

/**
 * des:升级数据
 */
public class UpdateDataInterceptor extends ProtityInterceptor {
    
    public static String UpdateDataKey = "UpdateDataKey";
    
    public static class Builder {
        
        private NotifyErrorDialogCallback dialogCallback;
        private TaskListener taskListener;
        private UpdateDataCallback dataCallback;
        
        private boolean canRetry;
        /**
         * The index is kept as a String and passed to the async unparsed, and nothing here checks
         * it for null, emptiness or numeric form.
         */
        private String index;
        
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
        
        public Builder setDataCallback(UpdateDataCallback dataCallback) {
            this.dataCallback = dataCallback;
            return this;
        }
        
        public Builder setIndex(String index) {
            this.index = index;
            return this;
        }
        
        public UpdateDataInterceptor build() {
            return new UpdateDataInterceptor(this);
        }
    }
    
    public UpdateDataInterceptor(Builder builder) {
        // The async takes index first, then dataCallback, then dialogCallback, unlike the password
        // and config tasks, where dialogCallback comes first.
        super(new UpdateDataDialog(), new UpdateDataAsync(builder.index, builder.dataCallback, builder.dialogCallback), builder.taskListener);
        setRetry(builder.canRetry);
    }
    
    @Override
    public Priority getPriority() {
        return Priority.UpdateData;
    }
    
    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }
    
    @Override
    public String getKey() {
        // There is one key for the whole class, so two instances with different indexes still
        // report the same UpdateDataKey.
        return UpdateDataKey;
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
        return "升级数据";
    }
}
