/*
 * Builds a small menu for one company user when the dialog is created: the name label, a call
 * button that passes the user to DialogUtils.callUsers as a one-element list and closes, a
 * favourite toggle, and a cancel button. The favourite label is read from InstantMeetingOperation
 * when the dialog is created and again when ContactCollectionUtils reports completion. The text
 * therefore follows the stored state rather than the click.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.util.ContactCollectionUtils;
import com.drabefen.sdk.online.InstantMeetingOperation;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;

import java.util.Collections;

/**
 * What can be done with one company user: call them into the meeting the user is in (else into
 * an instant meeting), or add them to or take them out of the favourites.
 */
public class CallMenuDialog extends Dialog {

    private final Activity activity;
    private final CompanyUserInfo user;
    /**
     * Set in onCreate; showCollected reads it, so it must not run before onCreate.
     */
    private Button collectButton;

    public CallMenuDialog(Activity activity, CompanyUserInfo user) {
        super(activity);
        this.activity = activity;
        this.user = user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call_menu);
        TextView nameView = findViewById(R.id.tv_call_menu_name);
        nameView.setText(user.getName());
        collectButton = findViewById(R.id.btn_call_menu_collect);
        // Labels the toggle before any click, from the favourite state stored right now.
        showCollected();
        findViewById(R.id.btn_call_menu_call).setOnClickListener(v -> {
            DialogUtils.callUsers(activity, Collections.singletonList(user));
            dismiss();
        });
        collectButton.setOnClickListener(v -> {
            // A new helper for each click. Only the completion callback relabels the button; the
            // fail and success callbacks leave the text as it is.
            ContactCollectionUtils collectionUtils = new ContactCollectionUtils();
            collectionUtils.setCollectionListener(new ContactCollectionUtils.OnCollection() {
                @Override
                public void onCollectionComplete() {
                    showCollected();
                }

                @Override
                public void onCollectionFail() {
                }

                @Override
                public void onCollectionSuccess() {
                }
            });
            collectionUtils.collect(null, user, activity);
        });
        findViewById(R.id.btn_call_menu_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Takes the label from InstantMeetingOperation's record for this user's id, not from a local
     * flag. It is right even when the favourites were changed elsewhere.
     */
    private void showCollected() {
        collectButton.setText(InstantMeetingOperation.getInstance().isCollected(user.getUserId())
                ? R.string.contact_collected : R.string.contact_collect);
    }
}
