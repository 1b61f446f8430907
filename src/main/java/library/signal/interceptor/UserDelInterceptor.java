/*
 * Wraps the deletion of user information, identified by a user id and type, as a
 * ProtityInterceptor task. The Builder collects the id, the type, a delete callback, an
 * error-dialog callback, a task listener and a retry flag. The constructor builds a UserDelDialog
 * and a UserDelAsync from the two callbacks, the type and the id, and passes both with the
 * listener to the superclass. It is the only interceptor here that pairs the
 * Three_RetryWithTime_TimeDely delays with canThrowError returning true.
 */
package library.signal.interceptor;

import library.signal.callback.DeleteUsePsdCallback;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.GetUserInfoListAsync;
import library.signal.device_async.UserDelAsync;
import library.signal.device_dialog.UserDelDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

/**
 * des:删除用户信息
 */
public class UserDelInterceptor extends ProtityInterceptor {
    
    public static String UserDelKey = "UserDelKey";
    
    public static class Builder {
        
        private boolean canRetry;
        private DeleteUsePsdCallback usePsdCallback;
        /**
         * The type is the nested UserType of GetUserInfoListAsync, and that is the only reason
         * that class is imported.
         */
        private GetUserInfoListAsync.UserType userType;
        /**
         * The id is passed through as a String with no check, so a null or empty id reaches
         * UserDelAsync unchanged.
         */
        private String userId;
        private TaskListener taskListener;
        private NotifyErrorDialogCallback dialogCallback;
        
        public Builder setCanRetry(boolean canRetry) {
            this.canRetry = canRetry;
            return this;
        }
        
        public Builder setUsePsdCallback(DeleteUsePsdCallback usePsdCallback) {
            this.usePsdCallback = usePsdCallback;
            return this;
        }
        
        public Builder setUserType(GetUserInfoListAsync.UserType userType) {
            this.userType = userType;
            return this;
        }
        
        public Builder setUserId(String userId) {
            this.userId = userId;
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
        
        public UserDelInterceptor build() {
            return new UserDelInterceptor(this);
        }
    }
    
    public UserDelInterceptor(Builder builder) {
        // The argument order is dialogCallback, usePsdCallback, userType, and then userId.
        super(new UserDelDialog(), new UserDelAsync(builder.dialogCallback, builder.usePsdCallback, builder.userType, builder.userId),
            builder.taskListener);
        setRetry(builder.canRetry);
    }
    
    @Override
    public Priority getPriority() {
        return Priority.UserDel;
    }
    
    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }
    
    @Override
    public String getKey() {
        return UserDelKey;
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
        // Returns true, like the password and config tasks, although its retry delays come from
        // the Three_ array, which those tasks don't use.
        return true;
    }
    
    @Override
    public String getTaskMsg() {
        return "删除用户信息";
    }
}
