/*
 * Works as an RxJava retryWhen function whose decisions depend on state set from outside:
 * taskQueue, currentTask, the retry count and the taskStarted flag. An error is retried only while
 * taskStarted is false and currentTask.getRetry() is true. Each retry notifies the task's
 * TaskListener, and while reTryTime() still has an entry, the task is put back on taskQueue and a
 * timer is returned. Otherwise it emits RxDeviceException with RetryError, or with code A11 when
 * retries are off.
 */
package library.signal.utils;

import android.app.Application;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import library.common.util.DeviceApplication;
import library.common.util.LogUtils;
import library.net.retrofit.exception.RxDeviceException;
import library.signal.callback.TaskListener;
import library.signal.exception.ErrorDeviceCodeHandler;
import library.signal.queue.ITask;

/**
 * Re-queues the current task and retries after the delays from its reTryTime() (seconds);
 * once all delays are used up a RetryError is emitted.
 */

public class RetryWithTime implements Function<Observable<Throwable>, ObservableSource<?>> {
    /**
     * Starts at -1 so the first counted error reads reTryTime()[0]; only initCurrent resets it.
     */
    private int retryCount = -1;


    private BlockingQueue<ITask> taskQueue;

    private ITask currentTask;
    public BlockingQueue<ITask> getTaskQueue() {
      return taskQueue;
    }

    public void setTaskQueue(BlockingQueue<ITask> taskQueue) {
      this.taskQueue = taskQueue;
      // Setting a new queue re-enables the retry branch in apply.
      taskStarted = false;
    }

    public ITask getiTask() {
      return currentTask;
    }

    public void setiTask(ITask iTask) {
      this.currentTask = iTask;
    }

    private boolean taskStarted=false;
    /**
     * Resets the count, but setting taskStarted also makes apply skip retries and emit A11 until
     * setTaskQueue is called again.
     */
    public void initCurrent(){
      retryCount=-1;
      taskStarted=true;
    }
    StringBuilder retryLog=new StringBuilder();

    @Override
    public Observable<?> apply(Observable<Throwable> observable) throws Exception {
        return observable.flatMap(new Function<Throwable, Observable<?>>() {
            @Override
            public Observable<?> apply(Throwable throwable) throws Exception {

                DeviceApplication.get();
                Application application= DeviceApplication.getApplication();
                // currentTask must be set before an error arrives while taskStarted is false,
                // since it is dereferenced here.
                if (!taskStarted&&currentTask.getRetry()) {

                    retryCount++;
                    retryLog.delete(0,retryLog.length());
                    retryLog.append(String.format("正在重试 %s(%d)..",currentTask.getTaskMsg(),retryCount));
                    LogUtils.i("RxExceptionHandler 蓝牙通信失败，错误异常 ："+throwable.getMessage()+String.format(" 时间：%tT", new Date()));

                    LogUtils.i("RxExceptionHandler 蓝牙通信失败，正在重试："+retryCount+String.format(" 时间：%tT", new Date()));
                    TaskListener taskListener =currentTask.getTaskListener();
                    if (taskListener!=null) {
                        taskListener.doReloadingAsyTask(currentTask.getTaskMsg(),(retryCount) + "");
                    }

                    LogUtils.e(retryLog.toString());
                    // Example: reTryTime() = {1, 2} retries after 1000 ms and then 2000 ms. The
                    // third error makes retryCount 2 and ends with RetryError.
                    if (retryCount < currentTask.reTryTime().length) {
                        if (throwable.getMessage() != null && throwable.getMessage().contains("TimeoutException")) {
                            Toast.makeText(application, "连接超时", Toast.LENGTH_SHORT).show();
                        }
                        LogUtils.e("RxExceptionHandler 重试时 添加 iTask : "+currentTask.getTaskMsg());
                           taskQueue.add(currentTask);
                        LogUtils.e("Listenter 重试时 移除监听 remove: "
                                );

                        // Values are multiplied by 1000 before the cast, so 0.5 becomes 500 ms
                        // rather than 0.
                        return Observable.timer((long) (currentTask.reTryTime()[retryCount] * 1000), TimeUnit.MILLISECONDS);
                    }
                    LogUtils.e("Retry超过指定次数");
                    ErrorDeviceCodeHandler.DeviceCode hasRetryCode=ErrorDeviceCodeHandler.DeviceCode.RetryError;

                    return Observable.error(new RxDeviceException(hasRetryCode.getStrCode(), hasRetryCode.getCodeMsg()));
                }
                return Observable.error(new RxDeviceException("A11", throwable.getMessage()));
            }
        });
    }
}
