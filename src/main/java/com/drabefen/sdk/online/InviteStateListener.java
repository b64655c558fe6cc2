package com.drabefen.sdk.online;

import com.drabefen.nativeapi.adaptor.InviteData;

/**
 * Invite events. Both ids come from the invite layer, and the same call id appears in every
 * callback for one invite.
 */
public interface InviteStateListener {
    /**
     * 邀请方接受回调
     *
     * @param clientId 接受邀请的人的userId
     * @param callId   回调标识
     */
    void onInviteAccepted(long clientId, long callId);

    /**
     * @param clientId 取消邀请的人的userId
     * @param callId   回调标识
     * @param type     取消类型
     */
    void onInviteCanceled(long clientId, long callId, int type);

    /**
     * 被邀请方收到邀请的回调
     *
     * @param clientId   发送邀请的userId
     * @param callId     回调标识
     * @param invityData 其他数据
     */
    void onInviteIncome(long clientId, long callId, InviteData invityData);

    /**
     * @param clientId 拒绝邀请的人的userId
     * @param callId   回调标识
     * @param type     拒绝的类型
     */
    void onInviteRejected(long clientId, long callId, int type);
}
