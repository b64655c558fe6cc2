/*
 * Privacy screen opened from settings. It extends AppCompatActivity directly rather than
 * BaseActivity, and each tap on the policy entry opens a new PrivacyDialog.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bravodex.meetingui.widget.BackToolBar;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.dialog.PrivacyDialog;

/**
 * Privacy settings from the settings tab: shows the privacy policy again, where it can be agreed
 * to or refused.
 */
public class PrivacySettingsActivity extends AppCompatActivity implements BackToolBar.BackListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_settings);
        BackToolBar toolBar = findViewById(R.id.back_tool_bar);
        toolBar.setTitleTextView(getString(R.string.privacy_title));
        toolBar.setBackListener(this);
        // A new dialog is made for every tap, so each one starts fresh.
        findViewById(R.id.privacy_policy).setOnClickListener(v -> new PrivacyDialog(this).show());
    }

    @Override
    public void onBack() {
        finish();
    }
}
