/*
 * Process-wide task queue for device commands: a lazily created singleton owns a
 * PriorityBlockingQueue ordered by ITask.compareTo and hands it to a ProcessExecutor started at
 * construction. addTask stamps each new task with a rising sequence number. cleanQueue empties the
 * queue, clears and interrupts the executor, and restarts the numbering at 0.
 */
package library.signal.queue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import library.common.util.LogUtils;

public class DeviceProcessQueue {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile DeviceProcessQueue instance;
    private BlockingQueue<ITask> taskQueue = new PriorityBlockingQueue<>(); // 优先级队列
    private AtomicInteger sequenceCounter = new AtomicInteger(); // 序列器
    private ProcessExecutor processExecutor;

    private DeviceProcessQueue() {
        taskQueue.clear();
        processExecutor = new ProcessExecutor(taskQueue);
        processExecutor.start();
    }

    public static DeviceProcessQueue getInstance() {
        if (instance == null) {
            synchronized (DeviceProcessQueue.class) {
                if (instance == null) {
                    instance = new DeviceProcessQueue();
                }
            }
        }
        return instance;
    }

    public <T extends ITask> void removeTask(T task) {
        if (task != null) {
            taskQueue.remove(task);
        }
    }

    public <T extends ITask> int addTask(T task) {
        // contains uses equals, so a task equal to one already queued is not added and keeps its
        // old sequence, and the queue size is returned either way. Example: two new tasks on a
        // fresh queue get sequences 0 and 1.
        if (task != null && !taskQueue.contains(task)) {
            task.setSequence(sequenceCounter.getAndIncrement());
            LogUtils.i("RxExceptionHandler blockingForEach  添加数据 ：" + task.getKey());
            taskQueue.add(task);
        }
        return taskQueue.size();
    }

    public <T extends ITask> boolean hasTask(T task) {
        return taskQueue.contains(task);
    }

    public void cleanQueue() {
        if (taskQueue != null) {
            taskQueue.clear();
            LogUtils.i("RxExceptionHandler 清空播放队列");
            processExecutor.clearQueue();
            processExecutor.interrupt();
            sequenceCounter.set(0);
        }
    }
}
