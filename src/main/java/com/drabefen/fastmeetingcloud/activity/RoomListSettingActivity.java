/*
 * Shows a settings screen for the room list with a back button and an exit button. onCreate sets
 * the layout and routes both buttons to onClick. onStart asks the embedded RoomListSettingLayout
 * to reload its settings each time the screen becomes visible. Back closes the screen directly.
 * Exit opens a confirmation dialog whose confirm button closes the screen and posts a BaseDto with
 * code 225 on the default EventBus.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.ActivityChecker;
import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.view.RoomListSettingLayout;

import org.greenrobot.eventbus.EventBus;

public class RoomListSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.btn_exit)
    Button btnExit;
    /**
     * Kept so that a second tap on exit while the dialog is open does not stack another dialog on
     * top.
     */
    private DoubleButtonDialog exitDialog;
    @BindView(R.id.RoomListSettingLayout)
    RoomListSettingLayout settingLayout;

    /**
     * Dereferences the bound button fields, so it must run only after the layout has been set and
     * bound.
     */
    private void bindClickListeners() {
        this.btnExit.setOnClickListener(this);
        this.btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_exit) {
            showExitDialog();
        } else if (id == R.id.btn_back) {
            finish();
            // The same transition pair is used on both close paths of this screen: back and dialog
            // confirm.
            overridePendingTransition(R.anim.msc_porpover_in, R.anim.msc_porpover_out);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setContentLayout(this, R.layout.activity_room_list_setting);
        // Runs right after the layout call because the listeners need btnExit and btnBack to be
        // non-null.
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, not only on first creation, so the settings
        // shown are reloaded each time.
        this.settingLayout.refreshSettings();
    }

    public void showExitDialog() {
        // A new dialog is built only when none exists or the previous one is no longer showing. It
        // is also skipped when ActivityChecker reports the activity as not valid.
        if (this.exitDialog == null || !this.exitDialog.isShowing()) {
            if (ActivityChecker.isActivityValid(this)) {
                this.exitDialog = DoubleButtonDialog.create(this).setTitleText(getString(R.string.msc_title_warning)).setContentText(getString(R.string.msc_warning_exit_waiting_room)).setLeftTextColor(getResources().getColor(R.color.title_color)).setLeftText(getString(R.string.msc_cancel)).setRightTextColor(getResources().getColor(R.color.msc_middle_blue)).setRightText(getString(R.string.msc_ok)).setClickListener(new DoubleButtonDialog.IOnClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog) {
                        // Cancel only hides the dialog. Because it is then not showing, the next
                        // showExitDialog builds a fresh one.
                        RoomListSettingActivity.this.exitDialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog) {
                        RoomListSettingActivity.this.exitDialog.dismiss();
                        RoomListSettingActivity.this.finish();
                        RoomListSettingActivity.this.overridePendingTransition(R.anim.msc_porpover_in, R.anim.msc_porpover_out);
                        // Subscribers on the default bus receive code 225 after this screen has
                        // been asked to finish.
                        EventBus.getDefault().post(new BaseDto(225));
                    }
                });
                this.exitDialog.setCancelable(true);
                this.exitDialog.show();
            }
        }
    }
}
