/*
 * Wraps one BLE device from a scan: create filters advertisements by service code, connect opens
 * GATT, and the GATT callback discovers services, subscribes every notifying or indicating
 * characteristic of a matched service, and relays each changed value. Status and data reach the
 * Callback only through the handler given to connect (the main looper if none), so callers see
 * them on that thread. Descriptor writes are queued and sent one at a time, each write completion
 * starting the next.
 */
package ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import java.util.ArrayDeque;
import java.util.List;
import java.util.UUID;

import app.ble.BluetoothUuids;
import ftms.FtmsStatus;

/**
 * A BLE device found in a scan. It connects over GATT, subscribes to the characteristics of the
 * services it matches (by 16-bit service code) and reports data and connection states.
 */
@SuppressLint("MissingPermission")
public class BleDevice {

    /**
     * Both methods are called on the handler's thread; the descriptor argument of onDataUpdated is
     * always null here.
     */
    public interface Callback {
        void onDataUpdated(BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor);

        void onStatusUpdated(FtmsStatus status, Object extra);
    }

    /** Client characteristic configuration descriptor. */
    private static final UUID CCC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public String mac;
    public String name;
    public String subtitle;
    public int rssi;
    public boolean connected;
    public boolean isCurrent;
    protected final BluetoothDevice device;
    /**
     * Codes of the services whose characteristics get subscribed; the two-argument constructor
     * leaves this empty, so such a device subscribes nothing.
     */
    protected final int[] serviceCodes;
    /**
     * Set by connect and cleared by disconnect or by a disconnect of the same GATT object.
     */
    private BluetoothGatt gatt;
    private Handler handler;
    private Callback callback;
    /** GATT allows one write at a time, so the subscriptions are written one after the other. */
    private final ArrayDeque<BluetoothGattDescriptor> pendingWrites = new ArrayDeque<>();

    public BleDevice(String address, BluetoothDevice device) {
        this(address, null, 0, null, device);
    }

    public BleDevice(String mac, String name, int rssi, ScanRecord record, BluetoothDevice device, int... serviceCodes) {
        // Without a mac the device's own address is used, so a device built only from a
        // BluetoothDevice still has an id.
        this.mac = mac != null ? mac : (device != null ? device.getAddress() : null);
        this.name = name;
        this.rssi = rssi;
        this.device = device;
        this.serviceCodes = serviceCodes;
        // Falls back to the mac when the scan record has no device name.
        this.subtitle = record != null && record.getDeviceName() != null ? record.getDeviceName() : this.mac;
    }

    /**
     * Returns a device only when the advertisement names one of the given service codes (for
     * example 0x1826 fitness machine), otherwise null.
     */
    public static BleDevice create(String mac, String name, int rssi, ScanRecord record, BluetoothDevice device, int... serviceCodes) {
        // No scan record or no advertised service UUIDs means no device.
        List<ParcelUuid> uuids = record != null ? record.getServiceUuids() : null;
        if (uuids == null) {
            return null;
        }
        for (ParcelUuid uuid : uuids) {
            // For example, with serviceCodes {0x1826} an advertised UUID whose short value is
            // 0x1826 yields a device, and the first match is enough.
            if (contains(serviceCodes, BluetoothUuids.getShortUuidValue(uuid.getUuid()))) {
                return new BleDevice(mac, name, rssi, record, device, serviceCodes);
            }
        }
        return null;
    }

    private static boolean contains(int[] codes, int code) {
        if (codes == null) return false;
        for (int c : codes) {
            if (c == code) return true;
        }
        return false;
    }

    public String getDeviceId() {
        return mac;
    }

    /** Whether the characteristics of this service are subscribed. */
    public boolean matchesService(int code, BluetoothGattService service) {
        // Only the code is checked; the service object is not used.
        return contains(serviceCodes, code);
    }

    /** Whether this characteristic of a matched service is subscribed. */
    public boolean matchesCharacteristic(BluetoothGattCharacteristic characteristic) {
        // Any characteristic that can notify or indicate counts; the UUID is not checked.
        return (characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0;
    }

    public void connect(Context context, Handler handler, Callback callback) {
        // The handler and callback are stored before connectGatt because GATT callbacks post
        // through them.
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        this.callback = callback;
        postStatus(FtmsStatus.connecting, null);
        // autoConnect false asks for a direct connection now, not a background reconnect.
        gatt = device.connectGatt(context, false, gattCallback);
    }

    public void disconnect() {
        // The field is cleared first, so a later disconnect callback for this object does not
        // touch a newer connection; no disconnected status is posted from here.
        BluetoothGatt g = gatt;
        gatt = null;
        connected = false;
        if (g != null) {
            g.disconnect();
            g.close();
        }
    }

    private void writeNext(BluetoothGatt g) {
        // Sends at most one descriptor; the rest wait for onDescriptorWrite, since GATT handles
        // one write at a time.
        BluetoothGattDescriptor d = pendingWrites.poll();
        if (d != null) g.writeDescriptor(d);
    }

    private void postStatus(FtmsStatus status, Object extra) {
        // Before connect the callback is null, so nothing is posted and the still-null handler is
        // never used.
        Callback cb = callback;
        if (cb != null) handler.post(() -> cb.onStatusUpdated(status, extra));
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                postStatus(FtmsStatus.discoveringServices, null);
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connected = false;
                g.close();
                // Clears the field only if it still holds this GATT, so a newer connection is
                // kept.
                if (gatt == g) gatt = null;
                postStatus(FtmsStatus.disconnected, status);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            for (BluetoothGattService service : g.getServices()) {
                if (!matchesService(BluetoothUuids.getShortUuidValue(service.getUuid()), service)) continue;
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    if (!matchesCharacteristic(c)) continue;
                    g.setCharacteristicNotification(c, true);
                    BluetoothGattDescriptor d = c.getDescriptor(CCC_DESCRIPTOR);
                    if (d != null) {
                        // A characteristic that can do both is subscribed with notifications.
                        d.setValue((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                                ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                        pendingWrites.add(d);
                    }
                }
            }
            // connected and the connected status come before the queued subscriptions are written,
            // so the first values may arrive a little later.
            connected = true;
            writeNext(g);
            postStatus(FtmsStatus.connected, null);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // The write status is not checked; the queue goes on either way.
            writeNext(g);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            Callback cb = callback;
            byte[] value = characteristic.getValue();
            // The value is copied into a new characteristic, so the posted copy keeps this
            // notification's bytes even if the next notification changes the original before the
            // handler runs.
            BluetoothGattCharacteristic copy = new BluetoothGattCharacteristic(characteristic.getUuid(),
                    characteristic.getProperties(), characteristic.getPermissions());
            copy.setValue(value != null ? value.clone() : null);
            if (cb != null) handler.post(() -> cb.onDataUpdated(copy, null));
        }
    };
}
