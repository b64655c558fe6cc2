/*
 * Shows the meeting settings screen: a layout with a back button and a container that holds a
 * SettingsFragment.
 */
package com.bravodex.meetingui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bravodex.meetingui.R;
import com.bravodex.meetingui.settings.SettingsFragment;
import androidx.annotation.Nullable;

public class MeetingSettingActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * The tag lets onCreate find a fragment the FragmentManager restored after the activity was
     * recreated.
     */
    private final String settingsFragmentTag = "SettingsFragment";

    private Fragment settingsFragment;

    private ImageView backButton;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back image is the only view wired to this listener, and it closes the screen.
        if (id == R.id.imgBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_setting_layout);
        backButton = findViewById(R.id.imgBack);
        backButton.setOnClickListener(this);

        // After recreation the restored fragment is reused, so no second SettingsFragment is
        // created. replace then makes it the container's single fragment.
        settingsFragment = getSupportFragmentManager().findFragmentByTag(settingsFragmentTag);
        if (settingsFragment == null) {
            settingsFragment = new SettingsFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.linearContainer, settingsFragment
                , settingsFragmentTag).commit();
    }
}
