package com.drabefen.fastmeetingcloud;

import com.drabefen.fastmeetingcloud.contract.IMeetingScheduleContract;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.fragment.NewMeetingFragment;
import com.drabefen.fastmeetingcloud.fragment.ScheduleMeetingFragment;

import java.util.List;

/**
 * What the screens that use only part of the meeting schedule contract do with the rest: the
 * meeting tab only creates instant meetings (it keeps the presenter it makes) and shows no
 * schedule list; the schedule tab creates no meetings. Those callbacks change nothing on screen.
 */
public final class MeetingScheduleCallbacks {

    private MeetingScheduleCallbacks() {
    }

    public static void handleCreateMeetingResult(ScheduleMeetingFragment fragment, boolean success, int roomId) {
    }

    public static void setPresenter(NewMeetingFragment fragment,
                                    IMeetingScheduleContract.IMeetingSchedulePresenter presenter) {
    }

    public static void onInstantMeetingsFailed(NewMeetingFragment fragment, int code, String message) {
    }

    public static void onInstantMeetingsResult(NewMeetingFragment fragment, List<?> meetings) {
    }

    public static void onNoMoeScheduleMeeting(NewMeetingFragment fragment) {
    }

    public static void onQueryRoomInfoFailed(NewMeetingFragment fragment, int code, String message) {
    }

    public static void onQueryRoomInfoResult(NewMeetingFragment fragment, MeetingRoomInfo roomInfo) {
    }

    public static void onScheduleMeetingFailed(NewMeetingFragment fragment, int code, String message) {
    }

    public static void onScheduleMeetingResult(NewMeetingFragment fragment, List<?> meetings, int pageIndex) {
    }
}
