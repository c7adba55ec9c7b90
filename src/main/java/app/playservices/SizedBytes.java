package app.playservices;

import java.util.Arrays;

/**
 * Keeps the whole byte array; the base class only receives its first 25 bytes.
 */
public final class SizedBytes extends BytesHolder {

    public final byte[] bytes;

    /**
     * Shorter data is zero-padded for the base class. getBytes hands back the caller's own array.
     */
    public SizedBytes(byte[] data) {
        super(Arrays.copyOfRange(data, 0, 25));
        this.bytes = data;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }
}
