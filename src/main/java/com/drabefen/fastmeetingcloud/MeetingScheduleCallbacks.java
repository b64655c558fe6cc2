/*
 * Every method has an empty body, so a call has no effect whatever its arguments, null included.
 * The private constructor keeps the class from being instantiated, so it is used only through its
 * static methods.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.fastmeetingcloud.contract.IMeetingScheduleContract;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;

import java.util.List;

/**
 * What the screens that use only part of the meeting schedule contract do with the rest: the
 * meeting tab only creates instant meetings (it keeps the presenter it makes) and shows no
 * schedule list; the schedule tab creates no meetings. Those callbacks change nothing on screen.
 */
public final class MeetingScheduleCallbacks {

    private MeetingScheduleCallbacks() {
    }

    public static void handleCreateMeetingResult(IMeetingScheduleContract.IMeetingScheduleView fragment, boolean success, int roomId) {
    }

    /**
     * The presenter is not stored, so a screen that routes setPresenter here gets no reference to
     * it.
     */
    public static void setPresenter(IMeetingScheduleContract.IMeetingScheduleView fragment,
                                    IMeetingScheduleContract.IMeetingSchedulePresenter presenter) {
    }

    public static void onInstantMeetingsFailed(IMeetingScheduleContract.IMeetingScheduleView fragment, int code, String message) {
    }

    public static void onInstantMeetingsResult(IMeetingScheduleContract.IMeetingScheduleView fragment, List<?> meetings) {
    }

    public static void onNoMoeScheduleMeeting(IMeetingScheduleContract.IMeetingScheduleView fragment) {
    }

    public static void onQueryRoomInfoFailed(IMeetingScheduleContract.IMeetingScheduleView fragment, int code, String message) {
    }

    public static void onQueryRoomInfoResult(IMeetingScheduleContract.IMeetingScheduleView fragment, MeetingRoomInfo roomInfo) {
    }

    public static void onScheduleMeetingFailed(IMeetingScheduleContract.IMeetingScheduleView fragment, int code, String message) {
    }

    /**
     * Neither the meetings nor pageIndex are read, so no list is shown.
     */
    public static void onScheduleMeetingResult(IMeetingScheduleContract.IMeetingScheduleView fragment, List<?> meetings, int pageIndex) {
    }
}
