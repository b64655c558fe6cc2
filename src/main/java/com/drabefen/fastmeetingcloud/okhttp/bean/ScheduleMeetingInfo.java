/*
 * Meeting booking record that exposes the planned start and end times both as raw strings and
 * parsed with the pattern yyyy-MM-dd HH:mm:ss in the device's default locale and time zone, along
 * with the room id, invite code and name.
 */
package com.drabefen.fastmeetingcloud.okhttp.bean;

import com.drabefen.log.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScheduleMeetingInfo {

    public static final String TAG = ScheduleMeetingInfo.class.getSimpleName();

    /**
     * 预约后的开始会议时间
     */
    private String hopeStartTime;

    /**
     * 预约结束会议时间
     */
    private String hopeEndTime;

    /**
     * 房间 id
     */
    private int roomId;

    /**
     * 房间号
     */
    private String inviteCode;

    /**
     * 房间名
     */
    private String roomName;

    /**
     * Any exception, such as a malformed or null string, is logged and the current time is
     * returned instead, so callers always get a Date.
     */
    public Date getHopeEndDate() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        // A new SimpleDateFormat per call, so no formatter instance is shared between threads.
        DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            return dateFormat.parse(hopeEndTime);
        } catch (Exception e) {
            // 格式化时间失败
            Logger.error(TAG, "格式化时间失，getHopeEndDate()：" + e.getMessage());
        }
        return new Date();
    }

    public String getHopeEndTime() {
        return hopeEndTime;
    }

    /**
     * Same parsing and the same fallback to the current time as getHopeEndDate.
     */
    public Date getHopeStartDate() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            return dateFormat.parse(hopeStartTime);
        } catch (Exception e) {
            Logger.error(TAG, "格式化时间失，getHopeStartDate()：" + e.getMessage());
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

    /**
     * Returns epoch milliseconds of hopeStartTime, or 0 when it is null or parsing throws
     * ParseException.
     */
    public long getStartTime() {
        // Null is checked first because the catch below covers only ParseException.
        if (hopeStartTime == null) {
            return 0;
        }
        String pattern = "yyyy-MM-dd HH:mm:ss";
        DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            return dateFormat.parse(hopeStartTime).getTime();
        } catch (ParseException e) {
            Logger.error(TAG, "格式化时间失，getStartTime()：" + e.getMessage());
        }
        return 0;
    }
}
