/*
 * Shows a fixed guide layout; click(View) takes the same path as the back key, so a tap on it
 * closes the screen.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.os.Bundle;
import android.view.View;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;

public class VideoCustomerGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_custom_guide);
    }

    public void click(View view) {
        onBackPressed();
    }
}
