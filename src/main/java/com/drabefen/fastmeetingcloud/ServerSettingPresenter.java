/*
 * Drives the server setting screen against ServerManager and the login manager. start shows the
 * stored state. onBack either goes back to the default server, or checks the typed address and
 * port, records the engine's current server from the login cache and starts an address query. The
 * outcome arrives through the LoginManagerCallback methods, which act only while querying is set.
 * They then close the screen, show the unsupported-version dialog, or show a failure, and the last
 * two first restore the recorded server.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.fastmeetingcloud.contract.IServerSettingContract;
import com.drabefen.fastmeetingcloud.loginManager.LoginManager;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.fastmeeting.LoginManagerCallback;
import com.drabefen.sdk.repository.bean.ServerAddress;
import com.drabefen.sdk.server.ServerAddressInfo;
import com.drabefen.sdk.server.ServerManager;

import java.util.List;

/**
 * Presenter of the server setting screen. The switch on means a server set by hand: saving asks
 * that server for its address list through the login manager, which keeps it as the manual server
 * and in the server history; every later REST and engine call goes to it. The switch off goes back
 * to the default server.
 */
public class ServerSettingPresenter implements IServerSettingContract.IServerSettingPresenter,
        LoginManagerCallback {

    /**
     * The code the address query fails with when the server's version is not supported.
     */
    private static final int CODE_VERSION_UNSUPPORTED = -100;

    private final IServerSettingContract.IServerSettingView view;

    /**
     * True while the address list of the server being saved is asked for; answers to other
     * queries, or after the screen stopped waiting, are not this screen's.
     */
    private boolean querying;

    /**
     * The server the engine was pointed at before the server being saved was asked (null: the
     * default server), and its port. A failed check puts it back.
     */
    private String previousHost;
    /**
     * Read from the network parameter cache; restorePreviousServer uses it only when previousHost
     * is non-null.
     */
    private int previousPort;

    public ServerSettingPresenter(IServerSettingContract.IServerSettingView view) {
        this.view = view;
        view.setPresenter(this);
        // Registers for address results for the presenter's whole life; onDestroy must remove it,
        // or the login manager keeps calling this presenter.
        LoginManager.INSTANCE.addCallback(this);
    }

    /**
     * Shows the current setting: the switch on with the manual server's address and port, or off.
     */
    @Override
    public void start() {
        ServerManager serverManager = ServerManager.getInstance();
        boolean manual = serverManager.isManualSetup();
        ServerAddressInfo current = serverManager.currentServer();
        // A manual setup without a current server leaves the fields as they are and only turns the
        // switch on.
        if (manual && current != null) {
            view.setServerAddress(current.getHost());
            view.setServerPort(current.getPort());
        }
        view.setServerSwitchButtonState(manual);
    }

    @Override
    public void onSwitchClick(boolean checked) {
        if (checked) {
            view.setServerInputAndSoftInputEnable();
        } else {
            view.hideServerList();
            view.setServerInputAndSoftInputDisable();
        }
    }

    @Override
    public void onServerListDeleteClick(ServerAddressInfo info) {
        ServerManager.getInstance().removeServer(info);
        List<ServerAddressInfo> addresses = ServerManager.getInstance().addresses();
        // The list is hidden once its last entry is deleted.
        if (addresses.isEmpty()) {
            view.hideServerList();
        } else {
            view.showServerList(addresses);
        }
    }

    @Override
    public void onSpinnerClick() {
        List<ServerAddressInfo> addresses = ServerManager.getInstance().addresses();
        if (addresses.isEmpty()) {
            view.showServerHistoryListEmpty();
        } else {
            view.showServerList(addresses);
        }
    }

    /**
     * The screen stops waiting for the address query.
     */
    @Override
    public void dismiss() {
        querying = false;
    }

    @Override
    public void onEntraceConfigFail() {
        // The earlier server is restored before the failure message is shown.
        restorePreviousServer();
        view.showEntranceConfigFail();
    }

    /**
     * The server that failed the check is not kept: the app goes back to the server set before.
     */
    private void restorePreviousServer() {
        // A null previous host means the login cache had no hand-set address, so the default
        // server is chosen again.
        if (previousHost != null) {
            // The port goes back as text, the form setManualServer takes.
            ServerManager.getInstance().setManualServer(previousHost, String.valueOf(previousPort));
        } else {
            ServerManager.getInstance().setCurDefaultFmServer();
        }
    }

    /**
     * Saves the setting. A hand-set server must have an address and a port from 0 to 65535; it is
     * saved once it answered with its address list.
     */
    @Override
    public void onBack(boolean switchChecked) {
        if (!switchChecked) {
            // With the switch off, the default server is chosen and the screen closes without any
            // query.
            ServerManager.getInstance().setCurDefaultFmServer();
            view.quitServerSetting();
            return;
        }
        String host = view.getCurAddress().trim();
        String port = view.getCurPort().trim();
        int portNumber;
        try {
            portNumber = Integer.parseInt(port);
        } catch (NumberFormatException e) {
            // Any text that is not a number, an empty field included, becomes -1, so the range
            // check below rejects it.
            portNumber = -1;
        }
        if (host.isEmpty() || portNumber < 0 || portNumber > 0xFFFF) {
            view.showServerSettingIllegal();
            return;
        }
        // Set before the query starts, so an answer that arrives at once is already taken as this
        // screen's.
        querying = true;
        LoginParam login = ConfDataContainer.getInstance().getLoginInfoFromCache();
        // Captured before queryAddress, so restorePreviousServer can put back the server in use
        // before this query.
        previousHost = login.isSetServerAddr ? login.strLastServerAddr : null;
        previousPort = ConfDataContainer.getInstance().getLoginNetworkParamFromCache().dwServerPort;
        // The query gets the trimmed port text, not portNumber.
        LoginManager.INSTANCE.queryAddress(host, port, true);
    }

    @Override
    public void onServerVersionSupport() {
        view.quitServerSetting();
    }

    @Override
    public void onServerVersionUnsupport() {
        restorePreviousServer();
        view.showUseSpecificAppDialog();
    }

    @Override
    public void onDestroy() {
        querying = false;
        LoginManager.INSTANCE.removeCallback(this);
    }

    @Override
    public void onAddressSuccess(Boolean isPublicServer, List<ServerAddress> result) {
        // An answer that comes when no query is waiting, after dismiss or onDestroy, is ignored.
        // The flag is cleared first, so a repeated answer is handled once.
        if (querying) {
            querying = false;
            onServerVersionSupport();
        }
    }

    @Override
    public void onAddressFailed(FsProcessStep fsProcessStep, int code, String msg, Boolean isPublicServer) {
        if (querying) {
            querying = false;
            onEntraceConfigFail();
        }
    }

    @Override
    public void onBlockFailed(FsProcessStep processStep, int code, String msg, long taskId, long action) {
        // Only failures of the address step count here. Code -100 restores the earlier server and
        // shows the dialog to use a specific app; any other code restores it and shows the
        // entrance failure.
        if (querying && processStep == FsProcessStep.GET_ADDRESS) {
            querying = false;
            if (code == CODE_VERSION_UNSUPPORTED) {
                onServerVersionUnsupport();
            } else {
                onEntraceConfigFail();
            }
        }
    }
}
