/*
 * setUsers stores the contacts and shows their names. showDialog sends the call invitation to the
 * engine's room state and then builds the dialog. The dialog's call button hangs up the same
 * contacts and dismisses. setUsers must come before showDialog, because the invitation uses the
 * stored array.
 */
package com.bravodex.meetingui.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.drabefen.fastmeetingcloud.dialog.PhoneCallDialog;
import com.drabefen.nativeapi.adaptor.CallUserInfo;
import com.ixrodor.meeting.MeetingModule;

/**
 * Calls phone contacts into the meeting through the engine and shows them while they are called;
 * its button hangs them up.
 */
public class CallDialog extends PhoneCallDialog {
    /**
     * Service type handed to the engine with a call invitation, and media type with a hang-up.
     */
    private static final int CALL_SERVICE_PHONE = 0;

    private CallUserInfo[] users;

    public CallDialog(Context context) {
        super(context);
        // Registered once in the constructor. The hang-up uses whatever users are stored when the
        // button is pressed.
        setOnCallListener(this::hangUp);
    }

    public void setUsers(CallUserInfo[] users) {
        this.users = users;
        StringBuilder names = new StringBuilder();
        for (CallUserInfo user : users) {
            // The separator goes only between names. For example, a nicknamed contact Ann and one
            // with no nickname give "Ann、" followed by the second contact's number.
            if (names.length() > 0) {
                names.append("、");
            }
            // A contact without a nickname is shown by its phone number.
            names.append(TextUtils.isEmpty(user.userNickname) ? user.userPhoneNumber : user.userNickname);
        }
        setPhoneNumber(names.toString());
        // More than one contact switches the dialog to its multi-call form.
        setManyCall(users.length > 1);
    }

    public void showDialog() {
        MeetingModule.getInstance().getRoomConfState().callInvitation(users, CALL_SERVICE_PHONE);
        build();
    }

    private void hangUp() {
        MeetingModule.getInstance().getRoomConfState().hangUp(users, CALL_SERVICE_PHONE);
        dismiss();
    }
}
