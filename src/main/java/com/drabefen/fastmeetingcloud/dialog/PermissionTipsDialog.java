/*
 * Uses the shared tips layout. The text is built in show from the dialog type and the stored
 * permission names, so setPermissions or setPermission must be called before show. Both buttons
 * dismiss the dialog, and only the right one also calls the confirm listener.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells which permissions the app needs before it asks for them (NEED_PMS_TIP), or that one was
 * refused and has to be granted in the system settings (NO_PMS_CHECK). Confirm runs the listener.
 */
public class PermissionTipsDialog extends Dialog implements View.OnClickListener {

    public enum DialogType {
        NEED_PMS_TIP,
        NO_PMS_CHECK
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    private final DialogType type;
    /**
     * Each setter replaces the whole list. show joins the names one per line under the heading.
     */
    private final List<String> permissions = new ArrayList<>();
    private OnConfirmListener confirmListener;

    public PermissionTipsDialog(Context context, DialogType type) {
        super(context, R.style.common_dialog);
        this.type = type;
        setContentView(R.layout.meetingui_dialog_tips);
        findViewById(R.id.left_button).setOnClickListener(this);
        findViewById(R.id.right_button).setOnClickListener(this);
    }

    public void setPermissions(List<String> permissions) {
        this.permissions.clear();
        // The given list's items are copied in, so later changes to the caller's list do not reach
        // the dialog.
        this.permissions.addAll(permissions);
    }

    public void setPermission(String permission) {
        permissions.clear();
        permissions.add(permission);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void show() {
        // Any type other than NEED_PMS_TIP uses the permission-title heading. For example, two
        // permissions A and B give the heading, A and B on three lines.
        int tip = type == DialogType.NEED_PMS_TIP ? R.string.need_permission_tips : R.string.need_permission_title;
        ((TextView) findViewById(R.id.tv_content)).setText(getContext().getString(tip) + "\n"
                + TextUtils.join("\n", permissions));
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Either button dismisses first. The listener then runs only for the right button, and
        // only if one is set.
        dismiss();
        if (v.getId() == R.id.right_button && confirmListener != null) {
            confirmListener.onConfirm();
        }
    }
}
