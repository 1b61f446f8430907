/*
 * Runs queued ITask objects one after another on its own thread. Each task shows a confirmation
 * dialog, registers its event bus, performs a blocking device operation, and then reports to its
 * TaskListener on the UI thread. The run loop waits for the shared queue to fill, then builds one
 * RxJava chain that takes the head task; blockingForEach holds the worker until that chain
 * completes, fails, or is resubscribed by RetryWithTime. The fields currentTask, activity and
 * taskListener are overwritten for each task taken and read by the later callbacks. A declined
 * dialog or an error other than an interrupt clears the whole queue, while an interrupt leaves
 * queued tasks in place.
 */
package library.signal.queue;

import android.support.v4.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import library.common.util.LogUtils;
import library.net.retrofit.exception.RxDeviceException;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.exception.ErrorDeviceCodeHandler;
import library.signal.interceptor.AddCardInterceptor;
import library.signal.interceptor.AddFpInterceptor;
import library.signal.interceptor.HandShakeInterceptor;
import library.signal.utils.RetryWithTime;

public class ProcessExecutor extends Thread {
    private boolean running = true;
    private BlockingQueue<ITask> taskQueue;
    /**
     * Set in map for each task taken, and still read by the catch block after the chain has ended.
     */
    private ITask currentTask;
    /**
     * Taken from the current task's dialog; while it is null, neither success nor failure reaches
     * the listener.
     */
    private FragmentActivity activity;
    private Observable queueObservable;
    /**
     * Created at the start of run, so a clearQueue call made before the thread starts skips the
     * retry reset.
     */
    private RetryWithTime retryWithTime;
    /**
     * Overwritten in map; executeAsyncTask and the catch block read whichever task was taken last.
     */
    private TaskListener taskListener;
    /**
     * Written by showAlertDialog and read right after it in the filter, both on the same io
     * worker.
     */
    private boolean dialogDeclined;

    public ProcessExecutor(BlockingQueue<ITask> taskQueue) {
        // The queue is shared with producers; this thread only takes from it and, on decline or
        // error, empties it.
        this.taskQueue = taskQueue;
        LogUtils.e("RxExceptionHandler ProcessExecutor  创建一个流程执行最小单元");
        queueObservable = Observable.just(taskQueue);
    }

    /**
     * Empties the shared queue so later loop passes find nothing; a task already taken by map
     * keeps running.
     */
    public void clearQueue() {
        if (taskQueue != null) {
            taskQueue.clear();
            if (retryWithTime != null) {
                retryWithTime.initCurrent();
            }
            LogUtils.i("RxExceptionHandler blockingForEach  清空播放队列 线程是否存活：" + this.isAlive());
        }
    }

