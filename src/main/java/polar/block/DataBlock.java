package polar.block;

import java.io.ByteArrayOutputStream;

/**
 * The data records of a Polar advertisement (manufacturer data 0x6B), appended in the order they
 * are found.
 */
public class DataBlock {

    private final ByteArrayOutputStream data = new ByteArrayOutputStream();

    public void append(byte[] payload) {
        data.write(payload, 0, payload.length);
    }
}
