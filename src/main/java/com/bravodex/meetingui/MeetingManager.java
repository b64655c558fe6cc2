/*
 * Keeps process-wide meeting state in one lazily created singleton. That state is the application
 * context and skin setup from init, the optional collaborators the host supplies (external holder,
 * listener, menu helper) and a few global config values. A meeting starts by launching
 * MobileMeetingActivity with the caller's Bundle under "ROOM_ARG". notifyMeetingStart and
 * endMeeting pass to the listener only when one is set, and endMeeting then clears meeting data.
 * Run init in the Application first, because getContext returns null until then.
 */
package com.bravodex.meetingui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixrodor.meeting.GlobalConfig;
import com.drabefen.sdk.online.SessionState;
import com.bravodex.meetingui.activity.MobileMeetingActivity;
import skin.support.app.SkinAppCompatViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import com.drabefen.fastmeetingcloud.MeetingDataCleaner;
import skin.support.design.app.SkinMaterialViewInflater;

import com.drabefen.sdk.kit.logger.ILog;
import com.drabefen.sdk.kit.logger.Log;

import skin.support.SkinCompatManager;

/**
 * 会议的启动、入口，需要在Application中调用{@link #init(Application)}初始化
 */
public class MeetingManager {

    /**
     * Being volatile, a thread that reads a non-null instance also sees it fully built, which the
     * double-checked locking in getInstance relies on.
     */
    private volatile static MeetingManager instance;
    /**
     * Only init assigns this, and it holds the Application, so it is not tied to any activity's
     * lifetime; it is null before init.
     */
    private Context context;

    /**
     * A null value means none was supplied, and getExternalHolder swaps in emptyHolder for it.
     */
    private IExternalHolder externalHolder;
    private MeetingListener listener;
    private IMenuHelper menuHelper;

    /**
     * Only stored and returned here, and it is false until setEnabled changes it.
     */
    private boolean enabled = false;

    public static boolean meetingRunning = false;

    /** 未设置外部实现时使用的空实现 */
    private final NullExternalHolder emptyHolder = new NullExternalHolder();

    /**
     * 会议中媒体相关状态变化
     */
    public static final String MEDIA_SESSION_STATE_ACTION = "com.bravodex.meetingui.ACTION_MEDIA_SESSION_STATE";

    /** 视频初始化时是否开启，取值Boolean类型 */
    public static final String VIDEO_INIT_STATE = "VIDEO_INIT_STATE";
    /** 音频初始化时是否加入，Boolean类型 */
    public static final String AUDIO_INIT_STATE = "AUDIO_INIT_STATE";


    private MeetingManager() {
    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from each building one.
     */
    public static MeetingManager getInstance() {
        if (instance == null) {
            synchronized (MeetingManager.class) {
                if (instance == null) {
                    instance = new MeetingManager();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public IExternalHolder getExternalHolder() {
        // The result is never null, so callers can call holder methods directly and get no-op
        // answers when no holder is set.
        return null == externalHolder ? emptyHolder : externalHolder;
    }

    public MeetingListener getListener() {
        return listener;
    }

    /**
     * Needed because getExternalHolder hides whether a real holder exists.
     */
    public boolean hasExternalHolder() {
        return externalHolder != null;
    }

    /**
     * 初始化，需要在Application中进行这一步操作
     */
    public void init(Application context) {
        this.context = context;
        // Registers skin inflaters for AppCompat, ConstraintLayout and Material views. It keeps
        // the status bar colour and window background out of skinning, then loads the current
        // skin.
        SkinCompatManager.withoutActivity(context)
                .addInflater(new SkinAppCompatViewInflater())
                .addInflater(new SkinConstraintViewInflater())
                .addInflater(new SkinMaterialViewInflater())
                .setSkinStatusBarColorEnable(false)
                .setSkinWindowBackgroundEnable(false)
                .loadSkin();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void startMeeting(Context fromContext, Bundle arg) {
        // With a null context the call returns quietly and nothing is launched.
        if (null == fromContext) {
            return;
        }
        Intent intent = new Intent(fromContext, MobileMeetingActivity.class);
        // The whole Bundle travels as one nested extra, so the activity must read it back under
        // the same "ROOM_ARG" key.
        intent.putExtra("ROOM_ARG", arg);
        fromContext.startActivity(intent);
    }
    public void startMeetingWithNeutral(Context fromContext, Bundle arg,boolean isneutral) {
        if (null == fromContext) {
            return;
        }
        Intent intent = new Intent(fromContext, MobileMeetingActivity.class);
        intent.putExtra("ROOM_ARG", arg);
        intent.putExtra("NEUTRAL",isneutral);
        // Unlike startMeeting, a failing startActivity here is caught and printed, not passed to
        // the caller.
        try {
            fromContext.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    public void toggleTopBottomMenu() {
        // This does nothing when no menu helper has been set.
        if (menuHelper != null) {
            menuHelper.showOrHideTopBottomMenu();
        }
    }

    /**
     * 获取会议信息
     */
    public View getMeetingInfoWebView(Context context, long roomId) {
        if (listener != null) {
            return listener.onGetMeetingInfoWebView(context, roomId);
        }
        // Without a listener this returns an empty View on the given context, so callers can
        // always add the result to a layout.
        return new View(context);
    }

    /**
     * 是否显示会议信息webView
     */
    public boolean isShowMeetingInfoWebView() {
        if (listener != null) {
            return listener.onIsShowMeetingInfoWebView();
        }
        return false;
    }

    /**
     * 结束会议时设置
     */
    public void endMeeting() {
        // The listener runs before MeetingDataCleaner.clear, so it still sees meeting data that
        // has not been cleared yet.
        if (listener != null) {
            listener.onMeetingEnd();
        }
        MeetingDataCleaner.clear();
    }

    /**
     * 会议开始时设置
     */
    public void notifyMeetingStart() {
        if (listener != null) {
            listener.onMeetingStart();
        }
    }


    public void onSessionStateChanged(SessionState sessionState, long currentMeetingId) {
    }

    public void setExternalHolder(IExternalHolder externalHolder) {
        this.externalHolder = externalHolder;
    }

    public void setPublicMode(boolean isPublicMode) {
        // This writes a static field, so the mode applies to the whole process and not just this
        // manager.
        GlobalConfig.IS_PUBLIC = isPublicMode;
    }

    public void setLogger(ILog logger) {
        // This swaps the logger behind the static Log facade for all code that logs through it.
        Log.setLogger(logger);
    }

    public void setListener(MeetingListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    /**
     * 隐藏或者显示上下菜单栏
     */
    public void setMenuHelper(IMenuHelper menuHelper) {
        this.menuHelper = menuHelper;
    }


    /**
     * 设置服务器版本
     */
    public void setServerEdition(String serverEdition) {
        // Like setPublicMode, this changes global static config.
        GlobalConfig.SERVER_EDITION = serverEdition;
    }


}
