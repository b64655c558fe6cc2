/*
 * Builds a centred pop-up in code with a title, a masked password field, an error line and cancel
 * and confirm buttons. setApplyMode sets the title and the field's visibility and clears the
 * error, so it is called before showWindow. Confirm then either sends reqChairRight with
 * STATE_BOOL_TRUE and the typed password, leaving the window open for the outcome, or sends
 * STATE_BOOL_FALSE with an empty password and closes. The room's answer is handled outside this
 * class, and a refusal is shown through showErrorTips. The dismiss listener given to the
 * constructor runs on every close.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ActivityChecker;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.ixrodor.meeting.MeetingModule;

/**
 * Asks the room for the manager right with the manager password (apply mode), or gives the right
 * back (release mode). A refused request comes back through showErrorTips.
 */
public class InputPasswordPopWindow extends PopupWindow {

    private final Activity activity;
    private final TextView titleView;
    private final EditText passwordView;
    private final TextView errorView;
    /**
     * Starts true, but the title stays empty until setApplyMode runs.
     */
    private boolean applyMode = true;

    public InputPasswordPopWindow(Activity activity, OnDismissListener onDismissListener) {
        super(activity);
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        titleView = new TextView(activity);
        content.addView(titleView);
        passwordView = new EditText(activity);
        passwordView.setHint(R.string.password_dialog_hint);
        // TEXT_VARIATION_PASSWORD must be combined with TYPE_CLASS_TEXT to mask the input.
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        content.addView(passwordView);
        errorView = new TextView(activity);
        errorView.setTextColor(Color.RED);
        errorView.setVisibility(View.GONE);
        content.addView(errorView);

        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button confirm = new Button(activity);
        confirm.setText(R.string.confirm);
        confirm.setOnClickListener(v -> onConfirm());
        buttons.addView(cancel);
        buttons.addView(confirm);
        content.addView(buttons);

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A non-null background, with focusable set, lets the back key and outside touches close
        // the window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(onDismissListener);
    }

    /**
     * True: the password is asked and sent to get the manager right; false: the right is given
     * back without a password.
     */
    public void setApplyMode(boolean applyMode) {
        this.applyMode = applyMode;
        titleView.setText(applyMode ? R.string.meeting_apply_manager : R.string.meeting_release_manager);
        passwordView.setVisibility(applyMode ? View.VISIBLE : View.GONE);
        // An error from an earlier attempt is hidden on a mode change; resId is not read when
        // hiding.
        showErrorTips(false, 0);
    }

    private void onConfirm() {
        if (applyMode) {
            // The window stays open, so a refusal can be shown through showErrorTips and the
            // password tried again.
            MeetingModule.getInstance().getRoomConfState().reqChairRight(RoomUserInfo.STATE_BOOL_TRUE,
                    passwordView.getText().toString());
        } else {
            // Release needs no password, so an empty one is sent and the window closes at once.
            MeetingModule.getInstance().getRoomConfState().reqChairRight(RoomUserInfo.STATE_BOOL_FALSE, "");
            dismiss();
        }
    }

    /**
     * Shows (or hides) the reason the room refused the request.
     */
    public void showErrorTips(boolean show, int resId) {
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            errorView.setText(resId);
        }
    }

    public void showWindow() {
        if (ActivityChecker.isActivityValid(activity) && !isShowing()) {
            // The field is emptied on each show so an earlier password does not reappear; a
            // visible error line stays until setApplyMode or showErrorTips(false, ...) hides it.
            passwordView.setText("");
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
