/*
 * Pairs the join history with its presenter, which the view attaches and detaches; sync, delete
 * and clear each answer through the matching view callback.
 */
package com.drabefen.fastmeetingcloud.contract;

import android.content.Context;

import com.drabefen.fastmeetingcloud.domain.JoinMeetingRecord;

import java.util.List;

/**
 * The join history of the join screen: the screen shows the records, the presenter keeps them in
 * step with the server.
 */
public interface JoinRecordContract {

    interface IView {
        void onSyncRecord(List<JoinMeetingRecord> records);

        void onDelRecord(JoinMeetingRecord record);

        void onClearRecord();

        /**
         * The presenter gets a Context through the attached view.
         */
        Context getContext();
    }

    interface IPresenter {
        void attachView(IView view);

        void detachView();

        void syncRecord();

        void delRecord(JoinMeetingRecord record);

        void clearRecord();
    }
}
