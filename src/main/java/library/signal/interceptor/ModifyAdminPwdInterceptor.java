/*
 * Wraps a change of the administrator password as a ProtityInterceptor task. Callers chain Builder
 * setters and then call build(). The constructor turns the collected values into a new
 * ModifyAdminPwdDialog and a ModifyAdminPwdAsync that carries the password and both callbacks, and
 * passes them with the task listener to the superclass. The overrides then report fixed facts
 * about the task: its priority, key, retry delays, error policy and label.
 */
package library.signal.interceptor;

import library.signal.callback.ChangeAdminPsdCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.ModifyAdminPwdAsync;
import library.signal.device_dialog.ModifyAdminPwdDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

/**
 * des:修改管理员密码
 */
public class ModifyAdminPwdInterceptor extends ProtityInterceptor {
    
    public static String ModifyAdminPwdKey = "ModifyAdminPwdKey";
    
    /**
     * A field whose setter is never called keeps its Java default: false for canRetry and null for
     * the rest. build() forwards every field without checking it.
     */
    public static class Builder {
        
        private boolean canRetry;
        private ChangeAdminPsdCallBack adminPsdCallBack;
        private String adminPsd;
        private TaskListener taskListener;
        private NotifyErrorDialogCallback dialogCallback;
        
        public Builder setCanRetry(boolean canRetry) {
            this.canRetry = canRetry;
            return this;
        }
        
        public Builder setAdminPsdCallBack(ChangeAdminPsdCallBack adminPsdCallBack) {
            this.adminPsdCallBack = adminPsdCallBack;
            return this;
        }
        
        public Builder setAdminPsd(String adminPsd) {
            this.adminPsd = adminPsd;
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
        
        public ModifyAdminPwdInterceptor build() {
            return new ModifyAdminPwdInterceptor(this);
        }
        
        
    }
    
    public ModifyAdminPwdInterceptor(Builder builder) {
        // The async takes dialogCallback, adminPsdCallBack and then adminPsd, and a null or empty
        // password is passed on as given.
        super(new ModifyAdminPwdDialog(),
            new ModifyAdminPwdAsync(builder.dialogCallback,
                builder.adminPsdCallBack, builder.adminPsd), builder.taskListener);
        // This call must come after super(...), because Java allows no statement before it, and it
        // stores the flag in the inherited canRetry field.
        setRetry(builder.canRetry);
    }
    
    @Override
    public Priority getPriority() {
        return Priority.ModifyAdminPwd;
    }
    
    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }
    
    @Override
    public String getKey() {
        // Every instance reports the same static key, and since the field is not final,
        // reassigning it changes the key for all of them.
        return ModifyAdminPwdKey;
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
        return "修改管理密码";
    }
}
