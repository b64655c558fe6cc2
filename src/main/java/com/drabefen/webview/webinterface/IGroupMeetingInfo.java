package com.drabefen.webview.webinterface;

import org.json.JSONArray;

/**
 * 群组会议 H5 页面调用的原生方法
 */
public interface IGroupMeetingInfo {

    /**
     * 把群组会议室列表发给页面
     */
    void getGroupMeetings();

    /**
     * 把页面初始化所需的参数发给页面
     */
    void initPage();

    /**
     * 进入或离开一个群组会议室
     */
    void joinLeaveGroupMeeting(long roomID, int type, JSONArray invalidRoomId);
}
