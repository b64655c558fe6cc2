/*
 * Runs its network calls on the io scheduler and hands results to the main thread, so the view
 * callbacks and the paging fields are only touched there. scheduleMeeting fetches the page after
 * pageIndex, one request at a time, until the server's total row count is covered. refresh resets
 * the paging so the next call starts again at page 1. onStop cancels every pending request, after
 * which no view callback fires.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.text.format.DateUtils;

import com.drabefen.fastmeetingcloud.contract.IMeetingScheduleContract;
import com.drabefen.fastmeetingcloud.widget.meetingschedule.MeetingEntity;
import com.drabefen.log.Logger;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.repository.BaseResponse;
import com.drabefen.sdk.repository.NetRepository;
import com.drabefen.sdk.repository.PageResponse;
import com.drabefen.sdk.repository.bean.CurrentUserInfo;
import com.drabefen.sdk.repository.bean.InstantMeetingInfo;
import com.drabefen.sdk.repository.bean.ScheduleMeetingInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the scheduled meetings page by page from the server (REST meetingSchedule) and creates
 * instant meetings; it hands itself to its view on creation.
 */
public class MeetingSchedulePresenter implements IMeetingScheduleContract.IMeetingSchedulePresenter {

    private static final String TAG = "MeetingSchedulePresenter";
    /**
     * Rows asked for per request; also used to decide when the last page has been reached.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * The meeting type the server gives instant meetings.
     */
    public static final int INSTANT_MEETING_TYPE = 2;

    private final IMeetingScheduleContract.IMeetingScheduleView view;
    private final NetRepository repository = new NetRepository();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The page request in flight; null or disposed means none is pending.
     */
    private Disposable scheduleRequest;
    /**
     * The last page loaded since the refresh, counting from 1; 0 before the first.
     */
    private int pageIndex;
    /**
     * Once set, scheduleMeeting refuses to load until refresh clears it.
     */
    private boolean lastPageLoaded;
    /**
     * The meetings of the page loaded last.
     */
    private List<ScheduleMeetingInfo> scheduleMeetings = new ArrayList<>();

