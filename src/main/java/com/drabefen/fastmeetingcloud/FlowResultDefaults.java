/*
 * Logs a device activation for a flow result listener, tagged with the listener's class name;
 * nothing is stored, and a null model logs the user as null.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.sdk.flow.FlowResultListener;
import com.drabefen.sdk.kit.logger.Log;
import com.drabefen.sdk.repository.bean.ActiveDeviceModel;

/**
 * What the default flow result listener does with results it keeps nothing of: a device
 * activation is only logged (the activated user reaches later tasks through the flow's shared
 * data).
 */
public final class FlowResultDefaults {

    private FlowResultDefaults() {
    }

    public static void onActive(FlowResultListener listener, ActiveDeviceModel activeDeviceModel) {
        Log.info(listener.getClass().getSimpleName(), "device activated for user "
                + (activeDeviceModel != null ? activeDeviceModel.getUserId() : null));
    }
}
