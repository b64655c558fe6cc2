package com.drabefen.sdk.callback;

import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.repository.bean.RoomInfo;

/**
 * 获取[My Room]时的回调
 */
public interface MyRoomCallback {

    /**
     * 某步骤错误时的回调, 对应提示见errcode, errmsg
     */
    void onBlockFailed(FsProcessStep step, int errcode, String errmsg);

    /**
     * 请求每一步骤的回调状况
     */
    void onState(FsProcessStep step);

    /**
     * 全部步骤执行完毕后的回调
     *
     * @param roomInfo 当前会议的[My Room]信息
     */
    void onSuccess(RoomInfo roomInfo);
}
