/*
 * Drives one Bluetooth LE link through static state: init caches the manager and adapter,
 * scanStart and scanStop report devices, and connect opens the single GATT client. That client's
 * callback advances mState and asks for notifications on the TX characteristic. Outgoing commands
 * pass through send, which queues them in sendBuffer and writes them one at a time to the RX
 * characteristic; the next one leaves when onCharacteristicWrite reports the previous one. Scan
 * results, link changes, and written and received data reach the rest of the app as BleEvent
 * objects on the default EventBus. init needs mContext set, and scanning or connecting return
 * false until init has cached the adapter.
 */
package com.cyvaza.unit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.hjq.toast.ToastUtils;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * The NewApi and MissingPermission lint checks are silenced for the whole class, so the SDK_INT
 * branches and requestPermission carry the API-level and permission handling instead of lint.
 */
@SuppressLint({"NewApi", "MissingPermission"})
public class Ble {

    // Phase held in mState: scanStart sets SCANING, connect sets CONNECTING, the GATT callback
    // sets CONNECTED and then DISCOVERED, and scanStop, disconnect, close and the failure paths
    // return it to NONE.
    public enum BleState {
        NONE, SCANING, CONNECTING, CONNECTED, DISCOVERED
    }

    // Kind of a posted BleEvent; READY is not posted anywhere in this class.
    public enum BleAction {
        NONE, CONNECTED, DISCONNECTED, DISCOVERED, READY, CHANGED, WRITE, SCAN
    }

    // Payload posted on the EventBus, a string-keyed map whose keys here are "name" and "address"
    // for SCAN and "value" for WRITE and CHANGED. Getters cast without checking, so a wrong type
    // throws ClassCastException, and getInt on a missing key throws NullPointerException when
    // unboxing.
    public static class BleEvent {
        private BleAction mAction = BleAction.NONE;
        private Map<String, Object> mData = new HashMap<String, Object>();

        public BleEvent(BleAction action) {
            mAction = action;
        }

        public BleAction getAction() {
            return mAction;
        }

        public void setObject(String key, Object value) {
            mData.put(key, value);
        }

        public Object getObject(String key) {
            return mData.get(key);
        }

        public void setString(String key, String value) {
            mData.put(key, value);
        }

        public String getString(String key) {
            return (String) mData.get(key);
        }

        public void setInt(String key, int value) {
            mData.put(key, value);
        }

        public int getInt(String key) {
            return (int) mData.get(key);
        }

        public void setBytes(String key, byte[] value) {
            mData.put(key, value);
        }

        public byte[] getBytes(String key) {
            return (byte[]) mData.get(key);
        }
    }

    // Public and static, and written both by callers and from the GATT callback thread without a
    // lock.
    public static BleState mState = BleState.NONE;
    // Must be assigned before init, connect or requestPermission, since init dereferences it
    // directly.
    public static Context mContext;

    private static BluetoothManager mBluetoothManager;
    private static BluetoothAdapter mBluetoothAdapter;
    // The one current client. connect replaces it only after closing the old one, close sets it to
    // null, and onConnectionStateChange compares incoming clients against it to tell stale links
    // apart.
    private static BluetoothGatt mBluetoothGatt;

    // Client characteristic configuration descriptor; writing ENABLE_NOTIFICATION_VALUE to it on
    // the TX characteristic makes the peripheral send notifications.
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    //6E400001-B5A3-F393-E0A9-E50E24DCCA9E
    public final static UUID RX_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    //6E400002
    public final static UUID RX_CHAR_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");

    //6E400003
    public final static UUID TX_CHAR_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    public static List<Byte> rxBuffer = new ArrayList<>();
    // Pending commands. Index 0 is the one being written or awaiting its write callback; it is
    // removed only in onCharacteristicWrite, and connect empties the queue.
    public static List<byte[]> sendBuffer = new ArrayList<>();

    // Wall-clock milliseconds of the last write the stack accepted; send compares it with now to
    // detect a stalled queue.
    public static long sendDate = 0;


