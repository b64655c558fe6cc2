/*
 * Serves as the base for room list screens and joins a meeting when a list item is tapped or when
 * the last session did not leave its room normally. A tap goes through RoomItemClickListener to
 * enterRoom. That method checks the network and online state, builds an intent with the room id
 * and an optional node id, caches the node id in RoomNodeCache, and passes the intent to the
 * LoginManagerDialog created in onCreate. checkGcAndCrashLogin first asks the subclass through
 * isGcCheckNeeded. A false answer logs the user out; a true answer lets checkCrashLogin rejoin the
 * saved room. The host must be a RoomListActivity for this path to work.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.CrashLoginState;
import com.drabefen.fastmeetingcloud.AppConfig;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.RoomNodeCache;
import com.drabefen.fastmeetingcloud.SimpleItemClickListener;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.activity.RoomListActivity;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.loginManager.dialog.LoginManagerDialog;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.NetUtils;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.sdk.PlatformConfig;

/**
 * 抽象的房间列表Fragment
 * RoomItemClickListener用以响应列表项目(RoomItem)的点击事件进而进入某次会议
 * enterRoom方法实现点击列表项目进入某次会议
 * checkCrashLogin方法判断上次是否未正常退出会议室，若是则重新入会
 */
public abstract class BaseRoomListFragment extends Fragment {

    private static final String TAG = "BaseRoomListF";
    protected LoginManagerDialog loginManagerDialog;
    protected AppCompatActivity activity;

    /**
     * Returns true when the saved login parameters say the last room session ended normally.
     * Otherwise it sets the crash-login flag, rejoins the saved room id using whatever node id
     * RoomNodeCache holds for it, and returns false.
     */
    private boolean checkCrashLogin() {
        LoginParam loginParam = ConfConfig.getInstance().readLoginParam();
        Logger.info(getClass().getSimpleName(),
                "checkCrashLogin(), loginParam.exitNormalOnMeetingRoom = " + loginParam.isExitNormalOnMeetingRoom);
        if (loginParam.isExitNormalOnMeetingRoom) {
            return true;
        }

        // The flag is set before enterRoom runs, so it stays set even when enterRoom stops early
        // because there is no network or the user is offline.
        CrashLoginState.setCrashLogin(true);
        long loginRoomId = loginParam.dwLoginRoomID;
        enterRoom(loginRoomId, RoomNodeCache.getRoomNodeId(loginRoomId));

        return false;
    }

    /**
     * 校验通过后检查是否需要重新入会，校验失败则提示并登出
     */
    protected boolean checkGcAndCrashLogin() {
        // The cast requires the host to be a RoomListActivity. When the fragment is detached or
        // its host is finishing, the method returns false and runs no check at all.
        final RoomListActivity roomListActivity = (RoomListActivity) getActivity();
        if (((roomListActivity == null) || roomListActivity.isFinishing())) {
            return false;
        }

        // A true answer from the subclass counts as a pass and leads to the crash-rejoin check;
        // false takes the logout branch below.
        if (isGcCheckNeeded()) {
            return checkCrashLogin();
        } else {
            Logger.verbose("WaitActivity", "checkGcAndCrashLogin :");
            ToastUtils.show(getActivity(), R.string.gcCheckFailed);
            // On this failure path the crash-login flag is also set, and it is set before
            // logoutAndGoToLogin(true) is called.
            CrashLoginState.setCrashLogin(true);
            roomListActivity.logoutAndGoToLogin(true);
            return false;
        }
    }

    /**
     * The subclass decides the check's result; true lets checkGcAndCrashLogin go on to
     * checkCrashLogin.
     */
    protected abstract boolean isGcCheckNeeded();

    @Override
    public void onAttach(@NonNull Context context) {
        // This is stored before super.onAttach and is later used by createLoginManagerDialog. A
        // host that is not an AppCompatActivity throws ClassCastException here.
        activity = (AppCompatActivity) context;
        super.onAttach(context);
    }

    protected LoginManagerDialog createLoginManagerDialog() {
        return new LoginManagerDialog(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // onAttach has already set activity by this point, so the dialog gets a host. Subclasses
        // can override createLoginManagerDialog to supply a different dialog.
        loginManagerDialog = createLoginManagerDialog();
        super.onCreate(savedInstanceState);
    }

    protected void enterRoom(long roomId, String roomNodeId) {
        // getActivity() is dereferenced to get the message, so this branch expects the fragment to
        // be attached.
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.show(getActivity().getString(R.string.network_unavailable));
            return;
        }

        // 若为在线模式且标识为离线状态的时候,弹窗失败提示并中断流程不入会
        if (AppConfig.getInstance().isOnlineMode() && !PlatformConfig.getInstance().isOnlineStatus()) {
            // This check applies only in online mode; in offline mode the platform's online status
            // is never consulted, and the join continues.
            ToastUtils.show(R.string.not_online);
            return;
        }

        Intent intent = new Intent();
        intent.setAction("INTENT_ACTION_ROOM_LIST");
        intent.putExtra("roomId", roomId);
        // A null node id sends only roomId and leaves RoomNodeCache unchanged. A non-null one is
        // cached under roomId, so a later crash rejoin in checkCrashLogin can find it.
        if (roomNodeId != null) {
            Logger.info(TAG, "roomNodeId = " + roomNodeId);
            intent.putExtra("roomNodeId", roomNodeId);
            RoomNodeCache.put(roomId, roomNodeId);
        }
        loginManagerDialog.joinMeeting(intent);
    }

    protected class RoomItemClickListener extends SimpleItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Any exception, such as a ClassCastException when the adapter item is not a
            // MeetingRoomInfo or a runtime error inside enterRoom, is caught and shown as a
            // failed-entry toast instead of crashing the screen.
            try {
                MeetingRoomInfo meetingRoomInfo = (MeetingRoomInfo) parent.getAdapter().getItem(position);
                long roomId = meetingRoomInfo.getRoomId();
                String roomNodeId = meetingRoomInfo.getRoomNodeId();
                enterRoom(roomId, roomNodeId);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(getActivity(), R.string.enterRoomFailed);
            }

        }
    }
}
