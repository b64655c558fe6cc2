/*
 * Builds the update request from the server's company ID and the client's product and version,
 * sends it through NetRepository on an I/O thread and delivers the result or the error to the
 * listener on the main thread. The running check is kept in a static Disposable, and a new check
 * disposes the previous one first, so the earlier listener hears nothing more.
 */
package com.drabefen.fastmeetingcloud.model.update;

import com.drabefen.fastmeetingcloud.model.updatecenter.UpdateCenterModel;
import com.drabefen.sdk.repository.NetRepository;
import com.drabefen.sdk.repository.bean.UpdateResultDto;
import com.drabefen.sdk.server.ServerManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the meeting server whether a newer version of this client exists. One check runs at a
 * time; the answer comes on the main thread.
 */
public class CheckUpdateManager {

    public interface CheckUpdateListener {

        void onResult(UpdateResultDto result);

        void onFailed(Throwable throwable);
    }

    /**
     * Guarded by the class lock through the two synchronized methods.
     */
    private static Disposable checking;

    private CheckUpdateManager() {}

    public static synchronized void checkUpdate(CheckUpdateListener listener) {
        cancelCheckUpdate();
        int companyId = ServerManager.getInstance().getCompanyId();
        // The Disposable is not cleared when the check ends, so calling cancelCheckUpdate after
        // completion only disposes a finished subscription.
        checking = new NetRepository()
                .checkUpdate(UpdateCenterModel.getInstance().getUpdateRequestDto(companyId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onResult, listener::onFailed);
    }

    public static synchronized void cancelCheckUpdate() {
        if (checking != null) {
            checking.dispose();
            checking = null;
        }
    }
}
