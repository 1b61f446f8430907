/*
 * Wraps the FastBle BleManager in a lazily created singleton that scans for devices, connects to
 * one current device, opens its notifications, writes and reads, and relays the outcomes to
 * registered listeners. analysisServiceUUID decides per mac which of two UUID sets a device uses
 * and saves that choice. connectMac starts a connection whose results come through gattCallback;
 * on success notifyDevice opens notifications with the saved set, and setHashMap caches the device
 * under its mac. After a fresh connection, connect listeners hear connectSucc only once
 * notifications are open, and write, read and stopNotify find the device through the current mac
 * in hashMap. Most results are also posted as BaseBleEvent objects with string action tags to
 * every message listener, and the static hashMap and UUID fields are shared by all callers.
 */
package library.signal.ble;

import android.bluetooth.BluetoothGatt;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import library.common.share.SharedManager;
import library.common.util.LogUtils;
import library.signal.bean.AddFpBean;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.CurrentMacBean;
import library.signal.bean.DeviceBeanList;
import library.signal.ble_utils.ScanRecordUtil;
import library.signal.callback.Ble101Listener;
import library.signal.callback.BleConnectListener;
import library.signal.callback.MyBleGattCallback;
import library.signal.callback.MyBleNotifyCallback;
import library.signal.callback.MyBleReadCallback;
import library.signal.callback.MyBleScanCallback;
import library.signal.callback.MyBleWriteCallback;
import library.signal.callback.NotifyNamesListener;
import library.signal.callback.OnHandleMessageListener;
import library.signal.callback.SetAddFpListener;
import library.signal.exception.ErrorDeviceCodeHandler;
import library.signal.utils.StringChangeTool;

public class BleUtils {

    /**
     * Maps a device mac to the DeviceBeanList holding its BleDevice. onConnectSuccess adds entries
     * through setHashMap and disconnectAllDevices empties it. write and read treat a missing entry
     * for the current mac as a disconnect, and connectMac connects by the bare mac string when
     * there is none.
     */
    public static HashMap<String, DeviceBeanList> hashMap = new HashMap<>();
    /**
     * volatile so the double-checked creation in getInstance hands a fully built object to other
     * threads.
     */
    private static volatile BleUtils instance;

    /**
     * These values are stored per mac in SharedManager by analysisServiceUUID and read back in
     * notifyDevice to pick UUID pool 1 (NEW_DEVICE) or pool 0 (OLD_DEVICE).
     */
    public static final String NEW_DEVICE = "Device1";
    public static final String OLD_DEVICE = "Device0";
    public static Map<String, String> broadcastingMap = new HashMap<>();

    /**
     * The three pools are aligned by index: entry 0 of each forms one service/write/notify set and
     * entry 1 the other, so they must always be switched together.
     */
    public static String UUID_SERVICE_POOL[] = {"6e400001-b5a3-f393-e0a9-e50e24dcca9e", "0000fff0-0000-1000-8000-00805f9b34fb"};
    public static String UUID_WRITE_POOL[] = {"6e400002-b5a3-f393-e0a9-e50e24dcca9e", "0000fff1-0000-1000-8000-00805f9b34fb"};
    public static String UUID_NOTIFY_POOL[] = {"6e400003-b5a3-f393-e0a9-e50e24dcca9e", "0000fff2-0000-1000-8000-00805f9b34fb"};


    /**
     * Current selection, static and shared by every caller. analysisServiceUUID and notifyDevice
     * reassign all three, and write, read, notify and stopNotify use whatever they hold at call
     * time, so handling a device of the other kind changes the UUIDs used for the next operation
     * on any device.
     */
    public static String UUID_SERVICE = UUID_SERVICE_POOL[0]; // 服务uuid
    public static String UUID_WRITE = UUID_WRITE_POOL[0]; // 发指令 uuid
    public static String UUID_NOTIFY = UUID_NOTIFY_POOL[0];
    /**
     * connectListeners and simpleTags are kept in step by addConnectListener and
     * removeConnectListener, and duplicates are checked against the tag. CopyOnWriteArrayList
     * iterates over a snapshot, so a listener may unregister from inside its own callback without
     * breaking the loop.
     */
    CopyOnWriteArrayList<BleConnectListener> connectListeners = new CopyOnWriteArrayList<>();
    CopyOnWriteArrayList<String> simpleTags = new CopyOnWriteArrayList<>();
    CopyOnWriteArrayList<OnHandleMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    CopyOnWriteArrayList<NotifyNamesListener> notifyNamesListeners = new CopyOnWriteArrayList<>();
    /**
     * Told only about connect failures with code 101; those failures reach no BleConnectListener
     * and post no event.
     */
    Ble101Listener ble101Listener;
    /**
     * Receives the fpIndex of each AddFpBean the notify callback reports through getFpDoing; while
     * it is null those reports are dropped here.
     */
    SetAddFpListener addFpListener;
    /**
     * Non-null from the first scanDevice call until stopScanDevice disposes it; it is not cleared
     * when the three scan ticks run out.
     */
    Disposable scanDisposable;
    /**
     * Clears both lists together so tags and listeners stay paired; afterwards the same tags can
     * be registered again.
     */
    public void bleConnectClear() {
        if (connectListeners != null) {
            connectListeners.clear();
        }
        if (simpleTags != null) {
            simpleTags.clear();
        }
    }

