/*
 * Pairs the instant meetings list with its presenter, which the view attaches and detaches.
 * fetchInstantMeetingList(false) refreshes the list and true loads more. The result comes back
 * with the same flag, and finishRefreshOrLoadMore ends the matching indicator.
 */
package com.drabefen.fastmeetingcloud.contract;

import com.drabefen.fastmeetingcloud.okhttp.bean.InstantMeetingInfo;

import java.util.List;

/**
 * The instant meetings list, refreshed or extended page by page.
 */
public interface InstantConfContract {

    interface IView {

        void finishRefreshOrLoadMore(boolean loadMore);

        /**
         * @param loadMore false when the meetings replace the list, true when they follow it
         */
        void onFetchInstantMeetingList(boolean loadMore, List<InstantMeetingInfo> list);
    }

    interface IPresenter {

        void attachView(IView view);

        void detachView();

        void fetchInstantMeetingList(boolean loadMore);
    }
}
