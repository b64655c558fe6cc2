/*
 * Callback reporting only whether a state update succeeded or failed.
 */
package com.drabefen.sdk.online;

public interface DataUpdateCallBack {
    void onUpdateStateSuccess();

    void onUpdateStateFail();
}
