/*
 * Static helpers that build two-button prompts with DoubleButtonDialog and run the call flows
 * behind them. Each helper that takes an activity first checks it with ActivityChecker and does
 * nothing, or returns null, when it fails. The instant-meeting path of callUsers and the answer
 * button of showIncomingCallDialog both end in enterMeeting. It joins the room through
 * LoginManagerDialog under the name that localName works out.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.drabefen.fastmeetingcloud.ActivityChecker;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ThreadUtils;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.loginManager.dialog.LoginManagerDialog;
import com.drabefen.nativeapi.adaptor.InviteData;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.sdk.FastMeetingSDK;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.callback.OnlineCallCallback;
import com.drabefen.sdk.online.InstantMeetingOperation;
import com.drabefen.sdk.online.PaasOnlineManager;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;
import com.drabefen.sdk.repository.bean.CurrentUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialogs several screens show the same way.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Asks whether to take the online session over from the other device (right button) or to
     * log out here (left button).
     */
    public static void showForceLoginDialog(Activity activity, DoubleButtonDialog.IOnClickListener listener) {
        if (!ActivityChecker.isActivityValid(activity)) {
            return;
        }
        // The caller's listener decides what each button does; this method only supplies the
        // texts.
        DoubleButtonDialog.create(activity)
                .setTitleText(activity.getString(R.string.tips))
                .setContentText(activity.getString(R.string.force_login_tip))
                .setLeftText(activity.getString(R.string.exit))
                .setRightText(activity.getString(R.string.force_login))
                .setClickListener(listener)
                .show();
    }

    /**
     * Calls these company users: from a meeting, the online service invites them into its room
     * and this user stays there; otherwise into a new instant meeting (the server makes the
     * meeting, the online service rings them), which this user is taken into.
     */
    public static void callUsers(Activity activity, List<CompanyUserInfo> users) {
        // One pass gathers the ids in list order and comma-joins the names for the toast; users A
        // and B give "A, B".
        List<Long> ids = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (CompanyUserInfo user : users) {
            ids.add(user.getUserId());
            names.append(names.length() == 0 ? "" : ", ").append(user.getName());
        }
        // The toast appears before either path runs, so it shows even when the call later fails.
        ToastUtils.show(activity.getString(R.string.calling_users, names));
        // The online service's meeting state chooses the path, not the screen the call came from.
        if (PaasOnlineManager.getInstance().isInMeeting()) {
            InviteData data = new InviteData();
            // The invite carries the current room's id as its code and asks for video.
            data.setInviteCode(ConfDataContainer.getInstance().getCurrentRoomInfo().dwRoomID);
            data.setInviteType(InviteData.INVITE_VIDEO);
            // The service takes a primitive array, so the boxed ids are copied over one by one in
            // the same order.
            long[] userIds = new long[ids.size()];
            for (int i = 0; i < userIds.length; i++) {
                userIds[i] = ids.get(i);
            }
            PaasOnlineManager.getInstance().inviteUsers(userIds, data);
            // Returns here, so no new meeting is made while already in one.
            return;
        }
        // Both callbacks switch to the UI thread before showing or opening anything.
        FastMeetingSDK.getInstance().makeCall(localName(), ids, new OnlineCallCallback() {
            @Override
            public void onSuccess(int state, long roomId) {
                // On success, this user joins the room the server reports.
                ThreadUtils.runOnUiThread(() -> enterMeeting(activity, roomId));
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Every failure shows the same network message, whatever the error code.
                ThreadUtils.runOnUiThread(() -> ToastUtils.show(R.string.net_unable));
            }
        });
    }

    /**
     * Asks whether to answer a call another user made to this client: answering takes this user
     * into the meeting the call names, rejecting tells the caller.
     */
    public static Dialog showIncomingCallDialog(Activity activity, long inviterId, long inviteId, InviteData data) {
        if (!ActivityChecker.isActivityValid(activity)) {
            return null;
        }
        CompanyUserInfo inviter = InstantMeetingOperation.getInstance().queryUserByID(inviterId);
        // Falls back to the raw id when the caller is not in the local company list.
        String name = inviter != null ? inviter.getName() : String.valueOf(inviterId);
        // The current user's id is stored as a string and parsed here; a non-numeric value throws
        // before the dialog shows.
        long selfId = Long.parseLong(PlatformConfig.getInstance().getCurrentUserInfo().getUserId());
        DoubleButtonDialog dialog = DoubleButtonDialog.create(activity)
                .setTitleText(activity.getString(R.string.tips))
                .setContentText(activity.getString(R.string.incoming_call, name))
                .setLeftText(activity.getString(R.string.reject))
                .setRightText(activity.getString(R.string.answer))
                .setClickListener(new DoubleButtonDialog.IOnClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog) {
                        // false declines the invite; the same call with true accepts it.
                        PaasOnlineManager.getInstance().acceptInvite(inviteId, selfId, false);
                        dialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog) {
                        PaasOnlineManager.getInstance().acceptInvite(inviteId, selfId, true);
                        dialog.dismiss();
                        // Accepts first, then joins the room named by the invite code.
                        enterMeeting(activity, data.getInviteCode());
                    }
                });
        dialog.show();
        // Returned so the caller can dismiss the prompt later.
        return dialog;
    }

    /**
     * Prefers this user's name from the company directory, then the platform's display name, then
     * an empty string.
     */
    private static String localName() {
        CompanyUserInfo local = InstantMeetingOperation.getInstance().getLocalUser();
        if (local != null) {
            return local.getName();
        }
        CurrentUserInfo user = PlatformConfig.getInstance().getCurrentUserInfo();
        return user == null ? "" : user.getDisplayName();
    }

    private static void enterMeeting(Activity activity, long roomId) {
        if (!ActivityChecker.isActivityValid(activity)) {
            return;
        }
        // The join request carries the room id and the local nickname as extras.
        Intent intent = new Intent("INTENT_ACTION_JOIN_MEETING");
        intent.putExtra("roomId", roomId);
        intent.putExtra("nickname", localName());
        new LoginManagerDialog(activity).joinMeeting(intent);
    }

    /**
     * Tells that the server's version needs the client app made for it: the right button opens
     * that app, the left one cancels.
     */
    public static void showUseSpecificAppDialog(Activity activity, DoubleButtonDialog.IOnClickListener listener) {
        if (!ActivityChecker.isActivityValid(activity)) {
            return;
        }
        // As with the force-login prompt, the caller's listener decides what the buttons do.
        DoubleButtonDialog.create(activity)
                .setTitleText(activity.getString(R.string.tips))
                .setContentText(activity.getString(R.string.use_specific_app_tip))
                .setLeftText(activity.getString(R.string.cancel))
                .setRightText(activity.getString(R.string.confirm))
                .setClickListener(listener)
                .show();
    }
}
