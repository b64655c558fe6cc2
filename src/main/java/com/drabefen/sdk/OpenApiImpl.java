/*
 * Implements OpenApi by handing each call either to a flow object created fresh per call (login,
 * room, call, join, server and user-update flows) or to shared singletons: PaasOnlineManager,
 * UserRightModel, PlatformConfig and the callback registries. init must run first. It stores the
 * Application, which answerCall and setServer pass to their flows, and runs FastMeetingInit.
 * joinMeeting instead takes its context from FastMeetingSDK.
 */
package com.drabefen.sdk;

import android.app.Application;

import com.ixrodor.meeting.MeetingModule;
import androidx.annotation.NonNull;
import com.drabefen.nativeapi.adaptor.InviteData;
import com.drabefen.nativeapi.adaptor.Platform;
import com.drabefen.sdk.callback.InviteStateCallback;
import com.drabefen.sdk.callback.JoinMeetingCallback;
import com.drabefen.sdk.callback.LoginStateCallback;
import com.drabefen.sdk.callback.MyRoomCallback;
import com.drabefen.sdk.callback.OnlineCallCallback;
import com.drabefen.sdk.callback.OnlineStateCallback;
import com.drabefen.sdk.callback.QueryUserRightCallback;
import com.drabefen.sdk.callback.SetServerCallback;
import com.drabefen.sdk.callback.UpdateDeviceNameCallback;
import com.drabefen.sdk.flow.premeeting.CallFlow;
import com.drabefen.sdk.flow.premeeting.JoinMeetingFlow;
import com.drabefen.sdk.flow.premeeting.LoginFlow;
import com.drabefen.sdk.flow.premeeting.MyRoomFlow;
import com.drabefen.sdk.flow.premeeting.SetServerFlow;
import com.drabefen.sdk.flow.premeeting.TerminalJoinMeetingFlow;
import com.drabefen.sdk.flow.premeeting.UpdateUserInfoFlow;
import com.drabefen.sdk.model.InviteStateCallbackImp;
import com.drabefen.sdk.model.OnlineStateCallbackImp;
import com.drabefen.sdk.model.UserRightModel;
import com.drabefen.sdk.online.PaasOnlineManager;
import com.drabefen.sdk.open.pojo.JoinMeetingParam;
import com.drabefen.sdk.repository.bean.CurrentUserInfo;
import com.drabefen.sdk.utils.FastMeetingInit;

import java.util.List;
import java.util.Map;

public class OpenApiImpl implements OpenApi {

    /**
     * Set only by init and null before it; it is passed to TerminalJoinMeetingFlow and
     * SetServerFlow.
     */
    private Application application;

    public OpenApiImpl() {
    }

    @Override
    public void init(@NonNull Application application, String oauthId, String oauthValue, String appName,
                     Platform currentPlatform) {
        this.application = application;
        // SDK init
        FastMeetingInit.init(application, oauthId, oauthValue, currentPlatform);
    }

    @Override
    public MeetingModule getMeetingModule() {
        return MeetingModule.getInstance();
    }

    @Override
    public void getRoomInfo(MyRoomCallback callback, String loginName, String password, String companyCode) {
        new MyRoomFlow().getMyRoom(callback, loginName, password, companyCode);
    }

    @Override
    public void login(String loginName, String password, String companyCode, LoginStateCallback loginStateCallback) {
        new LoginFlow().login(loginName, password, companyCode, loginStateCallback);
    }

    @Override
    public void logout() {
        // Rights are cleared first, then PlatformConfig drops user, login, room and local-config
        // data, then PaaS is logged out; PlatformConfig.getInstance throws if it was never
        // initialized.
        UserRightModel.getInstance().clear();
        PlatformConfig.getInstance().releaseGlobalData();
        PaasOnlineManager.getInstance().logoutPaas();
    }

    @Override
    public void makeCall(String eventId, List<Long> listEmployeeId, OnlineCallCallback callback) {
        // A fixed value of 1 is passed along with the event id and employee list.
        new CallFlow().callCompanyUsers(eventId, listEmployeeId,
                1, callback);
    }

    @Override
    public void queryUserState(long[] listEmployeeId) {
        PaasOnlineManager.getInstance().queryUserState(listEmployeeId);
    }

