/*
 * Reuses the call-menu layout for a phone-meeting contact. The constructor hides the favourite
 * button, shows edit and delete, and sends every action to the presenter. setData must be called
 * before the buttons are used, since each handler reads the contact field when clicked, not when
 * it was set.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.contract.IPhoneMeetingContract;
import com.drabefen.nativeapi.adaptor.CallUserInfo;

import java.util.ArrayList;

/**
 * Menu for one contact: call the contact into the meeting, edit it (the menu stays open and shows
 * the edit), delete it from the list, or cancel.
 */
public class ContactInfoDialog extends Dialog {
    private final IPhoneMeetingContract.IPhoneMeetingPresenter presenter;
    private final TextView nameView;
    /**
     * Null until setData runs; call checks for null, while edit and delete pass the value on as it
     * is.
     */
    private CallUserInfo contact;

    public ContactInfoDialog(Activity activity, IPhoneMeetingContract.IPhoneMeetingPresenter presenter) {
        super(activity, R.style.common_dialog);
        this.presenter = presenter;
        setContentView(R.layout.dialog_call_menu);
        nameView = findViewById(R.id.tv_call_menu_name);
        findViewById(R.id.btn_call_menu_call).setOnClickListener(v -> call());
        findViewById(R.id.btn_call_menu_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_call_menu_collect).setVisibility(View.GONE);
        View edit = findViewById(R.id.btn_call_menu_edit);
        edit.setVisibility(View.VISIBLE);
        edit.setOnClickListener(v -> presenter.editContact(contact));
        View delete = findViewById(R.id.btn_call_menu_delete);
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(v -> {
            // Closes the menu first, so it is no longer shown once the presenter deletes the
            // contact.
            dismiss();
            presenter.deleteContact(contact);
        });
    }

    public void setData(CallUserInfo contact) {
        this.contact = contact;
        nameView.setText(contact.userNickname);
    }

    /**
     * Dismisses in every case; with no contact set, nothing is called. The presenter takes a list,
     * so the one contact goes in as a one-element list.
     */
    private void call() {
        dismiss();
        if (contact != null) {
            ArrayList<CallUserInfo> members = new ArrayList<>();
            members.add(contact);
            presenter.onCall(members);
        }
    }
}
