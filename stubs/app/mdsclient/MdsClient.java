// Stand-in for the MDS client (the Movesense MDS SDK that Elnoro sensors speak, which can't be had here): it reaches
// a sensor by its address over the platform Bluetooth GATT API, reports connections with the sensor's serial (the
// last word of its advertised name), and reads heart rate (0x180D/0x2A37) and battery (0x180F/0x2A19).
package app.mdsclient;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import app.contracts.ResultCallback;
import app.mdslistener.MdsListener;
import de.lorletec.elnoro.model.MdsConnectedDevice;
import de.lorletec.elnoro.model.MdsDeviceInfo;

@SuppressLint("MissingPermission")
public class MdsClient {

    public static final MdsClient Instance = new MdsClient();

    private static final UUID HR_SERVICE = uuid(0x180D);
    private static final UUID HR_MEASUREMENT = uuid(0x2A37);
    private static final UUID BATTERY_SERVICE = uuid(0x180F);
    private static final UUID BATTERY_LEVEL = uuid(0x2A19);
    private static final UUID CCC_DESCRIPTOR = uuid(0x2902);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<ResultCallback<MdsConnectedDevice>> connectionListeners = new CopyOnWriteArrayList<>();
    private final Map<String, BluetoothGatt> connections = new HashMap<>();
    private final Map<String, MdsListener> heartRateListeners = new HashMap<>();
    private final Map<String, MdsListener> batteryListeners = new HashMap<>();
    private Context context;

    private static UUID uuid(int code) {
        return UUID.fromString(String.format("0000%04X-0000-1000-8000-00805F9B34FB", code));
    }

    public void initialize(Context c) {
        context = c.getApplicationContext();
    }

    /** The callback gets every connection change of every sensor. */
    public void getConnectedDevice(ResultCallback<MdsConnectedDevice> callback) {
        connectionListeners.add(callback);
    }

    public void connect(String mac) {
        BluetoothManager manager = context != null ? (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE) : null;
        if (manager == null || manager.getAdapter() == null || connections.containsKey(mac)) {
            return;
        }
        BluetoothDevice device = manager.getAdapter().getRemoteDevice(mac);
        connections.put(mac, device.connectGatt(context, false, new SensorCallback(device)));
    }

    public void disconnect(String mac) {
        BluetoothGatt gatt = connections.remove(mac);
        heartRateListeners.remove(mac);
        batteryListeners.remove(mac);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    public void subscribeHeartRate(String mac, MdsListener listener) {
        heartRateListeners.put(mac, listener);
        BluetoothGatt gatt = connections.get(mac);
        BluetoothGattService service = gatt != null ? gatt.getService(HR_SERVICE) : null;
        BluetoothGattCharacteristic measurement = service != null ? service.getCharacteristic(HR_MEASUREMENT) : null;
        if (measurement != null) {
            enableNotification(gatt, measurement);
        }
    }

    public void readBattery(String mac, MdsListener listener) {
        batteryListeners.put(mac, listener);
        BluetoothGatt gatt = connections.get(mac);
        BluetoothGattService service = gatt != null ? gatt.getService(BATTERY_SERVICE) : null;
        BluetoothGattCharacteristic level = service != null ? service.getCharacteristic(BATTERY_LEVEL) : null;
        if (level != null) {
            gatt.readCharacteristic(level);
        }
    }

    private void enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor ccc = characteristic.getDescriptor(CCC_DESCRIPTOR);
        if (ccc != null) {
            ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(ccc);
        }
    }

    private void notifyConnection(MdsDeviceInfo info, Object connection) {
        MdsConnectedDevice change = new MdsConnectedDevice(info, connection);
        for (ResultCallback<MdsConnectedDevice> listener : connectionListeners) {
            listener.onSuccess(change);
        }
    }

    private class SensorCallback extends BluetoothGattCallback {
        private final MdsDeviceInfo info;

        SensorCallback(BluetoothDevice device) {
            String name = device.getName();
            info = new MdsDeviceInfo(device.getAddress(), name == null ? null : name.substring(name.lastIndexOf(' ') + 1));
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connections.remove(info.mac);
                gatt.close();
                handler.post(() -> notifyConnection(info, null));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            handler.post(() -> {
                notifyConnection(info, gatt);
                // a subscription made before the services were known
                if (heartRateListeners.containsKey(info.mac)) {
                    subscribeHeartRate(info.mac, heartRateListeners.get(info.mac));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            MdsListener listener = heartRateListeners.get(info.mac);
            if (listener == null || !HR_MEASUREMENT.equals(characteristic.getUuid()) || value == null || value.length < 2) {
                return;
            }
            // flag bit 0: 8 or 16 bit value
            int hr = (value[0] & 0x1) == 0 ? value[1] & 0xFF : (value[1] & 0xFF) | ((value.length > 2 ? value[2] & 0xFF : 0) << 8);
            handler.post(() -> listener.onHeartRate(hr));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            MdsListener listener = batteryListeners.get(info.mac);
            if (listener != null && BATTERY_LEVEL.equals(characteristic.getUuid()) && value != null && value.length > 0) {
                handler.post(() -> listener.onBattery(value[0] & 0xFF));
            }
        }
    }
}
