/*
 * Keeps its own copy of the invited users. When the dialog is created, it joins their names into
 * the calling_users text, and the hang-up button passes that same list to the presenter.
 * setInviteList has to run before the dialog first shows, because onCreate reads the list only
 * once.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.contract.IContactContract;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the users being called; Hang up withdraws the call through the presenter.
 */
public class CallOutDialog extends Dialog {

    private final IContactContract.IContactPresent presenter;
    /**
     * Filled by copying, so later changes to the caller's list change neither the names shown nor
     * the list that is hung up.
     */
    private final List<CompanyUserInfo> inviteList = new ArrayList<>();

    public CallOutDialog(Activity activity, IContactContract.IContactPresent presenter) {
        super(activity);
        this.presenter = presenter;
    }

    public void setInviteList(List<CompanyUserInfo> users) {
        inviteList.clear();
        inviteList.addAll(users);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call_out);
        StringBuilder names = new StringBuilder();
        for (CompanyUserInfo user : inviteList) {
            // No separator goes before the first name, so users A and B give "A, B".
            names.append(names.length() == 0 ? "" : ", ").append(user.getName());
        }
        TextView usersView = findViewById(R.id.tv_call_out_users);
        usersView.setText(getContext().getString(R.string.calling_users, names));
        // The click does not dismiss this dialog itself.
        findViewById(R.id.btn_call_out_hangup).setOnClickListener(v -> presenter.hangup(inviteList));
    }
}
