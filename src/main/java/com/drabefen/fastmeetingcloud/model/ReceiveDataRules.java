/*
 * Keeps two process-wide flags, for foreground and for receiving video, and reads the saved
 * network choice through ShareUtil under the key "receiveVideo". isReceiveVideoEnable() checks
 * that choice against the current network each time it is called. notifyReceiveVideoTypeChanged()
 * stores the wanted state only when that check also allows it. isReceivingVideo() then answers
 * from the stored flag without checking again.
 */
package com.drabefen.fastmeetingcloud.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.drabefen.fastmeetingcloud.AppHolder;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.manager.util.NetUtils;
import com.drabefen.sdk.utils.ShareUtil;

/**
 * When the meeting receives the others' video: the user's choice of network (none, Wi-Fi only,
 * Wi-Fi and mobile data: 0, 1, 2 under the key MeetingSettingsKey.KEY_RECEIVE_VIDEO, 2 when unset)
 * and whether the app is in the foreground.
 */
public final class ReceiveDataRules {

    /** Values of the receive-video network preference. */
    public static final int RECEIVE_NONE = 0;
    public static final int RECEIVE_WIFI = 1;
    public static final int RECEIVE_WIFI_AND_DATA = 2;

    private static final String KEY_RECEIVE_VIDEO_NET_TYPE = "receiveVideo";

    /**
     * Static and so shared by the whole process; it is false until setAppForeground is first
     * called.
     */
    private static boolean appForeground;
    /**
     * Starts true, so isReceivingVideo() answers true before the first
     * notifyReceiveVideoTypeChanged call, whatever the saved choice is.
     */
    private static boolean receivingVideo = true;

    private ReceiveDataRules() {
    }

    public static void setAppForeground(boolean foreground) {
        appForeground = foreground;
    }

    public static boolean isAppForeground() {
        return appForeground;
    }

    /**
     * True when the user's choice allows receiving video on the current network.
     */
    public static boolean isReceiveVideoEnable() {
        int type = ShareUtil.getInt(AppHolder.getInstance().getContext(), KEY_RECEIVE_VIDEO_NET_TYPE,
                RECEIVE_WIFI_AND_DATA);
        if (type == RECEIVE_NONE) {
            return false;
        }
        // Example: a saved 1 (Wi-Fi only) gives false on mobile data and true on Wi-Fi, while a
        // saved 2 or no saved value gives true on any network. Any other stored value besides 0
        // and 2 is treated like 1.
        return type == RECEIVE_WIFI_AND_DATA || NetUtils.isWifi();
    }

    /**
     * Receiving video starts (true) or stops (false), e.g. when the app goes to the background.
     */
    public static void notifyReceiveVideoTypeChanged(boolean receive) {
        // Passing true while the saved choice forbids the current network stores false, and the
        // value then stays until the next call of this method.
        receivingVideo = receive && isReceiveVideoEnable();
    }

    public static boolean isReceivingVideo() {
        return receivingVideo;
    }

    /**
     * Tells the user that receiving video is off and offers the settings.
     */
    public static void showGotoSettingDialog(Context context) {
        // The positive button opens the system Settings screen (Settings.ACTION_SETTINGS), not a
        // screen of this app, and the context has to be one that can show a dialog window, such as
        // an Activity.
        new AlertDialog.Builder(context)
                .setMessage(R.string.meetingui_settings_receive_video_no)
                .setPositiveButton(R.string.goto_setting, (dialog, which) ->
                        context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS)))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
