/*
 * Serves as the public SDK entry point. It forwards each OpenApi call to an OpenApiImpl and each
 * LoginManagerApi call to a LoginManagerImpl, and both are created once in the private
 * constructor. init must run before the OpenApi features: it registers the Application with
 * ApplicationHolder, keeps it for getContext, stores the product name as the app key and then
 * forwards to OpenApiImpl.init. OpenApiImpl.joinMeeting reads its context back from this class, so
 * that path depends on this init rather than on OpenApiImpl's own.
 */
package com.drabefen.sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.ixrodor.meeting.MeetingModule;
import com.drabefen.fastmeetingcloud.ApplicationHolder;
import com.drabefen.fastmeetingcloud.LoginManagerImpl;
import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.SdkInitState;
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
import com.drabefen.sdk.fastmeeting.LoginManagerCallback;
import com.drabefen.sdk.open.pojo.JoinMeetingParam;

import java.util.List;
import java.util.Map;

public class FastMeetingSDK implements OpenApi, LoginManagerApi {

    /**
     * Created lazily by the first getInstance call and kept for the life of the process.
     */
    private static FastMeetingSDK instance;
    private OpenApi openApi;
    private LoginManagerApi loginManagerApi;
    private Application application;
    private String appKey;

    public static FastMeetingSDK getInstance() {
        if (instance == null) {
            instance = new FastMeetingSDK();
        }
        // This logs at error level on every call, not only when the instance is first created.
        Log.e("CloudMeetingSDK", "getInstance");
        return instance;
    }

    /**
     * Both delegates are built here, so each one exists once per singleton and keeps its own state
     * across calls.
     */
    private FastMeetingSDK() {
        openApi = new OpenApiImpl();
        loginManagerApi = new LoginManagerImpl();
    }

    @Override
    public void addInviteStateCallback(@NonNull InviteStateCallback callback) {
        openApi.addInviteStateCallback(callback);
    }

    @Override
    public void addOnlineStateCallBack(OnlineStateCallback onlineStateCallBack) {
        openApi.addOnlineStateCallBack(onlineStateCallBack);
    }

    @Override
    public void answerCall(long callerChannelId, long items, InviteData inviteData, String userName, String password, String nodeId, Map<String, List<String>> headers, JoinMeetingCallback callback) {
        openApi.answerCall(callerChannelId, items, inviteData, userName, password, nodeId, headers, callback);
    }

    @Override
    public void autoLogin(boolean isAutoLogin) {
        loginManagerApi.autoLogin(isAutoLogin);
    }

    @Override
    public void cancelMeeting() {
        loginManagerApi.cancelMeeting();
    }

    @Override
    public void cancelMeetingAndExitRoom() {
        loginManagerApi.cancelMeetingAndExitRoom();
    }

    @Override
    public void clearTask() {
        loginManagerApi.clearTask();
    }

    @Override
    public void continueTask() {
        loginManagerApi.continueTask();
    }

    @Override
    public void fastLogin(String loginN, String password, String companyId) {
        loginManagerApi.fastLogin(loginN, password, companyId);
    }

    @Override
    public void fastMeeting(Boolean loginPwd, Boolean meetingPwd, JoinMeetingParam joinMeetingParam) {
        loginManagerApi.fastMeeting(loginPwd, meetingPwd, joinMeetingParam);
    }

    /**
     * Returns the productName passed to init, or null before init.
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * Null until init; OpenApiImpl.joinMeeting builds its JoinMeetingFlow from this value.
     */
    public Context getContext() {
        return application;
    }

    @Override
    public MeetingModule getMeetingModule() {
        return openApi.getMeetingModule();
    }

    @Override
    public void getRoomInfo(MyRoomCallback callback, String password, String key, String meetingID) {
        openApi.getRoomInfo(callback, password, key, meetingID);
    }

    @Override
    public void hangup(int callEndType, List<Long> listAnswerUserId) {
        openApi.hangup(callEndType, listAnswerUserId);
    }

    @Override
    public void hasRight(String right, QueryUserRightCallback callback) {
        openApi.hasRight(right, callback);
    }

