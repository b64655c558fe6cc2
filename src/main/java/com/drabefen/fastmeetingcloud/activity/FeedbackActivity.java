/*
 * The feedback page: it sets its layout through ScreenUtils and uses the back toolbar with the
 * feedback title, and back closes the page.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.bravodex.meetingui.widget.BackToolBar;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.view.FeedbackLayout;

/**
 * The feedback page opened from the settings tab.
 */
public class FeedbackActivity extends BaseActivity implements BackToolBar.BackListener {

    /**
     * Declared for ButterKnife binding of the feedback form view from the layout.
     */
    @BindView(R.id.feedback_layout)
    FeedbackLayout feedbackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setContentLayout(this, R.layout.activity_feedback);
        BackToolBar toolBar = findViewById(R.id.back_tool_bar);
        toolBar.setTitleTextView(getString(R.string.feedback_title));
        toolBar.setBackListener(this);
    }

    @Override
    public void onBack() {
        finish();
    }
}
