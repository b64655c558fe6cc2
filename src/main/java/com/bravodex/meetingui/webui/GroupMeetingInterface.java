/*
 * Bridges a group-meeting H5 page and native code. For the page's getGroupMeetings and initPage
 * calls, values are read from the shared ActivityStack key store and put into the inherited
 * paramMap under a module and method name. The result is built with buildProtocol and handed back
 * through ActivityStack.sendResult. A join or leave request goes the other way, as a local
 * broadcast carrying the room id. Each reply method calls setModuleMethod and setParams before
 * buildProtocol.
 */
package com.bravodex.meetingui.webui;

import android.content.Intent;

import com.drabefen.sdk.kit.logger.Log;
import com.bravodex.meetingui.MeetingManager;
import com.drabefen.fastmeetingcloud.ActivityStack;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.drabefen.webview.webinterface.BaseProtocol;
import com.drabefen.webview.webinterface.IGroupMeetingInfo;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

/**
 * 群组会议h5提供原生的接口
 */
public class GroupMeetingInterface extends BaseProtocol implements IGroupMeetingInfo {

    /**
     * MODULE_NAME and the method names label each protocol message sent back to the page.
     * ROOM_LIST_KEY is both the ActivityStack key that is read and the param name that is written.
     */
    public static final String MODULE_NAME = "groupMeeting";
    public static final String GET_GROUP_MEETINGS_METHOD = "getGroupMeetings";
    public static final String JOIN_LEAVE_GROUP_MEETING_METHOD = "joinLeaveGroupMeeting";
    public static final String JOIN_ACTION = "com.bravodex.groupmeeting.join";
    public static final String ROOM_ID_KEY = "room_id";
    public static final String ROOM_LIST_KEY = "roomList";

    private final String logTag = GroupMeetingInterface.class.getSimpleName();

    @Override
    public void getGroupMeetings() {
        ActivityStack activityStack = ActivityStack.getInstance();
        ArrayList roomList = new ArrayList<>();
        // Anything other than an ArrayList under this key, including null, leaves the empty list
        // in place, so the page always receives a list.
        Object object = activityStack.get(ROOM_LIST_KEY);
        if (object instanceof ArrayList) {
            roomList = (ArrayList) object;
        }

        setModuleMethod(MODULE_NAME, GET_GROUP_MEETINGS_METHOD);
        // Clearing drops params left in the shared paramMap by an earlier call, so only roomList
        // is sent.
        paramMap.clear();

        paramMap.put(ROOM_LIST_KEY, roomList);
        setParams(paramMap);
        String result = buildProtocol();
        Log.info(logTag, GET_GROUP_MEETINGS_METHOD + "(N->H):" + result);
        activityStack.sendResult(result);
    }

    @Override
    public void initPage() {
        Log.info(logTag, "GroupMeetingInfo H5->Native initPage");
        ActivityStack activityStack = ActivityStack.getInstance();
        String token = (String) activityStack.get("token");
        String interfaceDomain = (String) activityStack.get("interfaceDomain");
        String oauthVerify = (String) activityStack.get("oauthVerify");
        // These unboxing casts need each key present with the matching boxed type. A missing key
        // gives a NullPointerException and a wrong type gives a ClassCastException.
        long userId = (long) activityStack.get("userId");
        String userName = (String) activityStack.get("userName");
        // Going through String.valueOf lets roomId be stored as a Long, an Integer or a numeric
        // String. An absent value becomes "null", and parseLong then throws NumberFormatException.
        long roomId = Long.parseLong(String.valueOf(activityStack.get("roomId")));
        String groupId = (String) activityStack.get("groupId");
        String inviteRoomId = (String) activityStack.get("inviteRoomId");
        String secret = (String) activityStack.get("secret");
        int isAnonymous = (int) activityStack.get("isAnonymous");
        int isAdministrator = (int) activityStack.get("isAdministrator");
        int canOperateGroupMeeting = (int) activityStack.get("canOperateGroupMeeting");
        int isSupportContact = (int) activityStack.get("isSupportContact");
        Map<String, String> configInfo = (Map<String, String>) activityStack.get("configInfo");

        // paramMap is not cleared here, so entries put by an earlier call stay alongside these.
        setModuleMethod(MODULE_NAME, "initPage");
        paramMap.put("token", token);
        paramMap.put("interfaceDomain", interfaceDomain);
        paramMap.put("oauthVerify", oauthVerify);
        paramMap.put("userId", userId);
        paramMap.put("userName", userName);
        paramMap.put("roomId", roomId);
        paramMap.put("groupId", groupId);
        paramMap.put("inviteRoomId", inviteRoomId);
        paramMap.put("secret", secret);
        paramMap.put("isAnonymous", isAnonymous);
        paramMap.put("isAdministrator", isAdministrator);
        paramMap.put("canOperateGroupMeeting", canOperateGroupMeeting);
        paramMap.put("isSupportContact", isSupportContact);
        paramMap.put("configInfo", configInfo);
        setParams(paramMap);
        activityStack.sendResult(buildProtocol());
        Log.info(logTag, "GroupMeetingInfo Native->H5 initPage");
    }

    @Override
    public void joinLeaveGroupMeeting(long roomID, int type, JSONArray invalidRoomId) {
        Log.info(logTag, "GroupMeetingInfo H5->Native joinLeaveGroupMeeting");
        Intent intent = new Intent();
        // Only roomID goes into the intent. Receivers registered for JOIN_ACTION on the local
        // broadcast manager of the MeetingManager context read it under ROOM_ID_KEY.
        intent.putExtra(ROOM_ID_KEY, roomID);
        intent.setAction(JOIN_ACTION);
        LocalBroadcastManager.getInstance(MeetingManager.getInstance().getContext()).sendBroadcast(intent);
    }
}
