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
import com.drabefen.sdk.open.pojo.JoinMeetingParam;

import java.util.List;
import java.util.Map;

/**
 * Public entry points of the SDK, implemented by OpenApiImpl and exposed through FastMeetingSDK.
 */
public interface OpenApi {

    /**
     * 初始化SDK
     *
     * @param application        application
     * @param oauthId            授权id
     * @param oauthValue         授权值
     * @param appName            应用名
     * @param currentPlatform    当前平台
     */
    void init(Application application, String oauthId, String oauthValue,
              String appName, Platform currentPlatform);

    /**
     * 获取会议模块
     */
    MeetingModule getMeetingModule();

    /**
     * 登录，在相应的回调中会获取登录结果
     *
     * @param loginName          User name, email or phone number
     * @param password           password
     * @param companyCode        Company code(ID)
     * @param loginStateCallback 获取登录结果的反馈
     */
    void login(String loginName, String password, String companyCode, LoginStateCallback loginStateCallback);

    /**
     * 登出
     */
    void logout();

    /**
     * 获取我的房间信息
     *
     * @param callback           回调
     * @param loginName          用户名
     * @param password           密码
     * @param companyCode        公司编码
     */
    void getRoomInfo(MyRoomCallback callback, String loginName, String password, String companyCode);

    /**
     * 企业内呼叫用户
     *
     * @param eventId         会议号
     * @param listEmployeeIds 用户id列表
     * @param callback        呼叫结果回调
     */
    void makeCall(String eventId, List<Long> listEmployeeIds, OnlineCallCallback callback);

    /**
     * 查询企业内用户在线状态
     *
     * @param listEmployeeId 用户id列表
     */
    void queryUserState(long[] listEmployeeId);

    /**
     * 拒绝召集
     *
     * @param callerChannelId 邀请id
     * @param items           操作id
     */
    void rejectCall(long callerChannelId, long items);

    /**
     * 同意召集
     *
     * @param callerChannelId 同意召集的id
     * @param items           操作id
     * @param inviteData      邀请信息
     * @param callback        加入会议回调
     */
    void answerCall(long callerChannelId, long items, InviteData inviteData, String passValue, String accountId, String items1, JoinMeetingCallback callback);

    /**
     * 同意召集
     *
     * @param callerChannelId 同意召集的id
     * @param items           操作id
     * @param inviteData      邀请信息
     * @param extraParams     额外的header信息
     * @param callback        加入会议回调
     */
    void answerCall(long callerChannelId, long items, InviteData inviteData, String passValue, String accountId, String items1, Map<String, List<String>> extraParams, JoinMeetingCallback callback);

    /**
     * 挂断正在呼叫的用户的通话
     *
     * @param multimediaType    多媒体类型
     * @param listEmployeeId  用户id
     * @see OnlineStateCallback
     */
    public void hangup(int multimediaType, List<Long> listEmployeeId);

    /**
     * 注册 邀请状态回调 监听
     *
     * @param inviteStateCallback 邀请状态
     */
    void addInviteStateCallback(@NonNull InviteStateCallback inviteStateCallback);

    /**
     * 移除 邀请状态监听
     *
     * @param inviteStateCallback 邀请监听
     */
    void removeInviteStateCallback(@NonNull InviteStateCallback inviteStateCallback);

    /**
     * In OpenApiImpl this only logs out the online-presence session; logout() does the same and
     * also clears rights and global login data.
     */
    void logoutPaas();

    /**
     * 设置在线回调
     *
     * @param onlineStateCallback 在线
     */
    void addOnlineStateCallBack(@NonNull OnlineStateCallback onlineStateCallback);

    /**
     * 移除在线回调
     *
     * @param onlineStateCallback 在线
     */
    void removeOnlineStateCallback(@NonNull OnlineStateCallback onlineStateCallback);

    /**
     * 获取服务器类型
     *
     * @return 服务器类型
     */
    String serverType();

    /**
     * 设置服务器地址
     * @param host 服务器地址
     *  @param port 端口
     * @param callback 回调
     */
    void setServer(String host, String port, SetServerCallback callback);

    /**
     * 根据权限名称查询用户是否有该权限
     *
     * @param permission 权限名称
     * @param queryRightCallback 回调
     */
    void hasRight(String permission, QueryUserRightCallback queryRightCallback);

    /**
     * 修改用户名称
     *
     * @param userName 修改后用户名称
     * @param updateUserNameCallback 回调
     */
    void updateUserInfo(String userName, UpdateDeviceNameCallback updateUserNameCallback);

    /**
     * 加入会议
     *
     * @param joinMeetingParam 加入会议参数
     * @param joinMeetingCallback 加入回调
     */
    void joinMeeting(JoinMeetingParam joinMeetingParam, JoinMeetingCallback joinMeetingCallback);
}
