/*
 * Declares what the meeting UI asks of the hosting app and cannot do on its own: answering and
 * sending invitations, reading contacts, favourites and the organization tree, opening the host's
 * own pages, driving a robot pen service, and following contacts' online state. The UI only calls
 * through this interface, so every behaviour behind these calls belongs to the host's
 * implementation.
 */
package com.bravodex.meetingui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.bravodex.meetingui.settings.OnInviteStateChangedListener;
import com.drabefen.manager.robotPen.RobotPenCallback;
import com.drabefen.nativeapi.adaptor.InviteData;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;

import java.util.List;

/**
 * 会议界面之外由宿主应用提供的能力（邀请、通讯录、收藏、页面跳转、智能笔），通过
 * {@link MeetingManager#setExternalHolder(IExternalHolder)} 设置
 */
public interface IExternalHolder {

    void acceptInvite(long mMeetingId, long mNodeId, InviteData inviteData);

    void rejectInvite(long mMeetingId, long mNodeId, InviteData inviteData);

    /**
     * Invitations go either by a phones string or by company users; the int result is defined by
     * the host.
     */
    int inviteUsers(String phones, List<CompanyUserInfo> companyUserInfos);

    void logoutPass();

    List<CompanyUserInfo> getAllContacts();

    void loadOrganizationTree(long corpId, AddressBookCallback addressBookCallback);

    void updateMyDevicesPageState();

    void openPersonalizedServicePages(Context context);

    void openMyDevicesPages(Context context);

    Dialog openAboutPages(Context context);

    void openFeedbackPages(Context context);

    void uploadingLog(Context context);

    void initAndBindRobotPenService(Activity activity);

    void onRobotPenCallback(RobotPenCallback robotPenCallback);

    void closeRobotPen();

    void unBindRobotPenService();

    /**
     * Lets the host decide whether online invitation is offered at all.
     */
    boolean isAllowOnlineInvite();

    void addInviteStateChangedListener(OnInviteStateChangedListener listener);

    void removeInviteStateChangedListener(OnInviteStateChangedListener listener);

    /**
     * Listeners added here receive one OnlineUserStateChangeListener call per contact whose state
     * changes; the matching remove takes the same instance.
     */
    void addOnlineUserStateChangeListener(OnlineUserStateChangeListener listener);

    void removeOnlineUserStateChangeListener(OnlineUserStateChangeListener listener);

    void updateOnlineState(List<CompanyUserInfo> list);

    void updatePaasOnlineState(int state);

    /**
     * Favourites checks go to the host, which owns the collected list.
     */
    boolean isCollected(CompanyUserInfo userInfo);

    List<CompanyUserInfo> getCollectedList();
}
