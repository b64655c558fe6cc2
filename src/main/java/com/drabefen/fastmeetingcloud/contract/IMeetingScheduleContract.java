/*
 * Pairs the meeting schedule screen with its presenter. Scheduled meetings arrive one page at a
 * time with the page index, failures come with a code and message, and the end of the list gets
 * its own callback; refresh starts over at page 1. Instant meetings, creating an instant meeting
 * and room lookup each report through a result and a failure callback.
 */
package com.drabefen.fastmeetingcloud.contract;

import android.content.Context;

import com.drabefen.fastmeetingcloud.base.IBaseView;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.okhttp.bean.InstantMeetingInfo;
import com.drabefen.fastmeetingcloud.widget.meetingschedule.MeetingEntity;
import com.drabefen.sdk.repository.bean.ScheduleMeetingInfo;

import java.util.List;

/**
 * Scheduled meetings page by page, and the instant meeting created from the lobby.
 */
public interface IMeetingScheduleContract {

    interface IMeetingScheduleView extends IBaseView<IMeetingSchedulePresenter> {

        /**
         * roomId is the room created when success is true.
         */
        void onCreateMeetingResult(boolean success, int roomId);

        void onInstantMeetingsFailed(int code, String message);

        void onInstantMeetingsResult(List<InstantMeetingInfo> meetings);

        /**
         * The last page has been loaded.
         */
        void onNoMoeScheduleMeeting();

        void onScheduleMeetingFailed(int code, String message);

        /**
         * @param pageIndex the page these meetings are, counting from 1
         */
        void onScheduleMeetingResult(List<ScheduleMeetingInfo> meetings, int pageIndex);

        void onQueryRoomInfoResult(MeetingRoomInfo roomInfo);

        void onQueryRoomInfoFailed(int code, String message);
    }

    /**
     * A stand-alone interface, not an IBasePresenter, so it declares its own onStop. Calling
     * scheduleMeeting again while a page is still loading asks for nothing and returns false, for
     * example, as does calling it after the last page.
     */
    interface IMeetingSchedulePresenter {

        /**
         * Asks for the next page of meetings.
         *
         * @param recentDays only meetings of so many days from now; 0 or less for all
         * @return false when nothing was asked: a request is running or the last page is loaded
         */
        boolean scheduleMeeting(int recentDays);

        /**
         * Starts again from the first page.
         */
        void refresh();

        List<ScheduleMeetingInfo> getScheduleMeetings();

        /**
         * Turns the loaded meetings into the entities the schedule widget draws.
         */
        List<MeetingEntity> transform(List<ScheduleMeetingInfo> meetings);

        /**
         * The line under each meeting's name: its day and time.
         */
        List<String> getSubTitle(Context context, List<ScheduleMeetingInfo> meetings);

        /**
         * Creates an instant meeting for the current user.
         */
        void createMeeting();

        void onStop();
    }
}
