/*
 * Reports whether renaming the device succeeded, with an error code and message on failure.
 */
package com.drabefen.sdk.callback;

public interface UpdateDeviceNameCallback {
    void onSuccess();

    void onFailed(int errCode, String errMsg);
}
