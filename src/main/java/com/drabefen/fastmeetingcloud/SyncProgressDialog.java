package com.drabefen.fastmeetingcloud;

import android.content.Context;

import com.drabefen.fastmeetingcloud.dialog.LoadingDialog;

/**
 * Spinner shown while the phone book is synced.
 */
public class SyncProgressDialog extends LoadingDialog {

    public SyncProgressDialog(Context context) {
        super(context, context.getString(R.string.meetingui_sync_phone_doing));
    }
}
