/*
 * Builds a BLE device record from a scan result whose advertised name passes
 * PolarUtils.isPolarName. fromScanResult filters the result, then the constructor derives an id
 * and display label from the name's last word. The constructor also collects payload blocks from
 * the manufacturer data into a DataBlock. The two matches methods decide which GATT services and
 * characteristics this device accepts, and equals compares mac and deviceId.
 */
package polar;

import app.ble.BluetoothUuids;
import ble.BleDevice;
import app.scan.AdvertisementData;
import app.util2.StringUtils2;
import polar.block.DataBlock;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.util.SparseArray;

import java.util.Arrays;

public class PolarDevice extends BleDevice {

	public String displayName;
	private String deviceId;
	private long numericId;
	private DataBlock dataBlock;

	public PolarDevice(String address, BluetoothDevice mDevice, String deviceName, SparseArray<byte[]> manufacturerData, int rssi) {
		super(address, mDevice);

		parseName(deviceName);
		parseManufacturerData(manufacturerData);

		this.rssi = rssi;

		this.connected = false;
	}

	/**
	 * Returns null when the scan record gives no advertisement data or name, or when the trimmed
	 * name fails isPolarName; otherwise manufacturer data and rssi go to the constructor.
	 */
	public static PolarDevice fromScanResult(String address, BluetoothDevice mDevice, int rssi, ScanResult scanRecord) {
		AdvertisementData advertisementData = AdvertisementData.parse(scanRecord);
		if (advertisementData == null || advertisementData.getName() == null) {
			return null;
		}

		String deviceName = advertisementData.getName().trim();
		if (!PolarUtils.isPolarName(deviceName)) {
			return null;
		}

		return new PolarDevice(address, mDevice, deviceName, advertisementData.getManufacturerData(), rssi);
	}

	private void parseName(String deviceName) {
		String type = PolarUtils.stripSuffix(deviceName);
		String[] parts = deviceName.split(" ");

		// The last word of the name becomes the id. A 7-character word gets a check digit, so
		// "Polar H10 1234567" gives deviceId "1234567C" and displayName "Polar H10 1234567C". Any
		// other length keeps the raw word and the full name.
		deviceId = parts[parts.length - 1];
		if (deviceId.length() == 7) {
			deviceId = PolarUtils.toMacAddress(parts[parts.length - 1]);
			displayName = "Polar " + type + " " + deviceId;
			try {
				// The id is read as hex, for example "1234567C" gives 0x1234567C; if toMacAddress
				// returned "" the parse fails and numericId is 0.
				numericId = Long.parseLong(deviceId, 16);
			} catch (NumberFormatException e) {
				numericId = 0L;
			}
		} else {
			displayName = deviceName;
		}
	}

	private void parseManufacturerData(SparseArray<byte[]> manufacturerData) {
		if (StringUtils2.isEmptySparse(manufacturerData)) {
			return;
		}

		byte[] data = manufacturerData.get(0x6B);
		if (StringUtils2.isEmptyBytes(data)) {
			return;
		}

		// polarData is the manufacturer data shifted right by two zero bytes, so offsets start at
		// 2 and a block read at offset 2 begins with those zeros.
		int offset = 2;
		int size = data.length + offset;

		byte[] polarData = new byte[size];
		System.arraycopy(data, 0, polarData, offset, data.length);

		while (offset < size) {
			// A byte with bit 0x40 set starts a length-prefixed field that is skipped together
			// with its length byte. For example, data [0x40, 2, x, y] gives size 6, and offset
			// moves 2, 3, then 6. A flag byte in the last position ends the loop.
			int typeFlags = polarData[offset] & 0x40;
			if ((typeFlags & 0x40) != 0) {
				if (typeFlags == 0x40 && ++offset < size) {
					int voiceLength = polarData[offset] & 0xFF;
					offset += 1 + voiceLength;
				} else {
					offset = size;
				}
			} else {
				// The five bytes from offset - 2 are appended only if three bytes remain.
				// For example, 5 data bytes give size 7: offset 2 appends bytes 0 to 4, then moves
				// to 7 and the loop stops.
				if (offset + 3 <= size) {
					byte[] payload = Arrays.copyOfRange(polarData, offset - 2, offset + 3);
					if (dataBlock == null) {
						dataBlock = new DataBlock();
					}
					dataBlock.append(payload);
				}
				offset += 5;
			}
		}
	}

	@Override
	public boolean matchesCharacteristic(BluetoothGattCharacteristic characteristic) {
		String uuid = BluetoothUuids.toShortHexString(characteristic.getUuid());
		// Only the short UUIDs 0x2A19 and 0x2A37 match; any other characteristic is rejected.
		if (!"0x2A19".equals(uuid)) {
			return "0x2A37".equals(uuid);
		}
		return true;
	}

	@Override
	public boolean matchesService(int code, BluetoothGattService service) {
		// Only codes 6159 and 6157 match; the service object itself is not inspected.
		if (code != 6159) {
			return code == 6157;
		}
		return true;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PolarDevice)) {
			return false;
		} else {
			PolarDevice device = (PolarDevice)obj;
			// Devices are equal when both mac and deviceId are equal, with two nulls counting as
			// equal.
			if (this.mac != null ? !this.mac.equals(device.mac) : device.mac != null) {
				return false;
			} else {
				return this.deviceId != null ? this.deviceId.equals(device.deviceId) : device.deviceId == null;
			}
		}
	}

	@Override
	public String getDeviceId() {
		return deviceId;
	}

	@Override
	public String toString() {
		return displayName;
	}
}
