/*
 * Result of an online call: a merge state and room id on success, or an error code and message.
 */
package com.drabefen.sdk.callback;

public interface OnlineCallCallback {

    // state 会议融合状态
    void onSuccess(int state, long roomId);

    void onFailed(int errCode, String errMsg);

}
