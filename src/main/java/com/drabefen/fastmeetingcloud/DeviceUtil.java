/*
 * Hands the device id request to the SDK's DeviceUtils and builds the system name as "Android "
 * followed by the release string.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.os.Build;

import com.drabefen.sdk.utils.DeviceUtils;

/**
 * Device facts for the config centre: the id this installation keeps, and the system name.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public static String getOsName() {
        return "Android " + Build.VERSION.RELEASE;
    }
}
