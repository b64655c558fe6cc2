/*
 * Fetches the whole instant meeting list on an io thread, handles the answer on the main thread,
 * and gives the view one page of up to 20 meetings at a time. shownCount is the only state kept
 * between calls: a refresh starts the window again at the beginning, and a load-more continues
 * where the last page ended. detachView disposes pending requests and drops the view.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.fastmeetingcloud.contract.InstantConfContract;
import com.drabefen.fastmeetingcloud.domain.InstantMeetingDto;
import com.drabefen.fastmeetingcloud.okhttp.bean.BaseDto;
import com.drabefen.fastmeetingcloud.okhttp.bean.InstantMeetingInfo;
import com.drabefen.fastmeetingcloud.okhttp.retrofit.NetApiManager;
import com.drabefen.log.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

/**
 * Loads the instant meetings (REST getMeetingInstanceList). The server answers the whole list, so
 * the list is shown a page at a time: a refresh shows the first page, a load-more the next one.
 */
public class InstantConfPresenter implements InstantConfContract.IPresenter {

    private static final String TAG = "InstantConfPresenter";
    private static final int PAGE_SIZE = 20;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private InstantConfContract.IView view;
    /**
     * How many meetings the list shows.
     */
    private int shownCount;

    @Override
    public void attachView(InstantConfContract.IView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        disposables.clear();
        view = null;
    }

    @Override
    public void fetchInstantMeetingList(boolean loadMore) {
        // Every call fetches the full list again, and paging happens locally in onMeetings.
        disposables.add(NetApiManager.getMeetingInstanceList(MeetingSchedulePresenter.INSTANT_MEETING_TYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onMeetings(loadMore, response), throwable -> {
                    Logger.error(TAG, throwable);
                    // The view may be gone by the time the error arrives; if it is still attached,
                    // the refresh or load-more spinner is ended.
                    if (view != null) {
                        view.finishRefreshOrLoadMore(loadMore);
                    }
                }));
    }

    private void onMeetings(boolean loadMore, BaseDto<InstantMeetingDto> response) {
        if (view == null) {
            return;
        }
        // The spinner is stopped before the answer is checked, so a failed or empty answer still
        // ends it.
        view.finishRefreshOrLoadMore(loadMore);
        InstantMeetingDto result = response.getResult();
        if (response.getResCode() != BaseDto.SUCCESS || result == null || result.getMeetings() == null) {
            return;
        }
        List<InstantMeetingInfo> meetings = result.getMeetings();
        // With 45 meetings, a refresh shows 0–19 and sets shownCount to 20; load-more then shows
        // 20–39, then 40–44, then an empty page. The min guards against a list that has shrunk
        // since the last page.
        int from = loadMore ? Math.min(shownCount, meetings.size()) : 0;
        List<InstantMeetingInfo> page = meetings.subList(from, Math.min(from + PAGE_SIZE, meetings.size()));
        shownCount = from + page.size();
        view.onFetchInstantMeetingList(loadMore, page.isEmpty() ? Collections.emptyList() : page);
    }
}
