/*
 * Encodes to Base64 with NO_WRAP. For example, 3 input bytes give 4 characters with no trailing
 * newline.
 */
package com.drabefen.fastmeetingcloud;

import android.util.Base64;

/**
 * Base64 without line breaks, as HTTP Basic credentials need.
 */
public final class Base64Codec {

    private Base64Codec() {
    }

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