    /**
     * After this, postEvent still builds events but delivers them to nobody until
     * registMessageListeners adds a listener.
     */
    public void handleMessageClear() {

        if (messageListeners != null) {
            messageListeners.clear();

            LogUtils.i("BaseAsyncTaskToDoImpl 移除获取数据接口 : " + messageListeners.size());
        }
    }

    /**
     * The unsynchronized first check avoids locking once the instance exists. The second check
     * inside the lock stops two threads that both saw null from each creating one.
     */
    public static BleUtils getInstance() {
        if (instance == null) {
            synchronized (BleUtils.class) {
                if (instance == null) {
                    instance = new BleUtils();
                }
            }
        }
        return instance;
    }


    /**
     * Runs up to three short scans. The interval emits ticks 0, 1 and 2 at 0 s, 3 s and 6 s, and
     * each tick starts a scan with a 4000 ms timeout, so the first two are cut at about 3 s and
     * the last may run to about 10 s from the call. Results arrive through myBleScanCallback;
     * while scanDisposable is set, repeat calls only log.
     */
    public void scanDevice(MyBleScanCallback myBleScanCallback) {


        if (scanDisposable == null) {
            // observeOn moves each tick to the main thread, so the cancel, rule setup and scan
            // start all run there.
            scanDisposable = Observable.interval(0, 3, TimeUnit.SECONDS).take(3)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                        @Override
                        public void accept(Object value) throws Exception {
                            runScan((Long) value);
                        }

                        public void runScan(Long aLong) throws Exception {
                            // Cancelling first matters because each tick arrives before the
                            // previous 4-second scan has timed out.
                            getInstance().cancelScan();
                            BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                                    .setScanTimeOut(4000)
                                    .build();
                            BleManager.getInstance().initScanRule(scanRuleConfig);

                            BleManager.getInstance().scan(myBleScanCallback);
                        }
                    });
        }


        LogUtils.e(" BaseAsyncTaskToDoImpl : 设备扫描  开始扫描 ");
    }


    /**
     * Disposing stops further ticks but leaves a scan already in progress to its own timeout
     * unless cancelScan is called. Clearing the field lets scanDevice start a new series.
     */
    public void stopScanDevice() {

        if (scanDisposable != null) {
            scanDisposable.dispose();
            scanDisposable = null;
        }
    }


    /**
     * Runs a single scan with a 30000 ms timeout, with results going to myBleScanCallback. It
     * returns without scanning when BLE is missing, after posting action_error_NotifyCallBack with
     * code 10 and the retry flag true. It also returns when Bluetooth is off, after only asking to
     * enable it, so the caller must call again once the adapter is on.
     */
    public void startScan(MyBleScanCallback myBleScanCallback) {


        LogUtils.i("BaseAsyncTaskToDoImpl[ startScan ] 开始扫描 ");
        if (!BleManager.getInstance().isSupportBle()) {
            postNotifyError("", new BleException(10, ErrorDeviceCodeHandler.DeviceCode.IS_SUPPER_BLE.getCodeMsg()) {

            }, true);
            return;
        }

        if (!BleManager.getInstance().isBlueEnable()) {
            BleManager.getInstance().enableBluetooth();

            return;
        }

        // A scan already running is cancelled so the new rule and callback replace it.
        if (isScaning()) {
            BleManager.getInstance().cancelScan();
        }


        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(30000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);


        BleManager.getInstance().scan(myBleScanCallback);
    }

    /**
     * True only when BleManager reports STATE_SCANNING; any other state gives false.
     */
    public boolean isScaning() {
        LogUtils.i("BaseAsyncTaskToDoImpl[ isScaning ] 判断是否正在扫描 ");
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            return true;
        }
        return false;
    }

    // 长连接
    public void connectMac(String currentBleMac) {
        // setCurrentBleMac runs before any check, so it is called even with an empty mac. write,
        // read, stopNotify and findDevice read the current mac back through CurrentMacBean.
        new CurrentMacBean().setCurrentBleMac(currentBleMac);
        LogUtils.i("BaseAsyncTaskToDoImpl[ connectMac ] mac ： " + currentBleMac);
        if (TextUtils.isEmpty(currentBleMac)) {
            LogUtils.i("BaseAsyncTaskToDoImpl[ connectMac ]  TextUtils.isEmpty(mac)");
            return;
        }
        // Unsupported BLE is reported here with code 8, where startScan and throwIsSupportBle use
        // code 10.
        if (!BleManager.getInstance().isSupportBle()) {
            LogUtils.i("BaseAsyncTaskToDoImpl[ connectMac ]  当前设备不支持蓝牙 ");
            postNotifyError("", new BleException(8, ErrorDeviceCodeHandler.DeviceCode.IS_SUPPER_BLE.getCodeMsg()) {

            }, true);
            return;
        }

        // With Bluetooth off it only requests enabling and returns; no connect attempt or callback
        // follows, so the caller must retry.
        if (!BleManager.getInstance().isBlueEnable()) {
            BleManager.getInstance().enableBluetooth();

            return;
        }


        // An existing connection skips reconnecting and goes straight to notifyConnectSuccess.
        // Listeners then get connectSucc and action_notifysuccess without notifications being
        // reopened.
        if (isConnected(currentBleMac)) {
            LogUtils.i("BaseAsyncTaskToDoImpl[ connectMac ]  已经连接，直接回调,mac:" + currentBleMac);
            notifyConnectSuccess();
            return;
        }
        DeviceBeanList deviceBeanList;
        // A cached BleDevice from an earlier successful connection is preferred; otherwise the
        // connection is made from the mac string alone. Both routes report through gattCallback.
        if (hashMap != null) {
            deviceBeanList = hashMap.get(currentBleMac);

            if (deviceBeanList == null) {
                LogUtils.i("BaseAsyncTaskToDoImpl[ connectMac ]  没有连接，开始连接 mac" + currentBleMac);
                BleManager.getInstance().connect(currentBleMac, gattCallback);
            } else {
                LogUtils.i("BaseAsyncTaskToDoImpl[ connectMac ]  没有连接，开始连接 bleDevice");
                BleDevice device = deviceBeanList.getBleDevice();
                BleManager.getInstance().connect(device, gattCallback);
            }
        }


    }

    public void setAddFpListener(SetAddFpListener addFpListener) {
        this.addFpListener = addFpListener;
    }

    /**
     * 添加连接回调接口
     * @param connectListener
     * @param simpleTag
     */
    public void addConnectListener(BleConnectListener connectListener, String simpleTag) {

        // Duplicates are judged by simpleTag only. A second listener under a tag already present
        // is ignored, while one listener under two tags is added twice and gets every callback
        // twice.
        if (connectListeners != null) {
            if (!simpleTags.contains(simpleTag)) {
                simpleTags.add(simpleTag);
                connectListeners.add(connectListener);
                LogUtils.e("BleUtils 添加一个观察者 simpleTag ：" + simpleTag + " size: " + connectListeners.size());
            } else {
                LogUtils.e("BleUtils 当前观察者已经存在 simpleTag ：" + simpleTag + " size: " + connectListeners.size());
            }
        }

    }



    /**
     * Removes the tag and the given listener only when the tag is registered. With an unknown tag
     * nothing is removed, even if the listener is in the list.
     */
    public void removeConnectListener(BleConnectListener mConnectListener, String simpleTag) {
        if (connectListeners != null) {
            if (simpleTags.contains(simpleTag)) {
                simpleTags.remove(simpleTag);
                connectListeners.remove(mConnectListener);
                LogUtils.e("BleUtils 移除一个观察者 simpleTag ：" + simpleTag + " size: " + connectListeners.size());
            } else {
                LogUtils.e("BleUtils 当前观察者不存在 simpleTag ：" + simpleTag + " size: " + connectListeners.size());
            }
        }
    }


    public void setBle101Listener(Ble101Listener ble101Listener) {
        this.ble101Listener = ble101Listener;
    }

    /**
     * Guarded by isScaning so BleManager.cancelScan is only called while a scan is in progress.
     */
    public void cancelScan() {
        if (isScaning())
            BleManager.getInstance().cancelScan();
    }

    private BleUtils() {


    }



    /**
     * Opens notifications on a newly connected device, picking the UUID pool from the value
     * analysisServiceUUID saved for its mac. The outcome comes back through createNotifyCallback,
     * so on this path connect listeners hear connectSucc from its onNotifySuccess and not from the
     * GATT connection itself. A null device posts action_error_NotifyCallBack with code 2.
     */
    private void notifyDevice(BleDevice deviceBvDevice) {


        LogUtils.i("BaseAsyncTaskToDoImpl[ deviceNotify ] 打开 通知设备结果 " + deviceBvDevice);
        BleDevice bleDevice = deviceBvDevice;
        if (bleDevice == null) {
            LogUtils.i("BaseAsyncTaskToDoImpl[ deviceNotify ]  bleDevice == null");
            postNotifyError("", new BleException(2, ErrorDeviceCodeHandler.DeviceCode.OONull.getCodeMsg()) {

            }, true);
            return;
        }

        Object deviceModel = SharedManager.getInstance().getValue(bleDevice.getMac(),"");

        // NEW_DEVICE switches to pool 1 and OLD_DEVICE to pool 0. Any other stored value, including
        // none, leaves the current UUIDs as they are, so they may still be pool 1 from an earlier device.
        if(NEW_DEVICE.equals(deviceModel)){

            UUID_SERVICE = UUID_SERVICE_POOL[1] ;
            UUID_WRITE = UUID_WRITE_POOL[1];
            UUID_NOTIFY = UUID_NOTIFY_POOL[1];
        } else if (OLD_DEVICE.equals(deviceModel)) {
            UUID_SERVICE = UUID_SERVICE_POOL[0];
            UUID_WRITE = UUID_WRITE_POOL[0];
            UUID_NOTIFY = UUID_NOTIFY_POOL[0];
        }

        // Subscribes to the notify characteristic of whichever pool is selected at this moment.
        BleManager.getInstance().notify(bleDevice, UUID_SERVICE, UUID_NOTIFY, createNotifyCallback());


    }

    /**
     * Posts the same code-10 error event that startScan posts on unsupported hardware, so callers
     * can raise it themselves.
     */
    public void throwIsSupportBle() {
        postNotifyError("", new BleException(10, ErrorDeviceCodeHandler.DeviceCode.IS_SUPPER_BLE.getCodeMsg()) {

        }, true);
    }

    /**
     * Each override calls super first and then forwards the result. getFpDoing hands its AddFpBean
     * index to addFpListener, and a success object becomes action_success_NotifyCallBack. A notify
     * failure becomes action_error_NotifyCallBack, keeping the device id and retry flag, and
     * notify success triggers notifyConnectSuccess. A new instance is built on each notifyDevice
     * call.
     */
    private MyBleNotifyCallback createNotifyCallback() {

        return new MyBleNotifyCallback() {

            @Override
            public void getFpDoing(AddFpBean addFpBean) {
                super.getFpDoing(addFpBean);
                if(addFpListener != null){
                    addFpListener.addFpCallBack(addFpBean.fpIndex);
                }
            }

            @Override
            public void onSuccessCallBack(Object obj) {
                super.onSuccessCallBack(obj);

                postNotifySuccess(obj);

            }

            @Override
            public void onMyNotifyFalid(String bleID, BleException exception, boolean isRetry) {
                super.onMyNotifyFalid(bleID, exception, isRetry);
                postNotifyError(bleID, exception, isRetry);

            }

            // Only logs the connected devices and the raw data as hex, then passes the bytes to
            // the superclass unchanged.
            @Override
            public void onCharacteristicChanged(byte[] data) {

                List<BleDevice> bleDeviceList = BleManager.getInstance().getAllConnectedDevice();
                LogUtils.e("BaseAsyncTaskToDoImpl 连接BLE的设备总数 :" +bleDeviceList.size());
                for(BleDevice bleDevice : bleDeviceList){
                    LogUtils.e("BaseAsyncTaskToDoImpl 连接BLE的设备总数 MAC : " +bleDevice.getMac());
                }
                LogUtils.i("BaseAsyncTaskToDoImpl " + "连接设备6 获取通知改变成功 " +
                        "长度 ： " + "" + "数据 : " + StringChangeTool.bytesToHexString(data));
                super.onCharacteristicChanged(data);
            }

            @Override
            public void onNotifySuccess() {
                super.onNotifySuccess();

                notifyConnectSuccess();
            }
        };

    }


    /**
     * Stops notifications for the current mac using the UUIDs selected now. It returns false when
     * the mac has no hashMap entry or its device is null, and otherwise returns BleManager's own
     * result.
     */
    public boolean stopNotify() {

        String currentBleMac = new CurrentMacBean().getCurrentBleMac();
        DeviceBeanList getDeviceBean = hashMap.get(currentBleMac);
        if (getDeviceBean == null) {
            return false;
        }
        BleDevice bleDevice = getDeviceBean.getBleDevice();
        LogUtils.i("BaseAsyncTaskToDoImpl[ stopNotify ] 停止通知设备结果 ");
        if (bleDevice == null) {
            LogUtils.i("BaseAsyncTaskToDoImpl[ stopNotify ]  bleDevice == null");
            return false;
        }


        return BleManager.getInstance().stopNotify(bleDevice, UUID_SERVICE, UUID_NOTIFY);


    }


    /**
     * True only when the current mac has an entry in hashMap, which setHashMap fills on connect
     * success; nothing is scanned or searched for here.
     */
    public boolean findDevice() {


        String currentBleMac = new CurrentMacBean().getCurrentBleMac();
        DeviceBeanList getDeviceBean = hashMap.get(currentBleMac);
        if (getDeviceBean == null) {
            LogUtils.e(" bleDevice : 设备扫描完成 没有找个这个设备 " + currentBleMac);
            return false;
        }

        LogUtils.e(" bleDevice : 设备扫描完成 找个这个设备 ");
        return true;
    }

    /**
     * Sends bytes to the current device on UUID_SERVICE/UUID_WRITE. Checks run in order and each
     * one ends the call: no hashMap entry gives notifyDisconnected, and a null device gives
     * action_error_WriteCallBack with code 2. A zero-length array gives the same event with code
     * 6, and a lost link gives notifyConnectFailed. The result arrives later through
     * writeCallback.
     */
    public void write(byte[] bytes) {
        String currentBleMac = new CurrentMacBean().getCurrentBleMac();
        DeviceBeanList getDeviceBean = hashMap.get(currentBleMac);
        if (getDeviceBean == null) {
            notifyDisconnected();
            return;
        }
        BleDevice bleDevice = getDeviceBean.getBleDevice();
        if (bleDevice == null) {
            LogUtils.i("BaseAsyncTaskToDoImpl[ write ]  bleDevice == null");
            postWriteError(new BleException(2, ErrorDeviceCodeHandler.DeviceCode.OONull.getCodeMsg()) {

            });
            return;
        }


        LogUtils.i("BaseAsyncTaskToDoImpl " + "写入数据 bleDevice : " + bleDevice.getMac() + "\n" + " UUID_SERVICE : " + UUID_SERVICE + "\n" + " 写入 byte[] " + StringChangeTool.parseByte2HexStr(bytes));
        // The bytes are decoded only to test for emptiness. A zero-length array decodes to an
        // empty string and is rejected, while any non-empty array decodes to at least one
        // character and passes.
        if (TextUtils.isEmpty(new String(bytes))) {
            postWriteError(new BleException(6, ErrorDeviceCodeHandler.DeviceCode.OOData.getCodeMsg()) {

            });
            LogUtils.i("BaseAsyncTaskToDoImpl[ write ] data[] = null 或者 = 空字符串 ");
            return;
        }

        // A map entry alone does not prove a live link, so BleManager is asked directly before
        // writing.
        if (!isConnected(currentBleMac)) {
            LogUtils.i("BaseAsyncTaskToDoImpl write 写入时，设备 连接断开");
            notifyConnectFailed();
            return;
        }


        BleManager.getInstance().write(
                bleDevice,
                UUID_SERVICE,
                UUID_WRITE,
                bytes,
                writeCallback);
    }

    /**
     * Reads from the notify characteristic of the current service, not the write one. A missing
     * map entry is reported to all connect listeners as a disconnect. A null device is reported
     * only to myBleReadCallback with code 2, and to nobody when that callback is null.
     */
    public void read(
            MyBleReadCallback myBleReadCallback
    ) {


        String currentBleMac = new CurrentMacBean().getCurrentBleMac();
        DeviceBeanList getDeviceBean = hashMap.get(currentBleMac);
        if (getDeviceBean == null) {
            notifyDisconnected();
            return;
        }
        BleDevice bleDevice = getDeviceBean.getBleDevice();

        LogUtils.i("BaseAsyncTaskToDoImpl[ read ] 开始读取数据 ");

        if (bleDevice == null) {
            LogUtils.i("BaseAsyncTaskToDoImpl[ read ]  bleDevice == null");
            if (myBleReadCallback != null)
                myBleReadCallback.onReadFailure(new BleException(2, ErrorDeviceCodeHandler.DeviceCode.OONull.getCodeMsg()) {

                });
            return;
        }
        BleManager.getInstance().read(
                bleDevice,
                UUID_SERVICE,
                UUID_NOTIFY,
                myBleReadCallback);
    }

    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        return BleManager.getInstance().getBluetoothGatt(bleDevice);
    }

    /**
     * Static so it works without the instance; an empty or null mac gives false without asking
     * BleManager.
     */
    public static boolean isConnected(String currentBleMac) {


        if (TextUtils.isEmpty(currentBleMac)) {
            LogUtils.i("BaseAsyncTaskToDoImpl[ isConnected ]  bleDevice == null");
            return false;
        }


        return BleManager.getInstance().isConnected(currentBleMac);
    }

    /**
     * Tears down BleManager only; the listeners, hashMap and the static UUID selection here keep
     * their contents.
     */
    public void destroy() {
        BleManager.getInstance().destroy();
    }

    /**
     * put replaces any earlier entry under the same mac, so the map holds one DeviceBeanList per
     * mac, the latest one given. bleDevice must not be null, since its mac is read without a
     * guard.
     */
    public static void setHashMap(BleDevice bleDevice, DeviceBeanList deviceData) {

        if (hashMap != null) {
            if (hashMap.containsKey(bleDevice.getMac())) {
                hashMap.remove(deviceData);

            }
            LogUtils.e(" BaseAsyncTaskToDoImpl : " + bleDevice.getMac());
            hashMap.put(bleDevice.getMac(), deviceData);
        }

    }


    /**
     * Turns BleManager's write outcome into events: success posts action_success_WriteCallBack and
     * failure posts action_error_WriteCallBack with the exception. One shared instance serves
     * every write.
     */
    private MyBleWriteCallback writeCallback = new MyBleWriteCallback() {
        @Override
        public void myWriteSuccess() {
            super.myWriteSuccess();
            LogUtils.i("BaseAsyncTaskToDoImpl" + " 数据写入成功回调: ");
            postWriteSuccess();
        }

        @Override
        public void onWriteFailure(BleException exception) {
            super.onWriteFailure(exception);
            LogUtils.i("BaseAsyncTaskToDoImpl" + " 数据写入失败回调: ");
            postWriteError(exception);
        }


    };

    /**
     * The retry flag travels as the event's third value, after the device id and exception.
     */
    private void postNotifyError(String bleID, BleException exception, boolean isRetry) {

        postEvent(bleID, exception, isRetry, "action_error_NotifyCallBack");
    }

    /**
     * Reached from connectMac when the device is already connected and from onNotifySuccess.
     * Connect listeners are told first, then action_notifysuccess goes to the message listeners.
     */
    private void notifyConnectSuccess() {
        LogUtils.i("BaseAsyncTaskToDoImpl " + " RxExceptionHandler 连接并打开通知成功 mConnectListener : " +
                "UUID_SERVICE = " + UUID_SERVICE + "UUID_WRITE = " + UUID_WRITE + "UUID_NOTIFY = " + UUID_NOTIFY + connectListeners.size());
        if (connectListeners != null && connectListeners.size() > 0) {
            for (BleConnectListener connectListener : connectListeners) {
                connectListener.connectSucc();
            }
        }
        postEvent("", "action_notifysuccess");
    }


    private void postNotifySuccess(Object obj) {
        postEvent("", obj, "action_success_NotifyCallBack");

    }

    private void postWriteError(BleException exception) {
        postEvent("", exception, "action_error_WriteCallBack");
    }

    private void postWriteSuccess() {
        postEvent("", "action_success_WriteCallBack");
    }


    /**
     * Each connect listener gets onDisConnected, then stopNotify runs for the current mac, then
     * action_notify_DisConnected is posted. write and read also land here when the current mac has
     * no map entry.
     */
    private void notifyDisconnected() {
        LogUtils.i("BaseAsyncTaskToDoImpl 断开连接 notifyDisConnected : " + connectListeners.size());
        if (connectListeners != null && connectListeners.size() > 0) {
            for (BleConnectListener connectListener : connectListeners) {
                connectListener.onDisConnected();
            }
        }
        stopNotify();
        postEvent("", "action_notify_DisConnected");
    }

    /**
     * Tells connect listeners connectFaild and posts action_notify_connectfail. It is reached from
     * a write on a dropped link and from connect failures other than code 101.
     */
    private void notifyConnectFailed() {
        LogUtils.i("BaseAsyncTaskToDoImpl 连接失败 mConnectListener : " + connectListeners.size());
        if (connectListeners != null && connectListeners.size() > 0) {
            for (BleConnectListener connectListener : connectListeners) {
                connectListener.connectFaild();
                stopNotify();
            }
        }
        postEvent("", "action_notify_connectfail");

    }


    /**
     * Receives BleManager's connection lifecycle for every connect started by connectMac.
     */
    private MyBleGattCallback gattCallback = new MyBleGattCallback() {
        @Override
        public void onStartConnect() {
            super.onStartConnect();

            if (connectListeners != null && connectListeners.size() > 0) {
                for (BleConnectListener connectListener : connectListeners) {
                    connectListener.onStartConnect();
                }
            }
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            super.onConnectFail(bleDevice, exception);
            disconnectAllDevices();


            if (101 == exception.getCode()) {
                if (ble101Listener != null) {
                    LogUtils.e("BaseAsyncTaskToDoImpl   happd101Error 101101101，exception.getCode() ");
                    ble101Listener.happd101Error();
                }
            } else if (102 == exception.getCode()) {
                LogUtils.e("BaseAsyncTaskToDoImpl  蓝牙未开启");
                BleManager.getInstance().enableBluetooth();
                notifyConnectFailed();
            } else {
                LogUtils.e("BaseAsyncTaskToDoImpl   exception " + exception.toString());
                notifyConnectFailed();
            }
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            super.onDisConnected(isActiveDisConnected, device, gatt, status);
            disconnectAllDevices();
            notifyDisconnected();
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            super.onConnectSuccess(bleDevice, gatt, status);

            DeviceBeanList deviceBeanList = new DeviceBeanList();
            deviceBeanList.setBleDevice(bleDevice);
            notifyDevice(bleDevice);


            if (notifyNamesListeners != null && notifyNamesListeners.size() > 0) {

                for(NotifyNamesListener listener:notifyNamesListeners){
                    listener.onNotifyNamesReceive();
                }
            }

            setHashMap(bleDevice, deviceBeanList);

        }
    };

    /**
     * Disconnects every entry with a non-null BleDevice, then clears the map in one step after the
     * loop, so the key set is never changed while it is being iterated.
     */
    public void disconnectAllDevices() {


        if (hashMap == null) return;
        Set<String> keySet = hashMap.keySet();
        Iterator<String> it = keySet.iterator();
        while (it.hasNext()) {
            String temp = it.next();
            if (hashMap != null) {
                DeviceBeanList deviceBeanList = hashMap.get(temp);
                if (deviceBeanList != null) {
                    BleDevice bleDevice = deviceBeanList.getBleDevice();
                    if (bleDevice != null) {
                        BleManager.getInstance().disconnect(bleDevice);
                    }
                }

            }
        }
        hashMap.clear();
        LogUtils.e("BaseAsyncTaskToDoImpl--------- disconnectAllDevices");
    }

    /**
     * 注册消息接收接口
     * @param listener
     */
    public void registMessageListeners(OnHandleMessageListener listener) {

        // No duplicate check: adding the same listener twice makes it receive each event twice.
        if (messageListeners != null) {
            messageListeners.add(listener);
            LogUtils.i("BaseAsyncTaskToDoImpl 注册获取数据接口 : " + messageListeners.size());
        }

    }


    /**
     * 注册名称通知接口，只保留一个
     * @param notifyNamesListener
     */
    public void registNotifyNamesListeners(NotifyNamesListener notifyNamesListener) {

        // Clearing first replaces any earlier listener, so only the latest registration is called
        // on connect success.
        notifyNamesListeners.clear();
        if (notifyNamesListeners != null) {
            notifyNamesListeners.add(notifyNamesListener);
        }

    }


    public void removeNotifyNamesListeners() {

        if (notifyNamesListeners != null) {
            notifyNamesListeners.clear();
        }

    }

    /**
     * Builds an event carrying only the device id and action tag. It is delivered synchronously,
     * on the caller's thread, to each message listener in registration order.
     */
    public void postEvent(String bleID, String event) {

        // Not named actionTag: inside the event that name is BaseBleEvent's own field, still null here.
        final String tag = event;
        BaseBleEvent baseBleEvent = new BaseBleEvent<String, String, String>(bleID) {
            @Override
            protected String returnActionTag() {
                return tag;
            }
        };

        if (messageListeners != null) {
            for (OnHandleMessageListener messageListener : messageListeners) {

                LogUtils.i("BaseAsyncTaskToDoImpl postEventpostEvent : " + messageListeners.size());
                messageListener.onEventMessageReceive(baseBleEvent);
            }
        }


    }

    /**
     * Same delivery as the two-argument form, with a payload as the event's second value; it
     * carries parsed notify data and write exceptions.
     */
    public void postEvent(String bleID, Object object, String event) {

        final String tag = event;
        BaseBleEvent baseBleEvent = new BaseBleEvent<String, Object, String>(bleID, object) {
            @Override
            protected String returnActionTag() {

                return tag;
            }
        };

        if (messageListeners != null) {
            for (OnHandleMessageListener messageListener : messageListeners) {
                LogUtils.i("BaseAsyncTaskToDoImpl postEventpostEvent : " + messageListeners.size());
                messageListener.onEventMessageReceive(baseBleEvent);
            }
        }


    }


    /**
     * Three-value form used for notify errors, carrying the id, the exception and the retry flag.
     * The tag is logged whenever a receiver calls returnActionTag, not when the event is posted.
     */
    public void postEvent(String bleID, Object object, Boolean bleFaild, String event) {
        final String tag = event;
        BaseBleEvent baseBleEvent = new BaseBleEvent<String, Object, Boolean>(bleID, object, bleFaild) {
            @Override
            protected String returnActionTag() {
                LogUtils.i("BaseAsyncTaskToDoImpl EventBus postEvent : " + tag);
                return tag;
            }
        };

        if (messageListeners != null) {
            for (OnHandleMessageListener messageListener : messageListeners) {
                LogUtils.i("BaseAsyncTaskToDoImpl postEventpostEvent : " + messageListeners.size());
                messageListener.onEventMessageReceive(baseBleEvent);
            }
        }

    }

    /**
     * Sets the static UUIDs from a device's advertised service UUIDs and saves the choice per mac
     * for notifyDevice. A record that fails to parse changes nothing. A record with no service
     * UUIDs selects pool 0 and saves OLD_DEVICE.
     */
    public static void analysisServiceUUID(BleDevice device) {

        ScanRecordUtil scanRecordUtil = ScanRecordUtil.parseFromBytes(device.getScanRecord());

        if(scanRecordUtil == null) return;


        if(scanRecordUtil.getServiceUuids() == null || scanRecordUtil.getServiceUuids().size() <=0 ){
            UUID_SERVICE = UUID_SERVICE_POOL[0];
            UUID_WRITE = UUID_WRITE_POOL[0];
            UUID_NOTIFY = UUID_NOTIFY_POOL[0];
            SharedManager.getInstance().setValue(device.getMac(),OLD_DEVICE);
        }else{


            // Every entry overwrites the previous choice, so the last one decides. For example,
            // two non-null UUIDs end on pool 1 and NEW_DEVICE, while a list whose last entry is
            // null ends on pool 0 and OLD_DEVICE. Any non-null UUID counts, whatever its value.
            for(ParcelUuid parcelUuid : scanRecordUtil.getServiceUuids()){
                if(parcelUuid == null || parcelUuid.getUuid() == null){

                    UUID_SERVICE = UUID_SERVICE_POOL[0];
                    UUID_WRITE = UUID_WRITE_POOL[0];
                    UUID_NOTIFY = UUID_NOTIFY_POOL[0];
                    SharedManager.getInstance().setValue(device.getMac(),OLD_DEVICE);
                }else{

                    UUID_SERVICE = UUID_SERVICE_POOL[1];
                    UUID_WRITE = UUID_WRITE_POOL[1];
                    UUID_NOTIFY = UUID_NOTIFY_POOL[1];
                    SharedManager.getInstance().setValue(device.getMac(),NEW_DEVICE);

                }
            }
        }
    }
}
