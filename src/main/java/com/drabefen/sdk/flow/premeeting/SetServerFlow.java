package com.drabefen.sdk.flow.premeeting;

import android.app.Application;

import com.drabefen.nativeapi.interfaces.EntranceConfigNotify;
import com.drabefen.sdk.callback.SetServerCallback;
import com.drabefen.sdk.server.EntranceConfigModel;
import com.drabefen.sdk.server.ServerManager;

/**
 * Points the app at a meeting server: the server is set, then asked through the engine's
 * entrance request what kind of server it is; a server that does not answer is refused.
 */
public class SetServerFlow {

    private final Application application;

    public SetServerFlow(Application application) {
        this.application = application;
    }

    public void setServer(String host, String port, SetServerCallback callback) {
        try {
            ServerManager.getInstance().setManualServer(host, port);
        } catch (IllegalArgumentException e) {
            callback.onFailed(-1, e.getMessage());
            return;
        }
        EntranceConfigModel.getInstance().requestEntranceConfig(new EntranceConfigNotify() {
            @Override
            public void onEntranceConfigFailed(int error) {
                ServerManager.getInstance().resetServer();
                callback.onFailed(error, "");
            }

            @Override
            public void onEntranceConfigRep(String pltType, String serverVersion, String confCenterAddr) {
                callback.onSuccess(host + ":" + port, pltType);
            }
        });
    }
}
