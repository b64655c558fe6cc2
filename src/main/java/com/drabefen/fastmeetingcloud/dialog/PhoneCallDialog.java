/*
 * A builder-style dialog. The setters store values and return this, and build inflates the
 * call-out layout, shows the phone number text, wires the hang-up button and shows the dialog.
 * Nothing is laid out before build, so stored-value setters called after it have no visible
 * effect.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;

/**
 * Shown while phone members are being called; its button hangs the call up.
 */
public class PhoneCallDialog extends Dialog {
    private String phoneNumber;
    private boolean showCheck;
    private boolean manyCall;
    private OnCallListener onCallListener;

    public PhoneCallDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    public PhoneCallDialog setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public PhoneCallDialog setCancelOnTouchOutside(boolean cancel) {
        // Applied to the dialog at once, unlike the other setters, which only store a value for
        // build.
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public PhoneCallDialog setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
        return this;
    }

    public PhoneCallDialog setManyCall(boolean manyCall) {
        this.manyCall = manyCall;
        return this;
    }

    public PhoneCallDialog setOnCallListener(OnCallListener onCallListener) {
        this.onCallListener = onCallListener;
        return this;
    }

    /**
     * Lays the dialog out from the values set and shows it.
     */
    public PhoneCallDialog build() {
        setContentView(R.layout.dialog_call_out);
        TextView usersView = findViewById(R.id.tv_call_out_users);
        usersView.setText(phoneNumber);
        // The hang-up button only notifies the listener; the dialog does not dismiss itself, so
        // closing it is left to the listener.
        findViewById(R.id.btn_call_out_hangup).setOnClickListener(v -> {
            if (onCallListener != null) {
                onCallListener.onHangUp();
            }
        });
        show();
        return this;
    }

    public interface OnCallListener {
        void onHangUp();
    }
}
