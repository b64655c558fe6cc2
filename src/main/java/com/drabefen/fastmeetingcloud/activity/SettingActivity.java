/*
 * Hosts the join-meeting settings layout under a back toolbar. The layout re-reads its values in
 * every onResume, including the first, so changes made on other screens show up on return. The
 * toolbar's back button and the system back key both go to onBack, which finishes with the same
 * slide-out animation.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.bravodex.meetingui.widget.BackToolBar;
import com.drabefen.fastmeetingcloud.view.JoinMeetingSettingLayout;

public class SettingActivity extends BaseActivity implements BackToolBar.BackListener {
    @BindView(R.id.toolBar)
    BackToolBar toolBar;
    @BindView(R.id.settingView)
    JoinMeetingSettingLayout settingLayout;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        toolBar.setTitleTextView(getString(R.string.settings));
    }

    @Override
    protected void initListener() {
        toolBar.setBackListener(this);
    }

    @Override
    public void onBack() {
        finish();
        overridePendingTransition(R.anim.slide_out_bottom_2_top, R.anim.slide_current);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setContentLayout(this, R.layout.activity_setting);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the front, not only at creation.
        settingLayout.refreshSettings();
    }

    @Override
    public void onBackPressed() {
        // The system back key is sent through the toolbar path, so both exits use the same
        // animation.
        onBack();
    }
}
