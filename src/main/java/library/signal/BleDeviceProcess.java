/*
 * Sets up a BLE device process by putting interceptor tasks on the shared DeviceProcessQueue. A
 * Builder asks for coarse location permission, turns Bluetooth on if it is off, and collects the
 * tasks given to addBaseProtity in a list. build() then hands that list to the queue in the order
 * the tasks were added. appendProtity skips the list and puts a task on the queue at once.
 * clearQueueFirst empties the queue, the pending list and the shared HashMapUtils map.
 */
package library.signal;

import android.Manifest;
import android.support.v4.app.FragmentActivity;

import com.clj.fastble.BleManager;

import java.util.concurrent.CopyOnWriteArrayList;

import library.common.util.LogUtils;
import library.common.util.PermissionsTool;
import library.signal.bean.parser.HashMapUtils;
import library.signal.queue.DeviceProcessQueue;
import library.signal.queue.ITask;
import library.signal.queue.ProtityInterceptor;

/**
 * <p>描述：queue 流程执行者  </p>
 */
public class BleDeviceProcess {

    /**
     * Tasks from addBaseProtity reach the queue only here, behind any appendProtity tasks added
     * earlier, so a task removed with reomveProtity before build is never queued.
     */
    private BleDeviceProcess(Builder builder) {

        if(builder.interceptors != null){

            for (ITask s : builder.interceptors) {
                builder.mProcessQueue.addTask(s);
            }
        }
    }

    public static class Builder {
        public DeviceProcessQueue mProcessQueue = DeviceProcessQueue.getInstance();
        private FragmentActivity activity;
        private HashMapUtils hashMap = HashMapUtils.getInstance();

        private CopyOnWriteArrayList<ITask> interceptors = new CopyOnWriteArrayList();

        public Builder(FragmentActivity activity) {
            this.activity = activity;
            PermissionsTool.getPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);

            if (!BleManager.getInstance().isBlueEnable()) {
                BleManager.getInstance().enableBluetooth();
                // When Bluetooth is off at construction the activity is cleared, and from then on
                // the add and remove methods return without doing anything; clearQueueFirst and
                // build still run.
                this.activity = null;
            }
        }

        public Builder clearQueueFirst() {

            mProcessQueue.cleanQueue();
            LogUtils.i("RxExceptionHandler clearQueueFirst(): ");
            interceptors.clear();
            hashMap.clear();

            return this;
        }

        public Builder reomveProtity(ProtityInterceptor object) {
            if(activity == null){
                return this;
            }
            if (object != null) {
                interceptors.remove(object);
            }
            return this;
        }

        public Builder appendProtity(ProtityInterceptor object) {
            if(activity == null){
                return this;
            }
            mProcessQueue.addTask(object);
            return this;
        }

        public Builder addBaseProtity(ProtityInterceptor object) {
            if(activity == null){
                return this;
            }

            object.getAlertDialog().setActivity(this.activity);

            if (object != null) {
                interceptors.add(object);
                object.setHashMap(hashMap);
            }

            return this;
        }

        public BleDeviceProcess build() {
            return new BleDeviceProcess(this);
        }
    }
}
