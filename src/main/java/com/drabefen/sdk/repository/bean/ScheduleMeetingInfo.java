/*
 * Scheduled meeting booking that stores the planned start and end as "yyyy-MM-dd HH:mm:ss" strings
 * and converts them on demand to epoch milliseconds or Date objects in the device's default locale
 * and time zone.
 */
package com.drabefen.sdk.repository.bean;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *
 * 预约会议室相关信息类
 */
public class ScheduleMeetingInfo {
    public static final String TAG = "ScheduleMeetingInfo";

    private String hopeEndTime;

    private String hopeStartTime;

    private String inviteCode;

    private int roomId;

    private String roomName;

    /**
     * Shared by getStartTime and getEndTime: returns epoch milliseconds, or 0 when the string is
     * null or fails to parse, so callers should read 0 as no usable time.
     */
    private long getTime(String time) {
        if (time == null) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            return sdf.parse(time).getTime();
        } catch (ParseException e) {
            Log.e(TAG, "格式化时间失，getStartTime()：" + e.getMessage());
        }
        return 0;
    }

    public long getEndTime() {
        return getTime(this.hopeEndTime);
    }

    /**
     * Unlike getEndTime, a failed or null parse falls back to the current time rather than 0, and
     * any Exception is caught, not only ParseException.
     */
    public Date getHopeEndDate() {
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            return format.parse(hopeEndTime);
        } catch (Exception e) {
            Log.e(TAG, "格式化时间失，getHopeEndDate()：" + e.getMessage());
        }

        return new Date();
    }

    public String getHopeEndTime() {
        return hopeEndTime;
    }

    /**
     * Same fallback as getHopeEndDate: the current time on any parse error.
     */
    public Date getHopeStartDate() {
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            return format.parse(hopeStartTime);
        } catch (Exception e) {
            Log.e(TAG, "格式化时间失，getHopeStartDate()：" + e.getMessage());
        }

        return new Date();
    }

    public String getHopeStartTime() {
        return hopeStartTime;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public long getStartTime() {
        return getTime(this.hopeStartTime);
    }
}
