/*
 * Empties both the room info in GlobalData and the platform's saved previous room, so neither one
 * carries over into the next meeting.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.sdk.PlatformConfig;

/**
 * 会议结束时清除保存的会议数据（当前会议室信息）
 */
public class MeetingDataCleaner {

    public static void clear() {
        GlobalData.setRoomInfo(null);
        PlatformConfig.getInstance().setPreRoomInfo(null);
    }
}
