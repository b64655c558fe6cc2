/*
 * Unlike the other wrappers here, this class keeps no Java state. Every method is native, so
 * anything held between init and destroy lives only on the native side.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.InviteData;
import com.drabefen.nativeapi.adaptor.PaasOnlineParam;

public class OnlineManager {

    public native int addOnlineNotify();

    public native int init(OnlineManagerRequest request, PassNotify callback);

    public native void destroy();

    /**
     * The int returned here has the same type that removeNotify and the refresh methods take as
     * their index or notifyId argument.
     */
    public native int addNotify(OnlineManagerNotify notify);

    public native void removeAllNotify();

    public native void removeNotify(int index);

    public native void setOnlineState(boolean online);

    /**
     * The notify object is passed straight through and not stored in Java, and the boolean result
     * goes back to the caller.
     */
    public native boolean queryUserStatus(long[] userIDs, QueryUserStateNotify notify);

    public native void refreshUserStatus(long[] userIDs, int notifyId);

    public native void refreshCompanyUserStatus(int notifyId);

    public native int inviteUsers(long[] userIDs, InviteData data);

    public native void rejectAllInvite(int reason, long[] inviteIDs);

    public native void abandonInvite(long invitedId, long[] inviteIDs);

    public native void acceptInvite(long inviteID, long selfId, boolean refuse);

    public native boolean isInMeeting();

    public native boolean loginOnlinePaas(PaasOnlineParam param, boolean reLogin);

    public native boolean logoutOnlinePaas();

    public native boolean reLogin(boolean isForce);
}
