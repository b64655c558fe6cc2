package com.drabefen.fastmeetingcloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.drabefen.devices.standin.ShadowMediaProjection;
import com.drabefen.devices.standin.ShadowMediaProjectionManager;
import com.drabefen.fastmeetingcloud.AppInitializer;
import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.MeetingRoomJoin;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.SdkInitializer;
import com.drabefen.fastmeetingcloud.fragment.VideoFragment;
import com.drabefen.fastmeetingcloud.fragment.WhiteBoardFragment;
import com.drabefen.fastmeetingcloud.fragment.VideoFullScreenFragment;
import com.drabefen.fastmeetingcloud.loginManager.dialog.LoginManagerDialog;
import com.drabefen.fastmeetingcloud.view.ScrollVideoLayout;
import com.drabefen.fastmeetingcloud.view.VideoScreenView;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.manager.robotPen.RobotPenModel;
import com.drabefen.manager.robotPen.RobotPenScanner;
import com.drabefen.manager.share.ScreenShareManager;
import com.drabefen.manager.share.VncSendService;
import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.standin.DataShareStandIn;
import com.drabefen.nativeapi.standin.EngineStandIn;
import com.drabefen.nativeapi.standin.MeetingRoomStandIn;
import com.drabefen.nativeapi.standin.ShareStandIn;
import com.drabefen.sdk.annotation.FsProcessStep;

