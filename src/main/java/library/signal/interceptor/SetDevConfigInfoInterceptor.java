/*
 * Wraps a write of device configuration, held in a SetConfigBean, as a ProtityInterceptor task.
 * Builder setters collect the bean, a result callback, an error-dialog callback, a task listener
 * and a retry flag. build() passes the builder to the constructor, which creates a
 * SetDevConfigInfoDialog and a SetDevConfigInfoAsync from those values and gives both, with the
 * listener, to the superclass. The overrides return fixed values for priority, key, retry delays,
 * error policy and label.
 */
package library.signal.interceptor;

import library.signal.bean.SetConfigBean;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.SetConfigCallBack;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.SetDevConfigInfoAsync;
import library.signal.device_dialog.SetDevConfigInfoDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

/**
 * des:设备参数配置
 */
public class SetDevConfigInfoInterceptor extends ProtityInterceptor {
    
    public static String SetDevConfigInfoKey = "SetDevConfigInfoKey";
    
    /**
     * Any field left unset stays null, or false for canRetry, and no setter validates its
     * argument.
     */
    public static class Builder {
        
        private boolean canRetry;
        private SetConfigCallBack configCallBack;
        private SetConfigBean configData;
        private TaskListener taskListener;
        private NotifyErrorDialogCallback dialogCallback;
        
        public Builder setCanRetry(boolean canRetry) {
            this.canRetry = canRetry;
            return this;
        }
        
        public Builder setConfigCallBack(SetConfigCallBack configCallBack) {
            this.configCallBack = configCallBack;
            return this;
        }
        
        public Builder setConfigData(SetConfigBean configData) {
            this.configData = configData;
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
        
        public SetDevConfigInfoInterceptor build() {
            return new SetDevConfigInfoInterceptor(this);
        }
    }
    
    public SetDevConfigInfoInterceptor(Builder builder) {
        super(new SetDevConfigInfoDialog(),
            new SetDevConfigInfoAsync(builder.dialogCallback, builder.configCallBack, builder.configData), builder.taskListener);
        setRetry(builder.canRetry);
    }
    
    @Override
    public Priority getPriority() {
        return Priority.SetDevConfigInfo;
    }
    
    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }
    
    @Override
    public String getKey() {
        return SetDevConfigInfoKey;
    }
    
    @Override
    public double[] reTryTime() {
        // Uses the same One_RetryWithTime_TimeDely array as ModifyAdminPwdInterceptor, while the
        // other interceptors in this package use Three_RetryWithTime_TimeDely.
        return DeviceContract.One_RetryWithTime_TimeDely;
    }
    
    @Override
    public void setRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }
    
    @Override
    public boolean canThrowError() {
        // Returns true, so this task is marked as able to throw errors, unlike the sync and
        // upgrade tasks.
        return true;
    }
    
    @Override
    public String getTaskMsg() {
        return "设置系统配置信息";
    }
}
