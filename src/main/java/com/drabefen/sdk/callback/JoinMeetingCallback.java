/*
 * Listener for the stages of joining a meeting. It reports a start with its Procedure, progress as
 * an int step with a prompt, fetched room info, and a password request. It ends with success,
 * plain failure, or a failure blocked at an FsProcessStep with a code and message.
 */
package com.drabefen.sdk.callback;

import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.kit.workflow.Procedure;
import com.drabefen.sdk.open.pojo.InputPassword;
import com.drabefen.sdk.repository.bean.PreRoomInfo;

public interface JoinMeetingCallback {

    void onStart(Procedure procedure);

    void onState(int step, String prompt);

    void onSuccess();

    void onFailed();

    void onGetRoomInfo(PreRoomInfo info);

    void onInputPassword(boolean needCheckLength, InputPassword callback);

    /**
     * @param step    出错的步骤
     * @param message 回调的后台错误信息, 此处的错误信息来自网络请求层
     * @param code    回调的后台错误码, 此处的错误是来自网络请求层
     */
    void onBlockFailed(FsProcessStep step, int code, String message);
}
