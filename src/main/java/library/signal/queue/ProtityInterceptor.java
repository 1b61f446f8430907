/*
 * Base for queued tasks that pairs an AlertDialog confirmation step with an AsyncTaskToDo device
 * step, and orders tasks by priority, then sequence. alertDialog passes the emitter and the shared
 * hashMap to the dialog and keeps the dialog's bean, which asyncTask then gives to the device
 * step, so the dialog step has to run first.
 */
package library.signal.queue;

import io.reactivex.ObservableEmitter;

import library.signal.base.BaseDialogBean;
import library.signal.bean.parser.HashMapUtils;
import library.signal.callback.TaskListener;
import library.signal.exception.ErrorDeviceCodeHandler;

public abstract class ProtityInterceptor implements ITask  {

    //当前优先级，默认普通优先级
    protected Priority priority = Priority.DEFAULT;
    //序号
    protected int sequence;

    protected AlertDialog alertDialog;

    protected AsyncTaskToDo asyncTaskToDo;

    /**
     * Null until setHashMap is called; the same object goes to both the dialog and the device
     * step.
     */
    private HashMapUtils hashMap = null;
    /**
     * Null until alertDialog has run once.
     */
    protected BaseDialogBean dialogBean;
    /**
     * Stays false unless a subclass changes it; getRetry returns it.
     */
    protected boolean canRetry = false;
    private TaskListener taskListener;

    public ProtityInterceptor(AlertDialog alertDialog, AsyncTaskToDo asyncTaskToDo) {
        this.alertDialog = alertDialog;
        this.asyncTaskToDo = asyncTaskToDo;
        // With this constructor no listener is set, so the executor reports no result for the
        // task.
        taskListener = null;
    }

    public ProtityInterceptor(AlertDialog alertDialog, AsyncTaskToDo asyncTaskToDo, TaskListener taskListener) {
        this.alertDialog = alertDialog;
        this.asyncTaskToDo = asyncTaskToDo;
        this.taskListener = taskListener;
    }

    @Override
    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    @Override
    public void setPriority(Priority priority) {
        this.priority = priority;

    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public int getSequence() {
        return sequence;
    }

    @Override
    public int compareTo(ITask another) {

        Priority autherPriority = another.getPriority();
        Priority myPriority = this.getPriority();
        // Higher ordinal sorts first; equal priorities sort by sequence, e.g. sequences 3 and 5
        // give -2, so the task with sequence 3 comes first.
        return myPriority == autherPriority ? this.getSequence() - another.getSequence() : autherPriority.ordinal() - myPriority.ordinal();
    }


    @Override
    public void alertDialog(ObservableEmitter<Boolean> e) {
        alertDialog.alertDialog(e, hashMap);
        dialogBean = alertDialog.getBaseDialogBean();
    }

    @Override
    public void asyncTask(ObservableEmitter<ErrorDeviceCodeHandler.DeviceCode> e) {
        asyncTaskToDo.setBaseDialogBean(dialogBean);
        asyncTaskToDo.asyncTask(e, hashMap);
    }

    @Override
    public void setHashMap(HashMapUtils hashMap) {
        this.hashMap = hashMap;
    }

    @Override
    public void addEventBus() {
        asyncTaskToDo.registerEventBus();
    }

    @Override
    public TaskListener getTaskListener() {
        return taskListener;
    }

    @Override
    public boolean getRetry() {
        return canRetry;
    }
}
