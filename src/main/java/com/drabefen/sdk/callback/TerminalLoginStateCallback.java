/*
 * Listener for terminal login. It reports a start and per-step progress, then the access token,
 * refresh token and type on success, with a separate notice when activation succeeds. A blocked
 * failure names the step, code and message, and flags whether activation is needed.
 */
package com.drabefen.sdk.callback;

import com.drabefen.sdk.annotation.FsProcessStep;

public interface TerminalLoginStateCallback {

    void onStart();

    void onState(FsProcessStep step);

    /**
     * 获取Token成功, 是否需要激活
     */
    void onSuccess(String accessToken, String refreshToken, String type);

    /**
     * 设备激活成功
     */
    void onActiveSuccess();

    void onBlockFailed(FsProcessStep step, int code, String message, boolean needActive);

    /**
     * Paas账号在别处登陆
     *
     * @param isConflict 为true时正踢出别处账号
     */
    void onLoginPaasConflict(boolean isConflict);

}
