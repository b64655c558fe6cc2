/*
 * Sets up the meeting for tests that show a share fragment in a plain activity instead of
 * MeetingActivity. enter joins alice to room 8001 with attender rights, sets a no-op init listener
 * on MeetingModel, runs the queued work and returns a themed host activity. show adds the fragment
 * to it, and stroke feeds one finger gesture to a view.
 */
package com.drabefen.fastmeetingcloud.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.drabefen.fastmeetingcloud.MeetingRoomJoin;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.standin.MeetingRoomStandIn;

import org.robolectric.Robolectric;

/**
 * The meeting screen as the share tests need it: the engine in a room with the local user (an
 * attender with the given rights), the meeting module started as the meeting screen starts it, and
 * an activity to show a meeting fragment in; finger strokes on a view.
 */
final class MeetingScreen {

    private MeetingScreen() {
    }

    static AppCompatActivity enter(RolePermission... rights) {
        MeetingRoomJoin.join(8001, "alice");
        MeetingRoomStandIn.grant((byte) RoomUserInfo.USERRIGHT_ATTENDER, rights);
        // Setting a listener that does nothing lets the meeting module start with nothing reacting
        // to the product type.
        MeetingModel.getInstance().setInitMeetingListener(productType -> { });
        MeetingRoomJoin.idle();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The AppCompat theme is set so that AppCompat views in the fragments shown can inflate.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        return activity;
    }

    static void show(AppCompatActivity activity, Fragment fragment) {
        // commitNow makes the fragment's view exist when the call returns; the main looper is then
        // idled to run what its start posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger put down at the first point, moved through the others and lifted at the last.
     */
    static void stroke(View view, float... xy) {
        // All events share one down time, which ties them into a single gesture.
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        // xy holds x,y pairs and needs at least one; an odd length would read past the end.
        // (40,40,60,45,80,50) gives DOWN (40,40), MOVE (60,45), MOVE (80,50), UP (80,50).
        for (int i = 2; i < xy.length; i += 2) {
            touch(view, down, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(view, down, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
        MeetingRoomJoin.idle();
    }

    private static void touch(View view, long down, int action, float x, float y) {
        // The meta state is 0, and each event is recycled after dispatch to return it to the pool.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
