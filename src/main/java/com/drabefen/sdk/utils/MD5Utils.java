/*
 * Computes the MD5 digest of a string and renders it as 32 lowercase hex characters, returning an
 * empty string only if the MD5 algorithm is unavailable.
 */
package com.drabefen.sdk.utils;

import com.drabefen.sdk.kit.logger.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    public static String caclMd5(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Hashes the input's bytes in the platform default charset, so input must not be null.
            digest.update(input.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (byte b : messageDigest) {
                int i = b & 0xFF;
                // Integer.toHexString drops leading zeros, so values below 0x10 get a 0 first:
                // byte 0x0A becomes "0a", keeping two characters per byte.
                if (i < 0x10) hexString.append("0");
                hexString.append(Integer.toHexString(i));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.error("MD5Utils", "error caclMd5", e);
            e.printStackTrace();
        }
        return "";
    }

}