    @Override
    public void rejectCall(long callerChannelId, long items) {
        // Rejecting is acceptInvite with false; answerCall sends the same call with true.
        PaasOnlineManager.getInstance().acceptInvite(callerChannelId, items, false);
    }

    @Override
    public void answerCall(long callerChannelId, long items, InviteData inviteData, String passValue, String accountId, String items1, JoinMeetingCallback callback) {
        // This delegates to the overload below with null extra parameters.
        answerCall(callerChannelId, items, inviteData, passValue, accountId, items1, null, callback);
    }

    @Override
    public void answerCall(long callerChannelId, long items, InviteData inviteData, String passValue, String accountId, String items1, Map<String, List<String>> extraParams, JoinMeetingCallback callback) {
        // With no invite data the method returns without calling the callback, so the caller
        // receives no result.
        if (inviteData == null) {
            return;
        }
        // The user name stays empty when no current user info is cached or set.
        String userName = "";
        CurrentUserInfo currentUserInfo = PlatformConfig.getInstance().getCurrentUserInfo();
        if (currentUserInfo != null) {
            userName = currentUserInfo.getUserName();
        }
        // The join parameters are built from the invite code, the current user name, an empty
        // string and 1.
        JoinMeetingParam joinMeetingParam = new JoinMeetingParam(inviteData.getInviteCode(), userName, "", 1);
        // The invite is accepted on the PaaS side before the join flow starts, so the acceptance
        // is sent whatever the join outcome.
        PaasOnlineManager.getInstance().acceptInvite(callerChannelId, items, true);
        // passValue, accountId, items1 and extraParams are forwarded unchanged, and the two
        // following arguments are always null.
        new TerminalJoinMeetingFlow(application).joinMeeting(joinMeetingParam, joinMeetingParam.isAnonymous(), passValue, accountId, items1, extraParams, null, null,  callback);
    }

    @Override
    public void hangup(int multimediaType, List<Long> listEmployeeId) {
        PaasOnlineManager.getInstance().abandonInvite(multimediaType, listEmployeeId);
    }

    @Override
    public void addInviteStateCallback(@NonNull InviteStateCallback inviteStateCallback) {
        InviteStateCallbackImp.getInstance().addInviteStateCallback(inviteStateCallback);
    }

    @Override
    public void removeInviteStateCallback(@NonNull InviteStateCallback inviteStateCallback) {
        InviteStateCallbackImp.getInstance().removeInviteStateCallback(inviteStateCallback);
    }

    @Override
    public void logoutPaas() {
        PaasOnlineManager.getInstance().logoutPaas();
    }

    @Override
    public void addOnlineStateCallBack(OnlineStateCallback onlineStateCallback) {
        OnlineStateCallbackImp.getInstance().addOnlineStateCallback(onlineStateCallback);
    }

    @Override
    public void removeOnlineStateCallback(@NonNull OnlineStateCallback onlineStateCallback) {
        OnlineStateCallbackImp.getInstance().removeOnlineStateCallback(onlineStateCallback);
    }

    @Override
    public String serverType() {
        // Read from the FastMeetingCache held by PlatformConfig, so this throws if PlatformConfig
        // was never initialized.
        return PlatformConfig.getInstance().getFastMeetingCache().getServerType();
    }

    @Override
    public void setServer(String host, String port, SetServerCallback callback) {
        new SetServerFlow(application).setServer(host, port, callback);
    }

    @Override
    public void hasRight(String permission, QueryUserRightCallback queryRightCallback) {
        UserRightModel.getInstance().hasRight(permission, queryRightCallback);
    }

    @Override
    public void updateUserInfo(String userName, UpdateDeviceNameCallback updateUserNameCallback) {
        new UpdateUserInfoFlow().updateUserInfo(userName, updateUserNameCallback);
    }

    @Override
    public void joinMeeting(JoinMeetingParam joinMeetingParam, JoinMeetingCallback joinMeetingCallback) {
        // The context comes from FastMeetingSDK.init, not from this class's application field.
        new JoinMeetingFlow(FastMeetingSDK.getInstance().getContext())
                .joinMeeting(joinMeetingParam, joinMeetingParam.isAnonymous(), joinMeetingCallback);
    }
}
