/*
 * Lays out the privacy prompt in onCreate. Each of the two buttons saves its answer with ShareUtil
 * under the same key and then dismisses the dialog.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.sdk.utils.ShareUtil;

/**
 * Asks the user to accept the privacy policy. The choice is stored under "privacy_protocol";
 * after declining it is asked again next start.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Activity activity) {
        super(activity, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        findViewById(R.id.tv_privacy_agree).setOnClickListener(v -> {
            // Agree writes true and disagree writes false to the same key, so the last choice made
            // overwrites any earlier one.
            ShareUtil.setShare(getContext(), "privacy_protocol", true);
            dismiss();
        });
        findViewById(R.id.tv_privacy_disagree).setOnClickListener(v -> {
            ShareUtil.setShare(getContext(), "privacy_protocol", false);
            dismiss();
        });
    }
}
