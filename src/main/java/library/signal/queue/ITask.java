/*
 * Contract for one queued device command. It is Comparable so that DeviceProcessQueue's priority
 * queue can order it, and it carries a priority, a sequence number set by addTask, retry settings
 * and a key. It runs its work and optional dialog through RxJava emitters.
 */
package library.signal.queue;

import io.reactivex.ObservableEmitter;

import library.signal.bean.parser.HashMapUtils;
import library.signal.callback.TaskListener;
import library.signal.exception.ErrorDeviceCodeHandler;

public interface ITask extends Comparable<ITask> {
    void setRetry(boolean retry);
    boolean getRetry();
    double[] reTryTime();//重连时间
    void asyncTask(ObservableEmitter<ErrorDeviceCodeHandler.DeviceCode> emitter);

    void setSequence(int sequence);

    int getSequence();

    void setPriority(Priority priority);

    Priority getPriority();

    String getKey();

    void alertDialog(ObservableEmitter<Boolean> observableAlert);

    // 当前任务是否需要抛错误
    boolean canThrowError();

    TaskListener getTaskListener();

    AlertDialog getAlertDialog();

    void addEventBus();

    String getSimpleClassName();

    void setHashMap(HashMapUtils stringHashMap);

    String getTaskMsg();

}
