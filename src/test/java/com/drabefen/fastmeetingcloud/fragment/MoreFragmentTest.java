/*
 * Checks the meeting's More panel: each test sets up the room services it needs, joins through
 * InMeeting, opens the panel from the toolbar, taps its rows and reads the result back from the
 * room side, the panel's labels, toasts, dialogs or started intents. Bought services and the host
 * password are set before the join. The @Config runs under a plain Application instead of the
 * app's own one. After each test the shared MeetingModel is released.
 */
package com.drabefen.fastmeetingcloud.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.MeetingRoomJoin;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.fastmeetingcloud.dialog.MeetingInfoDialog;
import com.drabefen.fastmeetingcloud.dialog.SettingDialog;
import com.drabefen.manager.model.CameraDeviceController;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.standin.MeetingRoomStandIn;
import com.drabefen.nativeapi.standin.RoomServicesStandIn;
import com.drabefen.webview.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The meeting's More menu, opened from the meeting screen's toolbar: meeting info and invite,
 * local recording (a bought service: none is bought unless the test buys it) and cloud recording,
 * applying for and giving back the host right, beauty, mirror and settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoreFragmentTest {

    private MeetingActivity meeting;
    private MoreFragment more;

    /**
     * Stores both the meeting activity and the panel in fields, which tap and text then read.
     */
    private void openMore() {
        meeting = InMeeting.open();
        InMeeting.tap(meeting.findViewById(R.id.tv_toolbar_more));
        more = InMeeting.panel(meeting, MoreFragment.class);
        assertTrue(more.isVisible());
    }

    @After
    public void leaveMeeting() {
        MeetingModel.getInstance().release();
    }

    private void tap(int id) {
        InMeeting.tap(more.getView().findViewById(id));
    }

    private String text(int id) {
        return ((TextView) more.getView().findViewById(id)).getText().toString();
    }

    private RoomUserInfo me() {
        // Reads the local user's member record in MeetingRoomStandIn by its user id, so recording
        // and host checks use the room's state, not the screen's.
        return MeetingRoomStandIn.member(MeetingSessionManager.getInstance().getLocalUser().getUserId());
    }

    @Test
    public void meetingInfoAndInvite() {
        InMeeting.join();
        openMore();

        InMeeting.tapRow(more.getView(), meeting.getString(R.string.more_meeting_info));
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof MeetingInfoDialog);
        assertTrue(info.isShowing());
        assertTrue(allText(info.getWindow().getDecorView()).contains("8001"));

        info.dismiss();
        InMeeting.tapRow(more.getView(), meeting.getString(R.string.share));
        // Sharing starts a chooser whose EXTRA_INTENT holds the actual share intent with the text.
        Intent chooser = shadowOf(meeting).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(meeting.getString(R.string.share_info) + "8001", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Walks the view tree depth first and adds each TextView's text with a newline; views that are
     * neither TextView nor ViewGroup add nothing.
     */
    private static String allText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void localRecordingIsRefusedWhenNotBought() {
        InMeeting.join();
        openMore();

        tap(R.id.cb_record);

        // With no service bought the tap only shows the no_recorder toast, and the record state
        // stays 0.
        assertEquals(meeting.getString(R.string.no_recorder), ShadowToast.getTextOfLatestToast());
        assertEquals(0, me().recordState);
    }

    @Test
    public void localRecordingWhenBoughtAndCloudRecording() {
        // Bought before the join.
        RoomServicesStandIn.buy(RoomUserInfo.BUYSERVER_RECODE);
        InMeeting.join();
        openMore();

        tap(R.id.cb_record);
        // One tap starts local recording, and the label turns to stop_record.
        assertEquals(RoomUserInfo.STATE_DONE, me().recordState);
        assertEquals(meeting.getString(R.string.stop_record), text(R.id.tv_record));

        tap(R.id.rl_cloud_record_layout);
        // The first tap sets room recording to 2 and the second sets it to 0, with a success toast
        // after stopping.
        assertEquals(2, RoomServicesStandIn.roomRecord());
        assertEquals(meeting.getString(R.string.cloud_record_to_cloud), text(R.id.tv_cloud));
        tap(R.id.rl_cloud_record_layout);
        assertEquals(0, RoomServicesStandIn.roomRecord());
        assertEquals(meeting.getString(R.string.cloud_record_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyForAndGiveBackTheHostRight() {
        RoomServicesStandIn.managerPassword("2468");
        InMeeting.join();
        openMore();
        String apply = meeting.getString(R.string.meeting_apply_manager);
        assertEquals(apply, text(R.id.tv_apply_manager));

        InMeeting.tapRow(more.getView(), apply);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup content = (ViewGroup) window.getContentView();
        ((EditText) content.getChildAt(1)).setText("1111");
        InMeeting.tap(((ViewGroup) content.getChildAt(3)).getChildAt(1));
        assertEquals(meeting.getString(R.string.password_error), ((TextView) content.getChildAt(2)).getText().toString());
        // A wrong password leaves the label as the apply text.
        assertEquals(apply, text(R.id.tv_apply_manager));

        ((EditText) content.getChildAt(1)).setText("2468");
        InMeeting.tap(((ViewGroup) content.getChildAt(3)).getChildAt(1));
        // The password set on RoomServicesStandIn gives manager state 2, switches the label to
        // release and closes the popup.
        assertEquals(2, me().managerState);
        assertEquals(meeting.getString(R.string.meeting_release_manager), text(R.id.tv_apply_manager));
        assertFalse(window.isShowing());

        tap(R.id.rl_apply_manager);
        // The release is confirmed through the same content's button, after which the manager
        // state is 0 again.
        InMeeting.tap(((ViewGroup) content.getChildAt(3)).getChildAt(1));
        assertEquals(0, me().managerState);
        assertEquals(apply, text(R.id.tv_apply_manager));
    }

    @Test
    public void beautyMirrorAndSettings() {
        InMeeting.join();
        openMore();

        tap(R.id.layout_beauty);
        tap(R.id.v_flip_layout);
        // One tap on each row gives beauty level 1 and a vertical flip.
        assertEquals(1, CameraDeviceController.getInstance().getBeautyLevel());
        assertTrue(CameraDeviceController.getInstance().isVerticalFlip());

        InMeeting.tapRow(more.getView(), meeting.getString(R.string.settings));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SettingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the user centre, with the account's token, opens in the app's own web screen
        InMeeting.tapRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), meeting.getString(R.string.share));
        Intent userCentre = shadowOf(meeting).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), userCentre.getComponent().getClassName());
        // Only checks that the url carries an accessToken parameter, not its value.
        assertTrue(userCentre.getStringExtra("url").contains("accessToken="));
    }
}
