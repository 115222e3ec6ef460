package com.cyvaza.meter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Bluetooth LE current meter, a device, played through Robolectric's Bluetooth
 * shadows. It shows up in running scans, answers the app's connectGatt with the UART service,
 * sends readings as notifications on TX once the app has enabled them through descriptor 2902,
 * and keeps what the app writes to RX. Like a radio link, it answers a connection, reports a
 * change of link and confirms a write {@link #LATENCY} ms later on the main looper's clock; a
 * client that the app has closed hears no more of its link.
 */
public class Meter {

    /** How the meter answers a connection: links up, drops it while connecting, or never answers. */
    public enum Link { ACCEPT, DROP, IGNORE }

    static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID RX = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID TX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final long LATENCY = 50;

    public Link link = Link.ACCEPT;
    public int connections = 0;

    private final String mAddress;
    private final BluetoothDevice mDevice;
    private final Handler mRadio = new Handler(Looper.getMainLooper());
    private BluetoothGatt mGatt;
    private BluetoothGattCallback mApp;
    private BluetoothGattCharacteristic mTx;
    private boolean mNotifying;
    private byte[] mReceived;

    public Meter(String name, String address) {
        mAddress = address;
        mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice device = shadowOf(mDevice);
        device.setName(name);
        device.setGattConnectionInterceptor(gatt -> {
            connections++;
            mRadio.postDelayed(() -> answer(gatt), LATENCY);
        });
    }

    /** Shows up in every scan that is running now. */
    public void advertise() {
        ScanResult result = new ScanResult(mDevice, null, -60, SystemClock.elapsedRealtimeNanos());
        for (ScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    private void answer(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattCallback app = shadow.getGattCallback();
        if (link == Link.IGNORE) {
            return;
        }
        if (link == Link.DROP) {
            app.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
            return;
        }
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(RX,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        mTx = new BluetoothGattCharacteristic(TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        mTx.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(rx);
        service.addCharacteristic(mTx);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(mTx);
        mGatt = gatt;
        mApp = app;
        mNotifying = false;
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                mRadio.postDelayed(() -> {
                    if (!shadowOf(g).isClosed()) {
                        app.onConnectionStateChange(g, status, newState);
                    }
                }, LATENCY);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                mNotifying = descriptor.getUuid().equals(CCCD)
                        && Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                mReceived = characteristic.getValue().clone();
                mRadio.postDelayed(() -> app.onCharacteristicWrite(g, characteristic, status), LATENCY);
            }
        });
        shadow.notifyConnection(mAddress);
    }

    /**
     * Sends a reading as the 10-byte frame: 0x43, 0x41 for a whole number or 0x42 for tenths, then
     * the five ASCII digits in bytes 3 to 7.
     */
    public void send(float value, boolean tenths) {
        int digits = tenths ? Math.round(value * 10) : Math.round(value);
        byte[] frame = new byte[10];
        frame[0] = 0x43;
        frame[1] = (byte) (tenths ? 0x42 : 0x41);
        frame[2] = ' ';
        System.arraycopy(String.format(Locale.ROOT, "%05d", digits).getBytes(StandardCharsets.US_ASCII), 0, frame, 3, 5);
        frame[8] = '\r';
        frame[9] = '\n';
        notify(frame);
    }

    /** Sends any bytes as a notification on TX, if the app has enabled notifications. */
    public void notify(byte[] bytes) {
        if (mNotifying) {
            mTx.setValue(bytes);
            mApp.onCharacteristicChanged(mGatt, mTx);
        }
    }

    /** What the app last wrote to RX, or null. */
    public byte[] received() {
        return mReceived;
    }

    /** Drops the link. */
    public void drop() {
        shadowOf(mGatt).notifyDisconnection(mAddress);
    }
}
