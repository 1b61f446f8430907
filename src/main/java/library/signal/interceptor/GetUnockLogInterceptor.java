/*
 * Creates a queued task from a GetUnockLogDialog and a GetUnockLogAsync, handing both and a task
 * listener to the ProtityInterceptor base. GetUnockLogAsync receives the error-dialog callback and
 * a GetDoorRecordList callback collected by the Builder. build() passes the Builder to the
 * constructor, which then applies the retry flag. The overrides return a fixed priority, key,
 * retry-delay table, error policy and a label shared with GetUnlockLogNumInterceptor.
 */
package library.signal.interceptor;

import library.signal.callback.GetDoorRecordList;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.GetUnockLogAsync;
import library.signal.device_dialog.GetUnockLogDialog;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

public class GetUnockLogInterceptor extends ProtityInterceptor {
    /**
     * Static and reassignable, so getKey returns the current value of this one field for every
     * instance.
     */
    public static String GetUnockLogKey = "GetUnockLogKey";

    public GetUnockLogInterceptor(Builder builder) {
        // The record callback follows the error-dialog callback in the argument list. Both are
        // null unless set.
        super(new GetUnockLogDialog(), new GetUnockLogAsync(builder.dialogCallback, builder.doorRecordList), builder.taskListener);
        // Because this runs after super(...), the builder's retry flag, false by default, is the
        // final value.
        setRetry(builder.canRetry);
    }

    @Override
    public Priority getPriority() {
        return Priority.GetUnockLog;
    }

    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getKey() {
        return GetUnockLogKey;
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
        // Returns true, as GetUnlockLogNumInterceptor does.
        return true;
    }

    @Override
    public String getTaskMsg() {
        return "获取开门记录";
    }

    public static class Builder {
        private NotifyErrorDialogCallback dialogCallback;
        private TaskListener taskListener;
        private GetDoorRecordList doorRecordList;
        private boolean canRetry;

        public Builder setCanRetry(boolean canRetry) {
            this.canRetry = canRetry;
            return this;
        }

        public Builder setDoorRecordList(GetDoorRecordList doorRecordList) {
            this.doorRecordList = doorRecordList;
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

        public GetUnockLogInterceptor build() {
            return new GetUnockLogInterceptor(this);
        }
    }
}
