/*
 * Wraps a copy of a byte array and gives it content-based equality, hashing and a hex form. Two
 * wrappers with the same bytes are equal and hash alike, so they act as the same key in hash maps
 * and sets.
 */
package app.bytes;

import java.util.Arrays;

public final class ByteArrayWrapper {
    public final byte[] bytes;

    /**
     * Copies the first length bytes. A length above source.length throws
     * IndexOutOfBoundsException, and a negative length throws NegativeArraySizeException.
     */
    public ByteArrayWrapper(byte[] source, int length) {
        this.bytes = new byte[length];
        System.arraycopy(source, 0, this.bytes, 0, length);
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof ByteArrayWrapper)) {
            return false;
        }
        return Arrays.equals(((ByteArrayWrapper) obj).bytes, this.bytes);
    }

    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    public final String toString() {
        StringBuilder result = new StringBuilder("Bytes(");
        byte[] data = this.bytes;
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking to 0–255 keeps negative bytes from giving negative indexes. For example,
            // byte -1 becomes 255 and prints as "ff".
            int value = b & 255;
            hex.append("0123456789abcdef".charAt(value / 16));
            hex.append("0123456789abcdef".charAt(value % 16));
        }
        result.append(hex.toString());
        result.append(")");
        return result.toString();
    }
}
