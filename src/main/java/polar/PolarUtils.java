/*
 * Helpers for advertised Polar names. isPolarName checks the prefix and the number of parts, and
 * stripSuffix takes the model between "Polar " and the last word. toMacAddress extends a 6- or
 * 7-digit hex suffix with a check digit from computeChecksum.
 */
package polar;

public final class PolarUtils {

	public static String toMacAddress(String deviceSuffix) {
		try {
			switch (deviceSuffix.length()) {
				case 6:
					// A 6-digit suffix gets "1" plus a check digit, and a 7-digit one just the
					// check digit: "123456" gives "1234561A" and "1234567" gives "1234567C".
					// Non-hex input returns "", and other lengths are returned unchanged.
					return deviceSuffix + "1" + String.format("%01X", computeChecksum(Long.parseLong(deviceSuffix, 16), 6));
				case 7:
					return deviceSuffix + String.format("%01X", computeChecksum(Long.parseLong(deviceSuffix, 16), 7));
				default:
					return deviceSuffix;
			}
		} catch (NumberFormatException e) {
			return "";
		}
	}

	private static byte computeChecksum(long deviceId, int suffixLength) {
		int initialBitShift;
		byte checksum;
		switch (suffixLength) {
			case 7:
				checksum = (byte)(deviceId & 0xFL);
				initialBitShift = 4;
				break;
			case 8:
				checksum = (byte)(deviceId >> 4 & 0xFL);
				initialBitShift = 8;
				break;
			default:
				checksum = 1;
				initialBitShift = 0;
				break;
		}

		byte even1 = (byte)(deviceId >> initialBitShift & 0xFL);
		byte odd1 = (byte)(deviceId >> initialBitShift + 4 & 0xFL);
		byte even2 = (byte)(deviceId >> initialBitShift + 8 & 0xFL);
		byte odd2 = (byte)(deviceId >> initialBitShift + 12 & 0xFL);
		byte even3 = (byte)(deviceId >> initialBitShift + 16 & 0xFL);
		byte odd3 = (byte)(deviceId >> initialBitShift + 20 & 0xFL);

		// Adds a start value and six nibbles above initialBitShift, weighting the start value and
		// the odd nibbles by 3, modulo 16. For 0x1234567 with length 7, the start value 7 and
		// nibbles 6, 5, 4, 3, 2, 1 give (3·16 + 12) % 16 = 12.
		return (byte)((3 * (checksum + odd1 + odd2 + odd3) + even1 + even2 + even3) % 16);
	}

	public static String stripSuffix(String fullName) {
		// "Polar H10 1234567" gives "H10". If no space is left after removing "Polar ",
		// lastIndexOf returns -1 and substring throws.
		String name = fullName.replaceFirst("Polar ", "");
		int suffixStart = name.lastIndexOf(" ");
		return name.substring(0, suffixStart);
	}

	public static boolean isPolarName(String deviceName) {
		if (deviceName == null) {
			return false;
		}

		// Must start with "Polar" and have at least three space-separated parts (e.g., "Polar H10 12345678")
		return deviceName.startsWith("Polar") && deviceName.split(" ").length > 2;
	}
}
