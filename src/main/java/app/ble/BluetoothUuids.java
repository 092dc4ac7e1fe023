/*
 * Static helpers for Bluetooth LE work. They build a catch-all scan filter list, turn bytes into
 * hex text or a 16-bit number, read a UUID from a raw buffer, and turn 16-bit UUIDs in the
 * Bluetooth base form into 0xNNNN labels. getShortUuidValue feeds toShortHex, and
 * formatServiceName does the same shortening on the UUID's string form.
 */
package app.ble;

import android.bluetooth.le.ScanFilter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BluetoothUuids {
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * The single filter has no criteria set, so every scan result passes it.
     */
    public static List<ScanFilter> emptyScanFilters() {
        List<ScanFilter> filters = new ArrayList<>();
        filters.add(new ScanFilter.Builder().build());
        return filters;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return "";
        }
        StringBuilder ds = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            // Each byte gets a leading space and two upper-case hex digits, with negative bytes
            // shown unsigned; substring(1) then drops the first space, so {0x0A, (byte)0xFF} gives
            // "0A FF".
            ds.append(String.format(" %02X", b));
        }
        return ds.substring(1);
    }

    public static int readUint16BigEndian(byte[] data, int offset) {
        // Returns 0 when offset+1 is past the end. The & 0xFF masks stop sign extension, so {0x12,
        // 0x34} at offset 0 gives 0x1234 = 4660.
        if (data.length <= offset + 1) {
            return 0;
        }
        return ((data[offset]   & 0xFF) << 8) |
                ( data[offset+1] & 0xFF);
    }

    public static UUID uuidFromBytes(byte[] data, int index, int size) {

        try {
            // Reads 16 bytes from index as two big-endian longs; any failure, such as fewer than
            // 16 bytes being available, yields null.
            ByteBuffer bb = ByteBuffer.wrap(data, index, size);
            long high = bb.getLong();
            long low = bb.getLong();
            return new UUID(high, low);
        } catch(Exception e){

            return null;
        }
    }

    // Pads odd-length hex strings with a leading zero.
    public static String toShortHex(int value) {
        String s = Integer.toHexString(value).toUpperCase();
        int length = s.length();
        if (length == 1 || length == 3 || length == 5)
            s = "0" + s;
        return "0x" + s;
    }

    public static int getShortUuidValue(UUID uuid) {
        long msb = uuid.getMostSignificantBits();
        // Keeps bits 32..47 of the high half, where the base form holds the 16-bit value:
        // 0000180D-0000-1000-8000-00805F9B34FB gives 0x180D, which toShortHex prints as "0x180D".
        return  (int) ((msb & 0xFFFF00000000L) >> 32);
    }

    public static String toShortHexString(UUID uuid) {
        int value = getShortUuidValue(uuid);
        return toShortHex(value);
    }

    // Strips the Bluetooth base UUID suffix so short UUIDs show as 0xNNNN.
    public static String formatServiceName(String serviceName, UUID serviceUUID) {
        String suuid = serviceUUID.toString().toUpperCase().replace("-0000-1000-8000-00805F9B34FB", "");
        if (suuid.length() == 8 && suuid.startsWith("0000")) {
            suuid = "0x" + suuid.substring(4);
        }
        return serviceName + " (" + suuid + ")";
    }
}
