/*
 * No-op IExternalHolder that MeetingManager returns when the host has set no holder of its own.
 * Every void method does nothing. The value-returning methods give 0, false or null: the lists
 * come back as null, not empty. Add/remove listener calls keep nothing, so callbacks registered
 * through this holder never fire.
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
 * Package-private, so only this package can create it; MeetingManager keeps a single instance as
 * its fallback.
 */
class NullExternalHolder implements IExternalHolder {
    @Override
    public void acceptInvite(long mMeetingId, long mNodeId, InviteData inviteData) {

    }

    @Override
    public void rejectInvite(long mMeetingId, long mNodeId, InviteData inviteData) {

    }

    @Override
    public int inviteUsers(String phones, List<CompanyUserInfo> companyUserInfos) {
        // No one is invited, and the count returned is 0.
        return 0;
    }

    @Override
    public void logoutPass() {

    }

    @Override
    public List<CompanyUserInfo> getAllContacts() {
        // This gives null rather than an empty list, so callers that iterate must check for null.
        return null;
    }

    @Override
    public void loadOrganizationTree(long corpId, AddressBookCallback addressBookCallback) {

    }

    @Override
    public void updateMyDevicesPageState() {

    }

    @Override
    public void openPersonalizedServicePages(Context context) {

    }

    @Override
    public void openMyDevicesPages(Context context) {

    }

    @Override
    public Dialog openAboutPages(Context context) {
        // No about dialog is built: null, which the settings' About row takes as nothing to show.
        return null;
    }

    @Override
    public void openFeedbackPages(Context context) {

    }

    @Override
    public void uploadingLog(Context context) {

    }

    @Override
    public void initAndBindRobotPenService(Activity activity) {

    }

    @Override
    public void onRobotPenCallback(RobotPenCallback robotPenCallback) {

    }

    @Override
    public void closeRobotPen() {

    }

    @Override
    public void unBindRobotPenService() {

    }

    @Override
    public boolean isAllowOnlineInvite() {
        // This reports online inviting as not allowed.
        return false;
    }

    /**
     * The listener is not stored, so removing it later has nothing to undo.
     */
    @Override
    public void addInviteStateChangedListener(OnInviteStateChangedListener listener) {

    }

    @Override
    public void removeInviteStateChangedListener(OnInviteStateChangedListener listener) {

    }

    @Override
    public void addOnlineUserStateChangeListener(OnlineUserStateChangeListener listener) {

    }

    @Override
    public void removeOnlineUserStateChangeListener(OnlineUserStateChangeListener listener) {

    }

    @Override
    public void updateOnlineState(final List<CompanyUserInfo> list) {

    }

    @Override
    public void updatePaasOnlineState(int state) {

    }

    @Override
    public boolean isCollected(CompanyUserInfo userInfo) {
        // No user is ever reported as collected.
        return false;
    }

    @Override
    public List<CompanyUserInfo> getCollectedList() {
        // Null, like getAllContacts, rather than an empty list.
        return null;
    }
}
