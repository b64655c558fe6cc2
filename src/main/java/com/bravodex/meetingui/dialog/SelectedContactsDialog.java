/*
 * Shows the selected contacts' display names in a plain list with cancel and confirm. Confirm
 * passes the list to the Handler.Callback in a Message whose what is 0.
 */
package com.bravodex.meetingui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bravodex.meetingui.R;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 列出已选的联系人，确认后把这份列表（{@link Message#obj}）交给调用方的回调
 */
public class SelectedContactsDialog {

    public static void showDialog(Context context, List<CompanyUserInfo> selectedList, Handler.Callback callback) {
        // Copied first, so the names shown and the list handed over on confirm stay in step even
        // if the caller's list changes while the dialog is open.
        List<CompanyUserInfo> contacts = new ArrayList<>(selectedList);
        String[] names = new String[contacts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = contacts.get(i).getDisplayName();
        }
        new AlertDialog.Builder(context)
                .setItems(names, null)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    if (callback != null) {
                        // The message has no target handler; the callback is called directly on
                        // the click rather than through a Handler queue.
                        callback.handleMessage(Message.obtain(null, 0, contacts));
                    }
                })
                .show();
    }
}
