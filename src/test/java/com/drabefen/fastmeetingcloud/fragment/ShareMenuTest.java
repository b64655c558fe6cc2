/*
 * Drives the meeting screen's share menu under Robolectric. Each test joins with a chosen set of
 * role rights through InMeeting, opens a MeetingActivity and taps a menu entry. It then answers
 * any started picker, camera or consent activity with a result, and checks the whiteboard panel,
 * toasts, share items or capture state. MeetingRoomJoin.idle() follows each step that posts work,
 * so the asserts see its effect. The upload model, WbFileUtils, the screen-share manager and the
 * meeting model outlive a test, so the @After method resets them before the next join.
 */
package com.drabefen.fastmeetingcloud.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.drabefen.devices.standin.ShadowMediaProjection;
import com.drabefen.devices.standin.ShadowMediaProjectionManager;
import com.drabefen.fastmeetingcloud.MeetingRoomJoin;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.Screens;
import com.drabefen.fastmeetingcloud.WbFileUtils;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.UploadFileModel;
import com.drabefen.manager.share.ScreenShareManager;
import com.drabefen.manager.share.ShareItem;
import com.drabefen.manager.share.ShareItemList;
import com.drabefen.manager.share.VncSendService;
import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.standin.DataShareStandIn;
import com.drabefen.nativeapi.standin.ShareStandIn;

