package com.drabefen.sdk.callback;

import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.kit.workflow.Procedure;

/**
 * 监听当前SDK的登陆状态
 */
public interface LoginStateCallback {

    void onStart(Procedure procedure);

    /**
     * Steps take FsProcessStep values here, while JoinMeetingCallback.onState takes a plain int.
     */
    void onState(FsProcessStep step);

    void onSuccess();

    void onFailed();

    void onConflict(boolean b);

    /**
     * 回调连接错误信息
     *
     * @param step    出错的步骤
     * @param message 和后台通信出错的提示信息
     * @param code    出错的错误码, 此处的错误码来自底层接口(即Native), 若出错需查表进行抛错
     */
    void onBlockFailed(FsProcessStep step, int code, String message);
}
