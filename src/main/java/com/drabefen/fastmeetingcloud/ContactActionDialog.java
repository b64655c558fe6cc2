/*
 * Builds the dialog's views in code, not from a layout: two text rows filled by setContact, three
 * action buttons and a cancel button, stacked vertically. Each action button passes this dialog
 * and its fixed code to the listener, and the caller reads the contact back through getContact to
 * act on it.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabefen.nativeapi.adaptor.CallUserInfo;

/**
 * What can be done with one phone contact: edit it (action 1), call it into the meeting (2) or
 * save it to the phone book (3). The actions go to the listener; the dialog stays open until
 * cancelled or dismissed by its owner.
 */
public class ContactActionDialog extends Dialog {

    private final TextView nameView;
    private final TextView phoneView;
    private CallUserInfo contact;
    /**
     * Read at click time, so it may be set after construction; while none is set, action clicks do
     * nothing.
     */
    private DialogInterface.OnClickListener onActionClickListener;

    public ContactActionDialog(Context context) {
        super(context, R.style.common_dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        nameView = new TextView(context);
        phoneView = new TextView(context);
        layout.addView(nameView);
        layout.addView(phoneView);
        layout.addView(actionButton(context, R.string.edit, 1));
        layout.addView(actionButton(context, R.string.call, 2));
        layout.addView(actionButton(context, R.string.meetingui_save_phone_book, 3));
        Button cancelButton = new Button(context);
        cancelButton.setText(R.string.cancel);
        // Cancel only dismisses; the action listener is not told.
        cancelButton.setOnClickListener(v -> dismiss());
        layout.addView(cancelButton);
        setContentView(layout);
    }

    private Button actionButton(Context context, int text, int which) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (onActionClickListener != null) {
                onActionClickListener.onClick(this, which);
            }
        });
        return button;
    }

    public void setOnActionClickListener(DialogInterface.OnClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    public void setContact(CallUserInfo contact) {
        // contact must not be null, because its fields are read at once; getContact returns null
        // until this is called.
        this.contact = contact;
        nameView.setText(contact.userNickname);
        phoneView.setText(contact.userPhoneNumber);
    }

    public CallUserInfo getContact() {
        return contact;
    }
}
