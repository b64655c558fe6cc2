/*
 * Converts bytes to lowercase hex chars and back, two chars per byte, using char arrays rather
 * than strings in both directions.
 */
package com.drabefen.fastmeetingcloud;

/**
 * Hexadecimal text for key bytes (two lowercase digits per byte).
 */
public final class KeyCodec {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private KeyCodec() {
    }

    public static char[] encode(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The & 0x0F removes sign extension: byte 0xA5 is -91, shifting right by 4 gives -6,
            // and the mask leaves 10, which is the digit 'a'.
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = DIGITS[data[i] & 0x0F];
        }
        return out;
    }

    public static byte[] decode(char[] hex) {
        if ((hex.length & 1) != 0) {
            throw new IllegalArgumentException("odd number of hex digits");
        }
        byte[] out = new byte[hex.length / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit also accepts upper case, so "A5" decodes the same as "a5"; any
            // non-hex char gives -1 and throws.
            int high = Character.digit(hex[2 * i], 16);
            int low = Character.digit(hex[2 * i + 1], 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("illegal hex digit at " + 2 * i);
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
