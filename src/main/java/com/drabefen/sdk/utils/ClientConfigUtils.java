/*
 * Reads product and version fields from the native client config, and reads an asset text file
 * into one string.
 */
package com.drabefen.sdk.utils;

import android.content.Context;

import com.drabefen.nativeapi.interfaces.ConfConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class ClientConfigUtils {

    public static String getClientConfigAPPVersion() {
        return ConfConfig.getInstance().readClientConfig().strClientVersion;
    }

    public static String getProductId() {
        return ConfConfig.getInstance().readClientConfig().strProductID;
    }

    public static String getProductName() {
        return ConfConfig.getInstance().readClientConfig().strProductName;
    }

    public static String readConfigToString(Context context, String fileName) {
        StringBuilder content = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets()
                    .open(fileName)));
            String line;
            // Lines are joined without separators, because readLine strips line endings, so a file
            // with lines "a" and "b" yields "ab". Any failure is printed, and the text read so far
            // is returned, which is an empty string if the file cannot be opened; the reader is
            // closed in finally.
            while ((line = bufferedReader.readLine()) != null) {
                content.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return content.toString();
    }
}
