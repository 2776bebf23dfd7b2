package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

/**
 * Stand-in for FastBle's BleManager. The Bluetooth door lock is a device and is not rebuilt here:
 * this simulates one lock in range of the phone, whose address and password are the settings mac
 * and pwd (hex of the password bytes) in lock.properties at the class path root.
 * Scanning needs the phone's Bluetooth adapter to be on and then finds the lock. Connecting opens a
 * real BluetoothGatt to the lock's address; MTU, notify and writes succeed, and once the lock has
 * been written its password it notifies OPENED on the enabled notification. Every callback is
 * delivered on the main Looper; after cancelScan (scan callbacks) or disconnectAllDevice
 * (connection callbacks) the ones still pending are dropped.
 */
public class BleManager {

    private static final BleManager INSTANCE = new BleManager();
    /** What the lock notifies when it has opened. */
    private static final byte[] OPENED = {1};

    private final String lockMac;
    private final byte[] lockPwd;
    private Application context;
    private BluetoothGatt gatt;
    private BleNotifyCallback notifyCallback;
    private int scanId, linkId;

    private BleManager() {
        Properties settings = new Properties();
        try (InputStream in = BleManager.class.getClassLoader().getResourceAsStream("lock.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read lock.properties", e);
        }
        lockMac = settings.getProperty("mac");
        String hex = settings.getProperty("pwd");
        lockPwd = new byte[hex.length() / 2];
        for (int i = 0; i < lockPwd.length; i++) {
            lockPwd[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    public BleManager enableLog(boolean enable) {
        return this;
    }

    public BleManager setReConnectCount(int count, long intervalMillis) {
        return this;
    }

    public BleManager setOperateTimeout(int millis) {
        return this;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void scan(final BleScanCallback callback) {
        if (!isBlueEnable()) {
            post(true, () -> callback.onScanStarted(false));
            return;
        }
        final BleDevice lock = new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(lockMac));
        post(true, () -> callback.onScanStarted(true));
        post(true, () -> callback.onScanning(lock));
        post(true, () -> callback.onScanFinished(Collections.singletonList(lock)));
    }

    public void cancelScan() {
        scanId++;
    }

    public BluetoothGatt connect(final BleDevice device, final BleGattCallback callback) {
        post(false, callback::onStartConnect);
        final BluetoothGatt connection = device.getDevice().connectGatt(context, false, new BluetoothGattCallback() {
        });
        if (connection == null) {
            post(false, () -> callback.onConnectFail(device, new BleException("connectGatt gave no connection")));
            return null;
        }
        gatt = connection;
        post(false, () -> callback.onConnectSuccess(device, connection, BluetoothGatt.GATT_SUCCESS));
        return connection;
    }

    public void setMtu(BleDevice device, final int mtu, final BleMtuChangedCallback callback) {
        post(false, () -> callback.onMtuChanged(mtu));
    }

    public void notify(BleDevice device, String uuidService, String uuidNotify, final BleNotifyCallback callback) {
        notifyCallback = callback;
        post(false, callback::onNotifySuccess);
    }

    public void write(BleDevice device, String uuidService, String uuidWrite, final byte[] data, final BleWriteCallback callback) {
        post(false, () -> callback.onWriteSuccess(1, 1, data));
        final BleNotifyCallback notified = notifyCallback;
        if (notified != null && Arrays.equals(data, lockPwd)) {
            post(false, () -> notified.onCharacteristicChanged(OPENED.clone()));
        }
    }

    public void disconnectAllDevice() {
        linkId++;
        notifyCallback = null;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    /**
     * Runs the callback on the main Looper unless cancelScan (scan) or disconnectAllDevice
     * (connection) has been called since it was posted.
     */
    private void post(final boolean scan, final Runnable callback) {
        final int id = scan ? scanId : linkId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == (scan ? scanId : linkId)) {
                callback.run();
            }
        });
    }
}
