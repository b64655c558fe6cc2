/*
 * Confirms a completed binding by writing the sign-in platform's name into the tip text. On the
 * acknowledge button it marks the user logged in, schedules JobSchedulerService and moves to
 * RoomListActivity, finishing itself so back does not return here.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.service.JobSchedulerService;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.repository.bean.LoginResponse;

public class BindingSuccessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_loading_tip)
    TextView tvTip;
    @BindView(R.id.btn_i_know)
    Button btnIKnow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setContentLayout(this, R.layout.activity_binding_success);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_i_know) {
            goToRoomList();
        }
    }

    private void initViews() {
        btnIKnow.setOnClickListener(this);
        updateTipText();
    }

    private void updateTipText() {
        LoginResponse loginResponse = PlatformConfig.getInstance().getLoginResponse();
        // Without a stored login response or type, the layout's tip text is shown unchanged.
        if (loginResponse == null || loginResponse.getType() == null) {
            return;
        }

        // Stays empty for a type outside the four handled, and the placeholder is then simply
        // removed.
        String platformName = "";

        if (loginResponse.getType() == LoginResponse.LoginType.QQ) {
            platformName = getString(R.string.login_type_qq);

        } else if (loginResponse.getType() == LoginResponse.LoginType.WeChat){
            platformName = getString(R.string.login_type_wechat);

        } else if (loginResponse.getType() == LoginResponse.LoginType.EMail) {
            platformName = getString(R.string.login_type_email);

        } else if (loginResponse.getType() == LoginResponse.LoginType.Phone){
            platformName = getString(R.string.login_type_phone);

        }

        String tip = tvTip.getText().toString();
        // Replaces every "xxx" in the layout's text with the platform name; for example, a WeChat
        // login puts the login_type_wechat string there.
        tip = tip.replace("xxx", platformName);
        tvTip.setText(tip);
    }

    private void goToRoomList() {
        // Login status is set and the job scheduled before leaving, using the application context
        // so the scheduling is not tied to this activity.
        PlatformConfig.getInstance().setLoginStatus(true);
        JobSchedulerService.schedule(getApplicationContext());

        Intent intent = new Intent(this, RoomListActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.forward_enter, R.anim.forward_exit);
        finish();
    }

}
