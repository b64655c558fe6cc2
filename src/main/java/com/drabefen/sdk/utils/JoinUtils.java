/*
 * Turns numeric join-progress and connection-status codes into localized tip strings shown while
 * entering a meeting.
 */
package com.drabefen.sdk.utils;

import android.content.Context;

import com.drabefen.fastmeetingcloud.R;

public class JoinUtils {


    /**
     * new Interface 界面 会议进入进度展示
     */
    public static String getEnterMeetingProgress(Context context, int progress) {
        String tips = "";
        // Progress values 0 to 10 each map to one step tip, and anything else, including
        // negatives, falls back to the generic connecting tip. Network detection appears twice: 4
        // selects the to-be-detected tip and 9 the detection tip.
        switch (progress) {
            case 0:
                tips = context.getString(R.string.fast_connecting_tips);
                break;
            case 1:
                tips = context.getString(R.string.fast_login_tips);
                break;
            case 2:
                tips = context.getString(R.string.fast_lock_server_tips);
                break;
            case 3:
                tips = context.getString(R.string.fast_exchange_param_tips);
                break;
            case 4:
                tips = context.getString(R.string.fast_to_be_network_detection_tips);
                break;
            case 5:
                tips = context.getString(R.string.fast_gk_check_tips);
                break;
            case 6:
                tips = context.getString(R.string.fast_server_check_tips);
                break;
            case 7:
                tips = context.getString(R.string.fast_ab_room_init_tips);
                break;
            case 8:
                tips = context.getString(R.string.fast_ab_room_enter_tips);
                break;
            case 9:
                tips = context.getString(R.string.fast_network_detection_tips);
                break;
            case 10:
                tips = context.getString(R.string.fast_enter_progress_tips);
                break;

            default:
                tips = context.getString(R.string.fast_tip_connecting);
                break;
        }

        return tips;
    }


    /**
     * 进入会议进度描述
     */
    public static String getEnterMeetingString(Context context, int connectStatus) {
        String connectSuccess;

        // Uses a different numbering from getEnterMeetingProgress although it shares strings: the
        // lock-server tip is status 5 here but progress 2 there, and exchange-param is 14 here but
        // 3 there. Only 5 and 11 to 15 have their own tips; statuses 6 to 10 and all other values
        // show the generic connecting tip, so the two code sets must not be mixed.
        switch (connectStatus) {
            case 5:
                connectSuccess = context.getString(R.string.fast_lock_server_tips);
                break;

            case 11:
                connectSuccess = context.getString(R.string.fast_gk_check_tips);
                break;

            case 12:
                connectSuccess = context.getString(R.string.fast_server_check_tips);
                break;

            case 13:
                connectSuccess = context.getString(R.string.fast_ab_room_init_tips);
                break;

            case 14:
                connectSuccess = context.getString(R.string.fast_exchange_param_tips);
                break;

            case 15:
                connectSuccess = context.getString(R.string.fast_ab_room_enter_tips);
                break;

            default:
                connectSuccess = context.getString(R.string.fast_tip_connecting);
                break;
        }

        return connectSuccess;
    }
}
