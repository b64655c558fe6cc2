/*
 * Opens the join screen, follows its settings icon and flips the mic row there. It then checks
 * that the stored value, the join screen's switch and a newly opened settings screen all show the
 * flipped state. The starting value is read rather than assumed, so every check compares against
 * it or its negation and holds whichever way the mic was stored.
 */
package com.drabefen.fastmeetingcloud.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.drabefen.fastmeetingcloud.AccountUtils;
import com.drabefen.fastmeetingcloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings opened from the join screen: a device switch turned there is stored, the join
 * screen's switch (what the meeting is joined with) follows it, and the settings show it again
 * when opened later.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void micSwitchIsStoredAndFollowedByTheJoinScreen() {
        JoinMeetingActivity join = Robolectric.buildActivity(JoinMeetingActivity.class).setup().get();
        CheckBox joinMic = join.findViewById(R.id.switch_mic);
        boolean before = AccountUtils.isMicEnabled();
        assertEquals(before, joinMic.isChecked());

        join.findViewById(R.id.iv_join_setting).performClick();
        Intent next = shadowOf(join).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        assertEquals(before, ((CheckBox) settings.findViewById(R.id.mic_check)).isChecked());
        // The whole window is searched because the settings screen is an activity here, not a
        // fragment with its own view.
        SettingsSteps.tapRow(settings.getWindow().getDecorView(), R.string.mic_switch);

        assertEquals(!before, AccountUtils.isMicEnabled());
        assertEquals(!before, joinMic.isChecked());
        // This screen is built without an intent, so it can only show the stored value, not
        // anything carried over from the first one.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(!before, ((CheckBox) again.findViewById(R.id.mic_check)).isChecked());
    }
}
