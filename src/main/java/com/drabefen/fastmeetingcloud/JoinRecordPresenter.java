/*
 * Sends each join-history request through one helper, call, which runs the request on an io
 * thread, delivers the answer on the main thread and drops it once the view is detached. Sync
 * passes RECORD_SIZE 10 to the server; delete and clear update the view only when the server
 * reports success.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.fastmeetingcloud.contract.JoinRecordContract;
import com.drabefen.fastmeetingcloud.domain.JoinMeetingRecord;
import com.drabefen.fastmeetingcloud.okhttp.bean.BaseDto;
import com.drabefen.fastmeetingcloud.okhttp.retrofit.NetApiManager;
import com.drabefen.log.Logger;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads, deletes and clears the user's join history on the server for the join screen.
 */
public class JoinRecordPresenter implements JoinRecordContract.IPresenter {

    private static final String TAG = "JoinRecordPresenter";
    private static final int RECORD_SIZE = 10;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private JoinRecordContract.IView view;

    @Override
    public void attachView(JoinRecordContract.IView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        disposables.clear();
        view = null;
    }

    /**
     * All three requests go through here, so the null-view check lives in one place and every
     * disposable is cleared by detachView; errors are only logged, and the view hears nothing of
     * them.
     */
    private <T> void call(Observable<T> request, Consumer<T> onResult) {
        disposables.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (view != null) {
                        onResult.accept(result);
                    }
                }, e -> Logger.error(TAG, e)));
    }

    @Override
    public void syncRecord() {
        call(NetApiManager.fetchJoinConfRecord(RECORD_SIZE), (BaseDto<List<JoinMeetingRecord>> dto) -> {
            List<JoinMeetingRecord> records = dto.getResult();
            // A null result becomes an empty list, so the view always receives a list.
            view.onSyncRecord(records == null ? new ArrayList<>() : records);
        });
    }

    @Override
    public void delRecord(JoinMeetingRecord record) {
        call(NetApiManager.delJoinConfRecord(record.id), dto -> {
            // Only a success code removes the record from the view; any other code leaves it shown
            // and logs nothing.
            if (dto.getResCode() == BaseDto.SUCCESS) {
                view.onDelRecord(record);
            }
        });
    }

    @Override
    public void clearRecord() {
        call(NetApiManager.clearJoinConfRecord(), dto -> {
            if (dto.getResCode() == BaseDto.SUCCESS) {
                view.onClearRecord();
            }
        });
    }
}
