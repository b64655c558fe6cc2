/*
 * Answers the config channel's property lookups by using reflection to read the DeviceInfo field
 * whose name matches the requested property.
 */
package com.drabefen.sdk.configcenter;

import android.util.Log;

import com.drabefen.nativeapi.adaptor.GetClientProperty;
import com.drabefen.manager.model.configCenter.DeviceInfo;

import java.lang.reflect.Field;

public class ConfigGetDeviceParam implements GetClientProperty {

    private DeviceInfo deviceInfo;

    public ConfigGetDeviceParam() {
        deviceInfo = new DeviceInfo();
    }

    @Override
    public String getPropertyValue(String paramName) {

        try {
            // Lookup is by exact declared field name. An unknown name or an inaccessible field is
            // logged and yields null, as does a field whose text is "unknown".
            Field field = DeviceInfo.class.getDeclaredField(paramName);

            Object obj = field.get(deviceInfo);
            String value = obj.toString();
            if ("unknown".equals(value)) {
                return null;
            }
            return value;

        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.w("catch exception", "ConfigGetDeviceParam: " + e.getMessage());
        }
        return null;
    }
}