import cn.robotpen.pen.RobotPenServiceImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The share menu of the meeting screen's toolbar: a new whiteboard and my screen need their
 * rights; a new whiteboard is shown and listed in the shared items; a picture and a photo go on
 * boards of their own; a document is uploaded with its progress shown; my screen is shared with
 * consent on a fresh meeting, whose shown Stop sharing stops it and brings the members' video
 * back; a robot pen already connected writes on the board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareMenuTest {

    /**
     * The activity opened by enter(). Every helper below reads it, so enter() must run first in
     * each test.
     */
    private MeetingActivity meeting;

    /**
     * Clears the process-wide upload, whiteboard-file, screen-share and meeting state, so one
     * test's upload, share or open meeting can't carry into the next.
     */
    @After
    public void leaveMeeting() {
        UploadFileModel.release();
        UploadFileModel.destroy();
        WbFileUtils.clear();
        ScreenShareManager.getInstance().stopShare();
        MeetingModel.getInstance().release();
    }

    /**
     * Joins with exactly the given rights, or with none when called without arguments, before the
     * activity opens. The menu then checks rights the meeting already holds.
     */
    private void enter(RolePermission... rights) {
        InMeeting.join(rights);
        meeting = InMeeting.open();
    }

    /**
     * Asserts the whiteboard panel is visible before reading its title, so a title can only come
     * from a board that is actually on screen.
     */
    private String title() {
        WhiteBoardFragment board = InMeeting.panel(meeting, WhiteBoardFragment.class);
        assertTrue(board.isVisible());
        return ((TextView) board.getView().findViewById(R.id.tv_title_whiteboard)).getText().toString();
    }

    /**
     * Writes a real PNG of size by size*3/4 pixels into the app cache. For example, 640 gives
     * 640x480 and 32 gives 32x24. A name starting with "../" places the file one directory above
     * the cache.
     */
    private static File file(String name, int size) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size * 3 / 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Takes the next activity started for a result and checks that it is the document picker. It
     * returns the file's URI with RESULT_OK, then idles so the pick is handled before the caller
     * asserts.
     */
    private void pick(File file) {
        Intent picker = shadowOf(meeting).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(meeting).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        MeetingRoomJoin.idle();
    }

    /**
     * With no rights, the whiteboard entry only toasts the no-permission text and makes no board.
     * The screen entry adds a second toast and binds no service, so neither path reaches its work.
     */
    @Test
    public void aWhiteboardAndMyScreenNeedTheirRights() {
        enter();
        InMeeting.share(meeting, R.string.share_menu_whiteboard);
        MeetingRoomJoin.idle();
        assertEquals(meeting.getString(R.string.no_permission_operate), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShareStandIn.boardCount());

        InMeeting.share(meeting, R.string.share_menu_screen);
        MeetingRoomJoin.idle();
        // Two toasts in all: the refusal above plus the one for screen sharing.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void aNewWhiteboardIsShownAndListed() {
        // CREATE_WHITEBOARD alone is enough to make a board. The first board is titled "Whiteboard
        // 1" and is the single cell in the shared-items grid.
        enter(RolePermission.CREATE_WHITEBOARD);
        InMeeting.share(meeting, R.string.share_menu_whiteboard);
        assertEquals("Whiteboard 1", title());
        assertEquals(1, ShareStandIn.boardCount());

        InMeeting.share(meeting, R.string.share_menu_items);
        SwitchWhiteBoardFragment items = InMeeting.panel(meeting, SwitchWhiteBoardFragment.class);
        assertTrue(items.isVisible());
        assertEquals(1, ((GridView) items.getView().findViewById(R.id.switch_white_board_gridView)).getAdapter().getCount());
    }

    /**
     * Native graphics makes the bitmaps and their PNG encoding real, so the picked and
     * photographed files hold decodable images.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureAndAPhotoGoOnBoards() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        enter();
        InMeeting.share(meeting, R.string.share_menu_picture);
        pick(file("garden.png", 640));
        // A board made from a picked picture takes the file's name as its title.
        assertEquals("garden.png", title());

        // With the camera permission granted, the photo entry starts the capture intent; the next
        // test shows a dialog when it is missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        InMeeting.share(meeting, R.string.share_menu_photo);
        Intent camera = shadowOf(meeting).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app names the output file through EXTRA_OUTPUT. The test plays the camera by putting
        // a real image at that path before replying.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The PNG is written one directory above the cache under the photo's file name, then moved
        // onto the requested output path.
        file("../" + new File(photo.getPath()).getName(), 32).renameTo(new File(photo.getPath()));
        // The reply carries no data because the photo is read from the output path. The board's
        // title is that file's name.
        shadowOf(meeting).receiveResult(camera, Activity.RESULT_OK, null);
        MeetingRoomJoin.idle();
        assertEquals(new File(photo.getPath()).getName(), title());
    }

    @Test
    public void aPhotoWithoutTheCameraPermissionIsNotTaken() {
        enter();
        // Robolectric keeps every dialog shown so far, so the count is taken first and exactly one
        // new dialog is expected.
        int dialogs = ShadowDialog.getShownDialogs().size();
        InMeeting.share(meeting, R.string.share_menu_photo);
        // Drains every started activity, so a capture intent anywhere in the queue fails the test.
        for (Intent started; (started = shadowOf(meeting).getNextStartedActivity()) != null; ) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
        }
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aDocumentIsUploadedWithItsProgress() throws IOException {
        enter();
        InMeeting.share(meeting, R.string.share_menu_document);
        // Picking a document starts its upload. The shared items must end with one entry whose
        // name drops the ".pdf" extension.
        pick(file("Plan.pdf", 16));

        // showedToast matches any toast shown so far, not only the latest, so both the 50 percent
        // progress text and the converting text can be checked after the upload ends.
        assertTrue(ShadowToast.showedToast(meeting.getString(R.string.upload_progress, "Plan.pdf", 50)));
        assertTrue(ShadowToast.showedToast(meeting.getString(R.string.upload_converting, "Plan.pdf")));
        List<ShareItem> items = ShareItemList.getItems();
        assertEquals(1, items.size());
        assertEquals("Plan", items.get(0).getName());
    }

    /**
     * Both shadows apply to this test only. They let the test play the user's consent and read
     * whether the projection is capturing.
     */
    @Test
    @Config(shadows = {ShadowMediaProjectionManager.class, ShadowMediaProjection.class})
    public void myScreenIsSharedFromTheMembersVideoAndItsStopSharingBringsTheVideoBack() {
        Application app = RuntimeEnvironment.getApplication();
        // The real VncSendService is created, and its binder is registered so the activity's
        // bindService connects to it. The test keeps the instance so it can hand the service a
        // configuration change directly.
        VncSendService service = Robolectric.buildService(VncSendService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VncSendService.class), service.onBind(null));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        enter(RolePermission.CREATE_APPSHARE);
        // The members' video is visible before sharing, so the last assert shows it is back after
        // stopping.
        assertTrue(InMeeting.panel(meeting, VideoFragment.class).isVisible());

        InMeeting.share(meeting, R.string.share_menu_screen);
        Intent consentScreen = shadowOf(meeting).getNextStartedActivityForResult().intent;
        // consent() is the allow answer. The projection it yields can make only one virtual
        // display.
        shadowOf(meeting).receiveResult(consentScreen, Activity.RESULT_OK, ShadowMediaProjectionManager.consent());
        MeetingRoomJoin.idle();
        assertTrue(DataShareStandIn.hosting());
        assertTrue(ShadowMediaProjection.last().isCapturing());

        // the screen turns while it is shared: the capture goes on, turned too
        RuntimeEnvironment.setQualifiers("+land");
        // The service receives the landscape configuration directly. Capture must keep running,
        // with a display wider than it is tall.
        service.onConfigurationChanged(app.getResources().getConfiguration());
        MeetingRoomJoin.idle();
        assertTrue(ShadowMediaProjection.last().isCapturing());
        Point turned = ShadowMediaProjection.last().displaySize();
        assertTrue(turned.x > turned.y);

        // Finds the on-screen TextView whose text is the Stop sharing string; a null result fails
        // with the message below.
        TextView stop = Screens.find(meeting.getString(R.string.vnc_stop), false);
        assertNotNull("Stop sharing is shown", stop);
        Screens.touch(stop);
        MeetingRoomJoin.idle();
        // After stopping, hosting ends, the projection no longer captures, and the video panel
        // shows again.
        assertFalse(DataShareStandIn.hosting());
        assertFalse(ShadowMediaProjection.last().isCapturing());
        assertTrue(InMeeting.panel(meeting, VideoFragment.class).isVisible());
    }

    @Test
    public void aConnectedRobotPenWritesOnTheNewWhiteboard() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The pen is reported connected before the meeting opens. The board made afterwards must
        // still receive its writing.
        RobotPenServiceImpl.penConnected("T7", "00:11:22:33:44:55", 2000, 1000);
        enter(RolePermission.CREATE_WHITEBOARD);
        InMeeting.share(meeting, R.string.share_menu_whiteboard);
        // The new board is the selected share item, and its id finds its strokes.
        long board = ShareItemList.getSelectedItem().getId();

        // Three pen reports follow, the first two at rising x positions. The asserts expect them
        // to form a single stroke on page 0.
        RobotPenServiceImpl.penWrites(500, 250, 300, (byte) 17);
        RobotPenServiceImpl.penWrites(1500, 750, 300, (byte) 17);
        RobotPenServiceImpl.penWrites(1500, 750, 0, (byte) 0);
        MeetingRoomJoin.idle();
        List<ShareStandIn.Stroke> strokes = ShareStandIn.board(board).pages.get(0);
        assertEquals(1, strokes.size());
        List<int[]> points = strokes.get(0).points;
        // The stroke's first x is less than its last, so the points keep the order in which the
        // pen wrote them.
        assertTrue(points.get(0)[0] < points.get(points.size() - 1)[0]);
    }
}