    @Override
    public void run() {

        retryWithTime = new RetryWithTime();
            while(running) {
                if (taskQueue.isEmpty()) {
                    // Nothing queued: wait a moment instead of spinning. An interrupt arriving now
                    // finds no chain to end and is dropped here.
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException ignored) {
                    }
                }
                if (taskQueue != null && taskQueue.size() > 0) {
                    // An interrupt from cleanQueue that came while no chain ran is stale: drop it,
                    // or it ends the chain of the tasks queued after it.
                    Thread.interrupted();
                    // Everything in this try is one chain per task, and the blocking call at its
                    // end keeps this thread waiting, so tasks do not overlap.
                    try {
                        /**
                         循环执行队列中内容，一直到空的为止。
                         */
                        // Each time retryWhen resubscribes, it starts again from here. map runs
                        // again and take() removes whatever task is then at the head of the queue.
                        Observable.just(taskQueue).map(new Function<BlockingQueue<ITask>, ITask>() {
                            @Override
                            public ITask apply(BlockingQueue<ITask> iTasks) throws Exception {
                                LogUtils.i("RxExceptionHandler iTasks.take()  start() " + taskQueue.size());
                                // If the queue was emptied after the size check, take() blocks
                                // here until another task is offered.
                                currentTask = iTasks.take();
                                LogUtils.i("RxExceptionHandler  iTasks.take()  end()  " + taskQueue.size());
                                taskListener = currentTask.getTaskListener();
                                // Needs a non-null dialog from the task; the activity it returns
                                // later posts both listener callbacks to the UI thread.
                                activity = currentTask.getAlertDialog().getActivity();
                                // Handing over the queue and the task on every take lets a retry
                                // decision apply to the task just taken.
                                retryWithTime.setTaskQueue(taskQueue);
                                retryWithTime.setiTask(currentTask);
                                LogUtils.i("RxExceptionHandler 当前运行线程 Thread.name : " + Thread.currentThread().getName() + "  开始扔出数据 name : " + currentTask.getTaskMsg());
                                return currentTask;
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                /*
                                 * 显示对话框
                                 */
                                .filter(new Predicate<ITask>() {
                                    @Override
                                    public boolean test(ITask iTask) throws Exception {
                                        // Blocks until the dialog's emitter terminates. A declined
                                        // dialog clears the queue and drops this task from the
                                        // chain.
                                        showAlertDialog(iTask);
                                        return !dialogDeclined;
                                    }
                                }).observeOn(Schedulers.io())
                                .doOnNext(new Consumer<ITask>() {
                                    @Override
                                    public void accept(ITask iTask) throws Exception {
                                     /*
                                    * 注册事件总线
                                     */
                                        iTask.addEventBus();
                                    }
                                })
                                .doOnNext(new Consumer<ITask>() {
                                    @Override
                                    public void accept(ITask iTask) throws Exception {
                                        Thread.sleep(100);
                                        /*
                                         * 执行异步操作
                                         */
                                        executeAsyncTask(iTask);
                                    }
                                }).observeOn(AndroidSchedulers.mainThread())
                                .retryWhen(retryWithTime)
                                .blockingForEach(new Consumer<ITask>() {
                                    @Override
                                    public void accept(ITask iTask) throws Exception {
                                        // Copied into a final local because the next task's map
                                        // can overwrite the field before the posted runnable runs.
                                        final TaskListener listener = taskListener;
                                        if (activity != null) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (listener != null) {
                                                        // A null argument stands for success; the catch
                                                        // block passes the error message instead.
                                                        listener.loadOver(null);
                                                    }
                                                }
                                            });

                                        }

                                        LogUtils.i("RxExceptionHandler  blockingForEach （正确或者错误）完成一份数据操作 流程 ");
                                    }
                                });
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        // Without an activity nothing is reported, though a non-interrupt error
                        // still clears the queue below.
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Interrupts stay silent; any other error hands its message to
                                    // the listener.
                                    if (exception.getMessage() == null || !exception.getMessage().contains("InterruptedException")) {
                                        if (taskListener != null) {
                                            taskListener.loadOver(exception.getMessage());
                                        }
                                    }

                                }
                            });
                        }

                        // blockingForEach rethrows a checked exception wrapped in a
                        // RuntimeException whose message names the cause's class, so interrupts
                        // are recognised by text rather than by type.
                        if (exception.getMessage() != null && exception.getMessage().contains("InterruptedException")) {
                            /*
                             * 中断异常
                             */
                            LogUtils.e("RxExceptionHandler 什么都不做  异常捕捉到 ex1：" + exception.getMessage());


                        } else {
                            /*
                             * 清空队列
                             */
                            clearQueue();

                        }

                        if(!running){
                            showAlertDialog(currentTask);
                        }


                        LogUtils.i("RxExceptionHandler  继续运行" + exception.toString() + exception.getMessage());
                    }
                }
            }
    }

    /**
     * Blocks the calling thread until task.alertDialog terminates its emitter, so an emitter that
     * never completes stalls the worker. An emitted false clears the queue and marks the task
     * declined, and an onError is rethrown to the caller.
     */
    private void showAlertDialog(final ITask task) {
        // Reset first, so a decline left over from the previous task cannot filter out this one.
        dialogDeclined = false;
        // No scheduler is applied, so task.alertDialog runs on the calling io thread, which then
        // waits in blockingForEach.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                task.alertDialog(e);
            }
        }).blockingForEach(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    LogUtils.e("RxExceptionHandler   《 " + task.getTaskMsg() + "弹窗通过 》成功  ");
                } else {
                    LogUtils.e("RxExceptionHandler  filter " + task.getTaskMsg() + "用户取消弹窗");
                    // Any false among several emissions marks the task declined, even if true was
                    // emitted before it.
                    dialogDeclined = true;
                    clearQueue();
                }
            }
        });
    }

    /**
     * Blocks until the task's emitter terminates, or fails it after Device_TimeOut seconds without
     * an answer; fingerprint and card enrolment wait for the user and the handshake has no limit.
     * OOH counts as success, and OOCancle calls the listener's cancle(). Any other code fails the
     * task.
     */
    private void executeAsyncTask(final ITask task) {
        // As with the dialog, create applies no scheduler, so task.asyncTask runs on the io worker
        // that called this method.
        Observable<ErrorDeviceCodeHandler.DeviceCode> observable = Observable.create(new ObservableOnSubscribe<ErrorDeviceCodeHandler.DeviceCode>() {
            @Override
            public void subscribe(ObservableEmitter<ErrorDeviceCodeHandler.DeviceCode> e) throws Exception {
                LogUtils.e("RxExceptionHandler    开始" + task.getTaskMsg() + "操作 ");

                task.asyncTask(e);

            }
        });
        if (task instanceof AddFpInterceptor || task instanceof AddCardInterceptor || task instanceof HandShakeInterceptor) {

        } else {
            // For example, a task that emits nothing within Device_TimeOut seconds fails with a
            // TimeoutException; its message lacks InterruptedException, so unless RetryWithTime
            // resubscribes, run reports it and clears the queue.
            observable = observable.timeout(DeviceContract.Device_TimeOut, TimeUnit.SECONDS);
        }

        // A stream that completes without emitting a code passes, since only emitted codes are
        // checked.
        observable.blockingForEach(new Consumer<ErrorDeviceCodeHandler.DeviceCode>() {
            @Override
            public void accept(ErrorDeviceCodeHandler.DeviceCode deviceCode) throws Exception {
                if (deviceCode != null && ErrorDeviceCodeHandler.DeviceCode.OOH == deviceCode) {
                    LogUtils.e("RxExceptionHandler   《BLE" + task.getTaskMsg() + "》成功 ");
                } else if (deviceCode != null && ErrorDeviceCodeHandler.DeviceCode.OOCancle == deviceCode) {
                    LogUtils.e("RxExceptionHandler   《BLE" + task.getTaskMsg() + "》取消 ");
                    // Runs on the io worker rather than the UI thread, with the listener that map
                    // took from the current task.
                    if (taskListener != null) {
                        taskListener.cancle();
                    }
                } else {
                    LogUtils.e("RxExceptionHandler   《BLE" + task.getTaskMsg() + "》失败 ");

                    // Thrown out of blockingForEach, this fails the doOnNext and reaches
                    // RetryWithTime through retryWhen; if not retried, it lands in the catch block
                    // in run.
                    throw new RxDeviceException(deviceCode.getStrCode(), deviceCode.getCodeMsg());

                }

            }
        });
    }
}
