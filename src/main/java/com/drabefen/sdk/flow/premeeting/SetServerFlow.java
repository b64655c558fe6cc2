/*
 * Stores the manual server, then runs one LoginQueryAllAddressTask outside any procedure. It
 * passes -1 for the task id and action because no core action started it. The anonymous
 * LoginManagerCallback turns the task's answer into either the server type plus onSuccess, or
 * onFailed with the code and message.
 */
package com.drabefen.sdk.flow.premeeting;

import android.app.Application;

import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.callback.SetServerCallback;
import com.drabefen.sdk.fastmeeting.LoginManagerCallback;
import com.drabefen.sdk.flow.tasks.LoginQueryAllAddressTask;
import com.drabefen.sdk.repository.bean.ServerAddress;
import com.drabefen.sdk.server.ServerManager;

import java.util.List;

/**
 * Points the app at a meeting server: the server is set and kept, then asked through the engine's
 * entrance request what kind of server it is and for the addresses of its services (as the login
 * manager's address query does); the kind is kept (serverType) and the callback hears the first
 * answer.
 */
public class SetServerFlow {

    private final Application application;

    public SetServerFlow(Application application) {
        this.application = application;
    }

    public void setServer(String host, String port, SetServerCallback callback) {
        // If setManualServer rejects the address with IllegalArgumentException, the call ends here
        // with -1 and the exception's message, and nothing is queried.
        try {
            ServerManager.getInstance().setManualServer(host, port);
        } catch (IllegalArgumentException e) {
            callback.onFailed(-1, e.getMessage());
            return;
        }
        LoginManagerCallback answer = new LoginManagerCallback() {
            @Override
            public void onAddressSuccess(Boolean isPublicServer, List<ServerAddress> result) {
                // A null isPublicServer counts as private. Host "meet" with port "8443" reaches
                // the callback as "meet:8443".
                String type = Boolean.TRUE.equals(isPublicServer) ? "public" : "private";
                PlatformConfig.getInstance().getFastMeetingCache().setServerType(type);
                callback.onSuccess(host + ":" + port, type);
            }

            @Override
            public void onAddressFailed(FsProcessStep step, int code, String msg, Boolean isPublicServer) {
                // Both failure paths report only the code and message; the step is dropped.
                callback.onFailed(code, msg);
            }

            @Override
            public void onBlockFailed(FsProcessStep step, int code, String msg, long taskId, long action) {
                callback.onFailed(code, msg);
            }
        };
        // In LoginBaseTask terms, -1 and -1 mark a step the flow started itself. The flags and the
        // null argument are passed as they stand.
        new LoginQueryAllAddressTask(answer, host, port, true, false, null).runTask(-1, -1);
    }
}
