/*
 * Shows the about screen inside a back toolbar, showing or hiding its update row from a boolean
 * extra. The screen closes itself when started without extras, and both the back key and the
 * toolbar back button finish it with the same reverse slide animation.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.view.AboutLayout;
import com.bravodex.meetingui.widget.BackToolBar;

public class AboutActivity extends BaseActivity implements BackToolBar.BackListener {

    @BindView(R.id.back_tool_bar)
    BackToolBar toolBar;
    @BindView(R.id.about_layout)
    AboutLayout aboutLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setContentLayout(this, R.layout.activity_about);

        // initViews uses toolBar and aboutLayout, so the content layout must be set before it
        // runs.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Sends the hardware back key through onBack so it gets the same exit animation as the
        // toolbar button.
        onBack();
    }

    @Override
    public void onBack() {
        finish();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    private void initViews() {
        boolean isUpdateVisible;
        Intent intent = getIntent();
        // Without an intent or extras the update flag cannot be read, so the screen closes instead
        // of guessing.
        if (intent == null) {
            finish();
            return;
        }
        Bundle param = intent.getExtras();
        if (param == null) {
            finish();
            return;
        }
        // getBoolean returns false when the key is absent, so the update row is then GONE.
        isUpdateVisible = param.getBoolean("isUpdateVisible");
        aboutLayout.setUpdateItemVisibility(isUpdateVisible ? View.VISIBLE : View.GONE);

        toolBar.setTitleTextView(getString(R.string.about_title));
        toolBar.setBackListener(this);
    }
}