    // The manager and adapter are looked up once and then cached, but every call still rechecks
    // the LE feature and whether the adapter is enabled. A false result when the radio is off is
    // what makes requestPermission ask the user to turn it on.
    public static boolean init() {
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                return false;
            }
        }
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = mBluetoothManager.getAdapter();
            if (mBluetoothAdapter == null) {
                return false;
            }
        }
        if (!mBluetoothAdapter.isEnabled()) {
            return false;
        }
        return true;
    }

    // Found devices arrive through mScanCallback on API 21 and later, or through mLeScanCallback
    // before that. The scan has no filter or timeout and runs until scanStop. Without a cached
    // adapter it returns false and leaves mState unchanged.
    public static boolean scanStart() {
        if (mBluetoothAdapter == null) {
            return false;
        }
        mState = BleState.SCANING;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The scanner is null while Bluetooth is off, even after init has passed.
            if (mBluetoothAdapter.getBluetoothLeScanner() == null) {
                mState = BleState.NONE;
                return false;
            }
            mBluetoothAdapter.getBluetoothLeScanner().startScan(mScanCallback);
            return true;
        } else {
            return mBluetoothAdapter.startLeScan(mLeScanCallback);
        }
    }

    // mState is reset only if it is still SCANING, so stopping a scan after connect has begun
    // keeps CONNECTING or later. The same callback objects passed to the start calls identify the
    // scan to stop.
    public static void scanStop() {
        if (mState == BleState.SCANING) {
            mState = BleState.NONE;
        }
        if (mBluetoothAdapter == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mBluetoothAdapter.getBluetoothLeScanner() != null) {
                mBluetoothAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
            }
        } else {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    // addr must be non-null, and getRemoteDevice throws IllegalArgumentException for a malformed
    // address. autoConnect is false, so the attempt is direct. A true result only means the
    // attempt began; the outcome arrives later as a CONNECTED or DISCONNECTED event.
    public static boolean connect(String addr) {
        if (addr.equals("") || mBluetoothAdapter == null) {
            return false;
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(addr);
        if (device == null) {
            return false;
        }
        // Queued commands and any open client belong to the previous link and are dropped before
        // the new one starts.
        sendBuffer.clear();
        close();
        // This comes after close because close resets mState to NONE.
        mState = BleState.CONNECTING;
        mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
        if (mBluetoothGatt == null) {
            mState = BleState.NONE;
            return false;
        }
        return true;
    }

    // The client stays open; the STATE_DISCONNECTED callback that follows closes it and posts
    // DISCONNECTED, while mState drops to NONE at once.
    public static void disconnect() {
        mState = BleState.NONE;
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
        }
    }

    // After this, write returns false and disconnect does nothing until connect creates a new
    // client.
    public static void close() {
        mState = BleState.NONE;
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
            Common.log("关闭蓝牙");
        }
    }

    // Returns false with no client, before discovery has found the RX service and characteristic,
    // or when the stack does not accept the write. sendDate moves only on an accepted write.
    public static boolean write(final byte[] value) {
        if (mBluetoothGatt != null && value != null) {
            BluetoothGattService service = mBluetoothGatt.getService(RX_SERVICE_UUID);
            if (service == null) {
                return false;
            }
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(RX_CHAR_UUID);
            if (characteristic == null) {
                return false;
            }
            characteristic.setValue(value);
            if (!mBluetoothGatt.writeCharacteristic(characteristic)) {
                Common.log("写蓝牙数据失败");
                return false;
            }
            sendDate = System.currentTimeMillis();
        } else {
            return false;
        }
        return true;
    }

    // Queues a command; at most 21 fit because the size is checked before adding. It is written at
    // once only when nothing is in flight. Otherwise onCharacteristicWrite sends it, or the head
    // is rewritten if the last write began over 2000 ms ago.
    // Synchronized with onCharacteristicWrite, which changes the queue from a Binder thread.
    public static synchronized boolean send(final byte[] value) {
        if (sendBuffer.size() > 20) {
            System.out.println("----发送缓冲区命令行数超过20条");
            return false;
        }
        sendBuffer.add(value);
        if (sendBuffer.size() == 1) {
            // A false result here still leaves the value at the head of the queue, and no write
            // callback will follow, so it is resent only by the stall check of a later send.
            return write(value);
        } else {
            // 如果还有未发送的命令，并且距离上次发送超过2秒，则重启发送机制
            if ((System.currentTimeMillis() - sendDate) > 2000) {
                System.out.println("----超过1秒未处理，重启写蓝牙数据");
                // The head is resent, not the new value: with [A] stalled 2500 ms after its write,
                // send(B) leaves [A, B] and rewrites A, and B follows from onCharacteristicWrite.
                return write(sendBuffer.get(0));
            } else {
                System.out.println("----缓存到队列中");
                return true;
            }
        }
    }

    // If init fails, it opens the system enable-Bluetooth screen with request code 1000 and
    // returns without running callback, so another call is needed once the user has answered.
    // Otherwise it requests the runtime permissions and runs callback only after they are granted.
    public static void requestPermission(Activity activity, final Runnable callback) {
        if (!Ble.init()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, 1000);
        } else {
            AndPermission.with(Ble.mContext).runtime().permission(
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    .onGranted(permissions -> {
                        // Rechecks after the grant; BLUETOOTH_ADMIN is requested but is not part
                        // of this check.
                        if (AndPermission.hasPermissions(Ble.mContext,
                                Manifest.permission.BLUETOOTH,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            //开始操作
                            if (callback != null) {
                                callback.run();
                            }
                        } else {
                            ToastUtils.show("拒绝权限将无法正常使用功能");
                        }
                    })
                    .onDenied(permissions -> {
                        ToastUtils.show("拒绝权限将无法正常使用功能");
                    }).start();
        }
    }

    // ===================== 低版本扫描的回调 ================================

    private static BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        // Legacy scan path. Each report is posted with no de-duplication, and a null name becomes
        // "" so subscribers can use it directly.
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            String name = device.getName();
            if (name == null) {
                name = "";
            }

            BleEvent be = new BleEvent(BleAction.SCAN);
            be.setString("name", name);
            be.setString("address", device.getAddress());
            EventBus.getDefault().post(be);
        }
    };

    // Posts the same SCAN event shape as the legacy path. Batch results and scan failures only
    // reach super, so a failed scan posts nothing and mState stays SCANING until scanStop.
    private static ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            String name = result.getDevice().getName();
            if (name == null) {
                name = "";
            }
            BleEvent be = new BleEvent(BleAction.SCAN);
            be.setString("name", name);
            be.setString("address", result.getDevice().getAddress());
            EventBus.getDefault().post(be);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    };

    // ================ 当前设备的事件通知 ================

    private static BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        // status is not read here: any change reported as STATE_DISCONNECTED is handled the same
        // way, whatever its status. Events are posted from the callback thread, so EventBus
        // subscribers that touch views need a main-thread mode.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Common.log("连接状态：" + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mState = BleState.CONNECTED;
                BleEvent be = new BleEvent(BleAction.CONNECTED);
                EventBus.getDefault().post(be);

                boolean result = gatt.discoverServices();

                // If discovery cannot start, disconnect leads to the STATE_DISCONNECTED path,
                // which does the cleanup.
                if (!result) {
                    disconnect();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A link that a newer connect has replaced only releases its own client.
                if (gatt != mBluetoothGatt) {
                    gatt.close();
                    return;
                }
                mState = BleState.NONE;
                close();
                // Posted after close, so a subscriber that reconnects at once starts with no
                // client left open.
                BleEvent be = new BleEvent(BleAction.DISCONNECTED);
                EventBus.getDefault().post(be);
            }
        }

        // Notifications are enabled in two steps: a local flag through
        // setCharacteristicNotification and a remote CCCD write. If the service, characteristic or
        // descriptor is missing, it returns silently, the link stays CONNECTED and no DISCOVERED
        // event is posted. DISCOVERED is posted right after the descriptor write is issued, not
        // after onDescriptorWrite reports it.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                disconnect();
                return;
            }

            BluetoothGattService service = mBluetoothGatt.getService(RX_SERVICE_UUID);
            if (service == null)
                return;

            BluetoothGattCharacteristic characteristic = service.getCharacteristic(TX_CHAR_UUID);
            if (characteristic == null)
                return;

            // 启用接收通知
            mBluetoothGatt.setCharacteristicNotification(characteristic, true);

            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
            if (descriptor == null)
                return;

            // 设置通知方式
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);

            Common.log("发现服务");
            mState = BleState.DISCOVERED;
            BleEvent be = new BleEvent(BleAction.DISCOVERED);
            EventBus.getDefault().post(be);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Locks the same monitor as send, so queue changes from both sides do not interleave.
            synchronized (Ble.class) {
                // A failed write drops its command instead of retrying it, and nothing further is
                // written here, so the queue waits for a later send's stall check.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    if (sendBuffer.size() > 0)
                        sendBuffer.remove(0);
                    return;
                }
                byte[] value = characteristic.getValue();
                if (value == null)
                    return;
                BleEvent be = new BleEvent(BleAction.WRITE);
                be.setBytes("value", value);
                EventBus.getDefault().post(be);

                // Example: [A, B, C] with A confirmed posts WRITE(A), leaves [B, C] and writes B.
                // If the stack refuses B, B stays at the head.
                if (sendBuffer.size() > 0)
                    sendBuffer.remove(0);

                if (sendBuffer.size() > 0) {
                    write(sendBuffer.get(0));
                    System.out.println("----通过回调写蓝牙数据");
                }
            }
        }

        // Each non-empty notification becomes its own CHANGED event; packets are not framed or
        // joined here.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            final byte[] value = characteristic.getValue();
            if (value == null || value.length == 0)
                return;
            BleEvent be = new BleEvent(BleAction.CHANGED);
            be.setBytes("value", value);
            EventBus.getDefault().post(be);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        }
    };
}