    public MeetingSchedulePresenter(IMeetingScheduleContract.IMeetingScheduleView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public boolean scheduleMeeting(int recentDays) {
        // False means no load was started, because a page is still pending or the last one has
        // come. True means a result or a failure will follow, unless refresh or onStop cancels the
        // request first.
        if ((scheduleRequest != null && !scheduleRequest.isDisposed()) || lastPageLoaded) {
            return false;
        }
        // The page number is captured for the result handler, so pageIndex only moves once that
        // page has really arrived.
        int page = pageIndex + 1;
        scheduleRequest = repository.meetingSchedule(null, recentDays, page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSchedulePage(page, response), this::onScheduleError);
        // Added to disposables so that onStop cancels it.
        disposables.add(scheduleRequest);
        return true;
    }

    private void onSchedulePage(int page, BaseResponse<PageResponse<ScheduleMeetingInfo>> response) {
        // Cleared first, on success and failure alike, so the next scheduleMeeting may start.
        scheduleRequest = null;
        // Only resCode 1 counts as success. On any other code pageIndex stays as it was, so the
        // next call asks for the same page again.
        if (response.getResCode() != 1) {
            view.onScheduleMeetingFailed(response.getResCode(), response.getResMessage());
            return;
        }
        PageResponse<ScheduleMeetingInfo> result = response.getResult();
        // A missing result or item list is shown as an empty page.
        List<ScheduleMeetingInfo> items = result == null || result.getItems() == null
                ? Collections.emptyList() : result.getItems();
        pageIndex = page;
        // Holds only the page just loaded, not all pages so far, and as a copy of the response's
        // list.
        scheduleMeetings = new ArrayList<>(items);
        view.onScheduleMeetingResult(items, page);
        // With 45 rows in total: page 1 covers 20 and page 2 covers 40, both less than 45, but
        // page 3 covers 60 ≥ 45, so that is the last. With exactly 40 rows, page 2 already ends
        // the list and no empty page 3 is fetched. A null result also ends it.
        if (result == null || page * PAGE_SIZE >= result.getTotalRowsAmount()) {
            lastPageLoaded = true;
            // Sent after the page result, so the view has the rows before it learns there are no
            // more.
            view.onNoMoeScheduleMeeting();
        }
    }

    private void onScheduleError(Throwable throwable) {
        // pageIndex is left unchanged, so a retry asks for the same page.
        scheduleRequest = null;
        Logger.error(TAG, throwable);
        view.onScheduleMeetingFailed(-1, "");
    }

    @Override
    public void refresh() {
        // A pending request is cancelled, so that no result of the old paging arrives after the
        // reset.
        if (scheduleRequest != null) {
            scheduleRequest.dispose();
            scheduleRequest = null;
        }
        pageIndex = 0;
        lastPageLoaded = false;
        // A new list rather than clear(), so a list handed out earlier by getScheduleMeetings
        // keeps its content.
        scheduleMeetings = new ArrayList<>();
    }

    @Override
    public List<ScheduleMeetingInfo> getScheduleMeetings() {
        // Returns the field itself; it is replaced on every new page and on refresh.
        return scheduleMeetings;
    }

    @Override
    public List<MeetingEntity> transform(List<ScheduleMeetingInfo> meetings) {
        List<MeetingEntity> entities = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (ScheduleMeetingInfo meeting : meetings) {
            long start = meeting.getHopeStartDate().getTime();
            long end = meeting.getHopeEndDate().getTime();
            int type;
            // A meeting counts as running when now falls in the half-open span from start to end,
            // so one ending exactly now does not count. This check runs before the check for
            // today.
            if (start <= now && now < end) {
                type = MeetingEntity.TYPE_IN_PROGRESS;
            } else if (DateUtils.isToday(start)) {
                type = MeetingEntity.TYPE_TODAY;
            } else {
                type = MeetingEntity.TYPE_LATER;
            }
            // The room id is used both as the shown text and as the number.
            entities.add(new MeetingEntity(type, meeting.getRoomName(),
                    String.valueOf(meeting.getRoomId()), meeting.getRoomId()));
        }
        return entities;
    }

    @Override
    public List<String> getSubTitle(Context context, List<ScheduleMeetingInfo> meetings) {
        List<String> subTitles = new ArrayList<>();
        for (ScheduleMeetingInfo meeting : meetings) {
            // One string per meeting, in the same order as transform, so the two lists line up by
            // index.
            subTitles.add(DateUtils.formatDateRange(context, meeting.getHopeStartDate().getTime(),
                    meeting.getHopeEndDate().getTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        }
        return subTitles;
    }

    /**
     * The meeting is named after the current user.
     */
    @Override
    public void createMeeting() {
        CurrentUserInfo user = PlatformConfig.getInstance().getCurrentUserInfo();
        // Without the current user info, the name saved in PlatformConfig is used.
        String name = user != null ? user.getDisplayName() : PlatformConfig.getInstance().getName();
        disposables.add(repository.createInstantMeeting(name, INSTANT_MEETING_TYPE, 0, new ArrayList<>(), 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMeetingCreated, throwable -> {
                    Logger.error(TAG, throwable);
                    // A failed call reports -1 in the room-id argument.
                    view.onCreateMeetingResult(false, -1);
                }));
    }

    private void onMeetingCreated(BaseResponse<InstantMeetingInfo> response) {
        InstantMeetingInfo meeting = response.getResult();
        // A missing meeting counts as a failure even when resCode is 1, and the failure puts
        // resCode in the room-id argument; so the int is a room id only when success is true.
        if (response.getResCode() != 1 || meeting == null) {
            view.onCreateMeetingResult(false, response.getResCode());
            return;
        }
        // The room id is cast to int.
        view.onCreateMeetingResult(true, (int) meeting.getRoomId());
    }

    @Override
    public void onStop() {
        // clear() cancels every pending request but, unlike dispose(), leaves the composite
        // usable, so later requests can still be added.
        disposables.clear();
        scheduleRequest = null;
    }
}