import cn.robotpen.pen.RobotPenServiceImpl;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The meeting screen as the join path opens it: the engine enters room 8001 ("Weekly"), the join
 * dialog's ENTER_MEETING_ROOM success starts MeetingActivity, which shows the room and the local
 * user's state; members' videos are laid out (main speaker big, the others in the strip, one
 * chosen full screen); the chair's requests reach my toolbar; my screen is shared with the user's
 * consent and Stop stops it; a robot pen found and connected writes on the whiteboard; leaving goes
 * through the exit dialog. The user has allowed storage (which the pen service needs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetingActivityTest {

    private static final byte ATTENDER = RoomUserInfo.USERRIGHT_ATTENDER;

    private AppCompatActivity home;
    private ActivityController<MeetingActivity> controller;
    private MeetingActivity meeting;

    @Before
    public void enterMeeting() {
        AppInitializer.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SdkInitializer.getInstance().init();
        EngineStandIn.openRoom(8001, "Weekly", null);
        MeetingRoomJoin.join(8001, "alice");
        MeetingRoomStandIn.grant(ATTENDER, RolePermission.AUDIO, RolePermission.VIDEO);
        home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        new LoginManagerDialog(home).onSuccess(FsProcessStep.ENTER_MEETING_ROOM, null, 0L, 0L);
        Intent started = shadowOf(home).getNextStartedActivity();
        controller = Robolectric.buildActivity(MeetingActivity.class, started).setup();
        meeting = controller.get();
        MeetingRoomJoin.idle();
    }

    @After
    public void release() {
        MeetingModel.getInstance().release();
    }

    @Test
    public void enteringShowsTheRoomAndMyState() {
        assertEquals("Weekly", ((TextView) meeting.findViewById(R.id.tv_meeting_title)).getText().toString());
        TextView mic = meeting.findViewById(R.id.tv_toolbar_audio);
        assertTrue(mic.isSelected());
        // the settings' speaker switch (on): the meeting is heard on the loudspeaker
        assertTrue(((AudioManager) meeting.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());

        mic.performClick();
        MeetingRoomJoin.idle();
        assertFalse(mic.isSelected());
        assertEquals(meeting.getString(R.string.meeting_toolbar_mic_off), mic.getText().toString());
    }

    @Test
    public void leavingThroughTheExitDialogExitsTheRoom() {
        meeting.findViewById(R.id.tv_meeting_exit).performClick();
        MeetingRoomJoin.idle();
        Dialog exitDialog = ShadowDialog.getLatestDialog();
        exitDialog.findViewById(R.id.right_button).performClick();
        MeetingRoomJoin.idle();

        assertTrue(meeting.isFinishing());
        controller.pause().stop().destroy();
        MeetingRoomJoin.idle();
        assertFalse(EngineStandIn.isInRoom());
    }

    @Test
    public void membersVideosAreLaidOutAndOneGoesFullScreen() {
        MeetingRoomStandIn.memberEnters(9002, "bob", ATTENDER, true);
        MeetingRoomStandIn.memberEnters(9003, "carol", ATTENDER, true);
        MeetingRoomStandIn.memberOpensVideo(9002, true);
        MeetingRoomStandIn.memberOpensVideo(9003, true);
        MeetingRoomStandIn.chairMakesSpeaker(9003);
        MeetingRoomJoin.idle();

        ViewGroup big = fragment(VideoFragment.class).getView().findViewById(R.id.big_video_layout);
        assertEquals("carol", ((VideoScreenView) big.getChildAt(0)).getDisplayName().toString());
        List<VideoScreenView> strip = ((ScrollVideoLayout) meeting.findViewById(R.id.scroll_video_layout)).getVideoViews();
        assertEquals(1, strip.size());
        assertEquals("bob", strip.get(0).getDisplayName().toString());

        strip.get(0).performClick();
        strip.get(0).performClick();
        MeetingRoomJoin.idle();
        Fragment full = fragment(VideoFullScreenFragment.class);
        assertTrue(full.isVisible());
        ViewGroup fullLayout = full.getView().findViewById(R.id.big_video_layout);
        assertEquals("bob", ((VideoScreenView) fullLayout.getChildAt(0)).getDisplayName().toString());
    }

    @Test
    public void theChairsRequestsReachMyToolbar() {
        TextView mic = meeting.findViewById(R.id.tv_toolbar_audio);
        TextView camera = meeting.findViewById(R.id.tv_toolbar_video);
        camera.performClick();
        MeetingRoomJoin.idle();
        assertTrue(mic.isSelected());
        assertFalse(camera.isSelected());

        MeetingRoomStandIn.chairMutes(MeetingSessionManager.getInstance().getLocalUser().getUserId());
        MeetingRoomStandIn.chairAsksForVideo();
        MeetingRoomJoin.idle();
        assertFalse(mic.isSelected());
        assertTrue(camera.isSelected());
    }

    @Test
    @Config(shadows = {ShadowMediaProjectionManager.class, ShadowMediaProjection.class})
    public void myScreenIsSharedWithConsentAndStopStopsIt() {
        Application app = RuntimeEnvironment.getApplication();
        VncSendService service = Robolectric.buildService(VncSendService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VncSendService.class), service.onBind(null));
        RoomWndState layout = new RoomWndState();
        layout.layoutType = RoomWndState.LAYOUT_STANDARD;
        layout.fullArea = new RoomWndState.FullArea();
        MeetingRoomStandIn.chairLaysOut(layout);

        EventBus.getDefault().post(new BaseDto(109));
        MeetingRoomJoin.idle();
        Intent consentScreen = shadowOf(meeting).getNextStartedActivityForResult().intent;
        shadowOf(meeting).receiveResult(consentScreen, Activity.RESULT_OK, ShadowMediaProjectionManager.consent());
        MeetingRoomJoin.idle();
        assertTrue(DataShareStandIn.hosting());
        assertTrue(ShadowMediaProjection.last().isCapturing());

        meeting.findViewById(R.id.vnc_stop_bt).performClick();
        MeetingRoomJoin.idle();
        assertFalse(DataShareStandIn.hosting());
        assertFalse(ShadowMediaProjection.last().isCapturing());
    }

    @Test
    public void aRobotPenFoundAndConnectedWritesOnTheWhiteboard() throws Exception {
        String address = "00:11:22:33:44:55";
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        RobotPenServiceImpl.penInReach("T7", address, 2000, 1000);
        BluetoothDevice pen = bluetooth.getRemoteDevice(address);
        shadowOf(pen).setName("T7");
        shadowOf(bluetooth.getBluetoothLeScanner()).addScanResult(new ScanResult(pen, null, -40, 0L));
        RobotPenScanner scanner = new RobotPenScanner();
        scanner.startScan();
        assertEquals("T7", scanner.getDevices().get(0).getName());

        assertTrue(RobotPenModel.getInstance().connectDevice(scanner.getDevices().get(0).getAddress()));
        long board = ScreenShareManager.getInstance().openWhiteBoard("Pen");
        RoomWndState layout = new RoomWndState();
        layout.layoutType = RoomWndState.LAYOUT_DATA;
        layout.fullDataBlock = new RoomWndState.DataBlock();
        layout.fullDataBlock.dataType = RoomWndState.DATA_TYPE_WB;
        MeetingRoomStandIn.chairLaysOut(layout);
        MeetingRoomJoin.idle();
        assertTrue(fragment(WhiteBoardFragment.class).isVisible());
        RobotPenServiceImpl.penWrites(500, 250, 300, (byte) 17);
        RobotPenServiceImpl.penWrites(1500, 750, 300, (byte) 17);
        RobotPenServiceImpl.penWrites(1500, 750, 0, (byte) 0);
        MeetingRoomJoin.idle();
        List<ShareStandIn.Stroke> strokes = ShareStandIn.board(board).pages.get(0);
        assertEquals(1, strokes.size());
        List<int[]> points = strokes.get(0).points;
        assertTrue(points.get(0)[0] < points.get(points.size() - 1)[0]);
    }

    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment fragment : meeting.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }
}
