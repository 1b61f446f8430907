// Stands for FastBle's com.clj.fastble.BleManager: Android's BluetoothAdapter and the stand-in lock.StandInLock.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lock.StandInLock;

public class BleManager {

    private static BleManager instance;

    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
    private int splitWriteNum = 20;
    private long connectOverTime = 10000;

    private Handler handler;
    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback scanCallback;
    private final List<BleDevice> scanResults = new ArrayList<>();
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    private final Map<String, Connection> connections = new LinkedHashMap<>();

    private static final class Connection {
        final BleDevice device;
        final BleGattCallback gattCallback;
        final StandInLock lock;
        BleNotifyCallback notifyCallback;

        Connection(BleDevice device, BleGattCallback gattCallback, StandInLock lock) {
            this.device = device;
            this.gattCallback = gattCallback;
            this.lock = lock;
        }
    }

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    /**
     * The application is ignored here. FastBle keeps its context and takes the adapter from the
     * system's BluetoothManager.
     */
    public void init(Application app) {
    }

    /**
     * Ignored here, while FastBle turns its own logging on or off.
     */
    public BleManager enableLog(boolean enable) {
        return this;
    }

    /** Not read: the stand-in lock never drops a link by itself, nor lets an operation time out. */
    public BleManager setReConnectCount(int count, long interval) {
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        if (num > 0) {
            splitWriteNum = num;
        }
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    /**
     * Ignored here, while FastBle uses it as the time limit for read, write and notify operations.
     */
    public BleManager setOperateTimeout(int timeout) {
        return this;
    }


    private BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isSupportBle() {
        return adapter() != null;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public void enableBluetooth() {
        if (adapter() != null) {
            adapter().enable();
        }
    }

    public void disableBluetooth() {
        if (adapter() != null) {
            adapter().disable();
        }
        for (Connection connection : dropAll()) {
            final Connection c = connection;
            post(new Runnable() {
                @Override
                public void run() {
                    c.gattCallback.onDisConnected(false, c.device, null, 0);
                }
            });
        }
    }


    public void initScanRule(BleScanRuleConfig config) {
        scanRuleConfig = config;
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    public synchronized void scan(final BleScanCallback callback) {
        if (!isBlueEnable() || scanState == BleScanState.STATE_SCANNING) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanStarted(false);
                }
            });
            return;
        }
        scanState = BleScanState.STATE_SCANNING;
        scanCallback = callback;
        scanResults.clear();
        StandInLock lock = StandInLock.get();
        // Only the StandInLock device is ever found, built from its address, name and scan record;
        // nothing scans the air.
        final BleDevice found = new BleDevice(adapter().getRemoteDevice(lock.mac()), lock.name(), lock.scanRecord());
        post(new Runnable() {
            @Override
            public void run() {
                callback.onScanStarted(true);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (BleManager.this) {
                    if (scanCallback != callback) {
                        return;
                    }
                    scanResults.add(found);
                }
                callback.onLeScan(found);
                callback.onScanning(found);
            }
        });
        handler().postDelayed(scanTimeout, scanRuleConfig.getScanTimeOut());
    }

    public void cancelScan() {
        handler().removeCallbacks(scanTimeout);
        stopScan();
    }

    private synchronized void stopScan() {
        if (scanState != BleScanState.STATE_SCANNING) {
            return;
        }
        scanState = BleScanState.STATE_IDLE;
        final BleScanCallback callback = scanCallback;
        final List<BleDevice> found = new ArrayList<>(scanResults);
        scanCallback = null;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onScanFinished(found);
            }
        });
    }


    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        return connect(new BleDevice(adapter().getRemoteDevice(mac), null, null), callback);
    }

    /** Any device but the lock is out of range: the attempt times out. */
    public BluetoothGatt connect(final BleDevice device, final BleGattCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onStartConnect();
            }
        });
        if (!isBlueEnable()) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectFail(device, new BleException(102, "Bluetooth not enable!") {
                    });
                }
            });
            return null;
        }
        final StandInLock lock = StandInLock.get();
        if (!lock.mac().equalsIgnoreCase(device.getMac())) {
            handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectFail(device, new BleException(100, "Timeout Exception Occurred!") {
                    });
                }
            }, connectOverTime);
            return null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                final String mac = device.getMac();
                synchronized (BleManager.this) {
                    connections.put(mac, new Connection(device, callback, lock));
                    lock.connect(new StandInLock.Link() {
                        @Override
                        public void notify(byte[] value) {
                            deliver(mac, lock, value);
                        }
                    });
                }
                callback.onConnectSuccess(device, null, BluetoothGatt.GATT_SUCCESS);
            }
        });
        // Returns null even when the lock connects, while FastBle returns the BluetoothGatt it
        // opens.
        return null;
    }

    private void deliver(final String mac, final StandInLock lock, final byte[] value) {
        post(new Runnable() {
            @Override
            public void run() {
                BleNotifyCallback notifyCallback;
                synchronized (BleManager.this) {
                    Connection c = connections.get(mac);
                    if (c == null || c.lock != lock || c.notifyCallback == null) {
                        return;
                    }
                    notifyCallback = c.notifyCallback;
                }
                notifyCallback.onCharacteristicChanged(value);
            }
        });
    }

    /** Bluetooth on and the lock still linked (StandInLock.reset drops it). */
    private synchronized Connection connection(String mac) {
        Connection c = mac == null ? null : connections.get(mac);
        if (c != null && (!isBlueEnable() || !c.lock.isConnected())) {
            connections.remove(mac);
            c = null;
        }
        return c;
    }

    public boolean isConnected(String mac) {
        return connection(mac) != null;
    }

    public synchronized List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        for (String mac : new ArrayList<>(connections.keySet())) {
            Connection c = connection(mac);
            if (c != null) {
                devices.add(c.device);
            }
        }
        return devices;
    }

    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        // Always null here, because no GATT object exists. FastBle returns the open BluetoothGatt
        // of a connected device.
        return null;
    }

    public void disconnect(BleDevice device) {
        final Connection c;
        synchronized (this) {
            c = connections.remove(device.getMac());
        }
        if (c == null) {
            return;
        }
        c.lock.disconnect();
        post(new Runnable() {
            @Override
            public void run() {
                c.gattCallback.onDisConnected(true, c.device, null, 0);
            }
        });
    }

    public void destroy() {
        handler().removeCallbacks(scanTimeout);
        synchronized (this) {
            scanState = BleScanState.STATE_IDLE;
            scanCallback = null;
        }
        dropAll();
    }

    private synchronized List<Connection> dropAll() {
        List<Connection> dropped = new ArrayList<>(connections.values());
        connections.clear();
        for (Connection c : dropped) {
            c.lock.disconnect();
        }
        return dropped;
    }


    public void notify(BleDevice device, String serviceUuid, String notifyUuid, final BleNotifyCallback callback) {
        Connection c = connection(device.getMac());
        if (c == null) {
            fail(callback, "This device not connect!");
        } else if (!StandInLock.SERVICE_UUID.equalsIgnoreCase(serviceUuid) || !StandInLock.NOTIFY_UUID.equalsIgnoreCase(notifyUuid)) {
            fail(callback, "this characteristic not support notify!");
        } else {
            synchronized (this) {
                c.notifyCallback = callback;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onNotifySuccess();
                }
            });
        }
    }

    private void fail(final BleNotifyCallback callback, final String description) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onNotifyFailure(new BleException(102, description) {
                });
            }
        });
    }

    public synchronized boolean stopNotify(BleDevice device, String serviceUuid, String notifyUuid) {
        Connection c = connection(device.getMac());
        if (c == null || c.notifyCallback == null
                || !StandInLock.SERVICE_UUID.equalsIgnoreCase(serviceUuid) || !StandInLock.NOTIFY_UUID.equalsIgnoreCase(notifyUuid)) {
            return false;
        }
        c.notifyCallback = null;
        return true;
    }

    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, final BleWriteCallback callback) {
        final Connection c = connection(device.getMac());
        if (c == null) {
            fail(callback, "This device not connect!");
            return;
        }
        if (!StandInLock.SERVICE_UUID.equalsIgnoreCase(serviceUuid) || !StandInLock.WRITE_UUID.equalsIgnoreCase(writeUuid)) {
            fail(callback, "this characteristic not support write!");
            return;
        }
        if (data == null || data.length == 0) {
            fail(callback, "the data to be written is empty!");
            return;
        }
        final int total = (data.length + splitWriteNum - 1) / splitWriteNum;
        for (int i = 0; i < total; i++) {
            final int current = i + 1;
            final byte[] piece = Arrays.copyOfRange(data, i * splitWriteNum, Math.min(data.length, (i + 1) * splitWriteNum));
            post(new Runnable() {
                @Override
                public void run() {
                    // FastBle writes through BluetoothGatt and reports from the system's write
                    // callback. Here each piece is handed straight to the lock and reported as
                    // written.
                    c.lock.write(piece);
                    callback.onWriteSuccess(current, total, piece);
                }
            });
        }
    }

    private void fail(final BleWriteCallback callback, final String description) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onWriteFailure(new BleException(102, description) {
                });
            }
        });
    }

    /** The lock's characteristics can be written and notify; none can be read. */
    public void read(BleDevice device, String serviceUuid, String readUuid, final BleReadCallback callback) {
        final String description = connection(device.getMac()) == null
                ? "This device not connect!" : "this characteristic not support read!";
        post(new Runnable() {
            @Override
            public void run() {
                callback.onReadFailure(new BleException(102, description) {
                });
            }
        });
    }


    private synchronized Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private void post(Runnable runnable) {
        handler().post(runnable);
    }
}