    @Override
    public void init(Application application, String userName, String userPass, String productName, Platform platform) {
        // The application and key are stored before forwarding, so they are already set when
        // OpenApiImpl.init runs.
        ApplicationHolder.getInstance().setApplication(application);
        this.application = application;
        // userName and userPass are not kept here; they reach OpenApiImpl.init as its oauthId and
        // oauthValue.
        this.appKey = productName;
        openApi.init(application, userName, userPass, productName, platform);
    }

    @Override
    public void initialize(LoginManagerCallback callback) {
        loginManagerApi.initialize(callback);
    }

    /**
     * Reads the shared SdkInitState rather than tracking whether init or initialize was called on
     * this object.
     */
    public boolean isInitialize() {
        return SdkInitState.INSTANCE.isInitialized();
    }

    @Override
    public void joinMeeting(JoinMeetingParam meetingParam, JoinMeetingCallback callback) {
        openApi.joinMeeting(meetingParam, callback);
    }

    /**
     * The seven arguments are forwarded in order; per LoginManagerApi they are the invite code,
     * login name, password, the login-password and meeting-password flags, the auto-login flag and
     * the meeting parameters.
     */
    @Override
    public void linkMeeting(String s, String s1, String s2, Boolean aBoolean, Boolean aBoolean1, Boolean aBoolean2, JoinMeetingParam joinMeetingParam) {
        loginManagerApi.linkMeeting(s, s1, s2, aBoolean, aBoolean1, aBoolean2, joinMeetingParam);
    }

    @Override
    public void login(String phone, String password, String companyCode, LoginStateCallback callback) {
        openApi.login(phone, password, companyCode, callback);
    }

    /**
     * In OpenApiImpl this clears user rights, releases PlatformConfig session data and logs out of
     * PaaS, whereas logoutPaas below performs only the PaaS step.
     */
    @Override
    public void logout() {
        openApi.logout();
    }

    @Override
    public void logoutPaas() {
        openApi.logoutPaas();
    }

    @Override
    public void makeCall(String eventId, List<Long> listEmployeeId, OnlineCallCallback callback) {
        openApi.makeCall(eventId, listEmployeeId, callback);
    }

    @Override
    public void onLoginManagerDestroy() {
        loginManagerApi.onLoginManagerDestroy();
    }

    /**
     * Arguments map by position onto LoginManagerApi.queryAddress's host, port and isUseWss
     * parameters.
     */
    @Override
    public void queryAddress(String domainName, String productType, Boolean isProduct) {
        loginManagerApi.queryAddress(domainName, productType, isProduct);
    }

    @Override
    public void queryUserState(long[] listEmployeeId) {
        openApi.queryUserState(listEmployeeId);
    }

    @Override
    public void rejectCall(long callerChannelId, long items) {
        openApi.rejectCall(callerChannelId, items);
    }

    @Override
    public void removeInviteStateCallback(@NonNull InviteStateCallback callback) {
        openApi.removeInviteStateCallback(callback);
    }

    @Override
    public void removeOnlineStateCallback(@NonNull OnlineStateCallback onlineStateCallBack) {
        openApi.removeOnlineStateCallback(onlineStateCallBack);
    }

    @Override
    public String serverType() {
        return openApi.serverType();
    }

    @Override
    public void setServer(String hostHttp, String downloadPort, SetServerCallback callBack) {
        openApi.setServer(hostHttp, downloadPort, callBack);
    }

    @Override
    public void updateServer() {
        loginManagerApi.updateServer();
    }

    @Override
    public void updateUserInfo(String userName, UpdateDeviceNameCallback callback) {
        openApi.updateUserInfo(userName, callback);
    }

    /**
     * In OpenApiImpl this overload delegates to the header variant with null extra parameters.
     */
    @Override
    public void answerCall(long callerChannelId, long items, InviteData inviteData, String userName, String password, String nodeId, JoinMeetingCallback callback) {
        openApi.answerCall(callerChannelId, items, inviteData, userName, password, nodeId, callback);
    }
}
