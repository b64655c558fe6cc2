/*
 * Fetches the list of rooms from the server API, reports progress, and ends the task as failed or
 * complete. On result code 1, the first room in the list, if there is one, goes to the
 * MyRoomCallback, and the response's getResult value is passed to complete. Other codes are
 * reported through onBlockFailed with the server message. A null response fails without a report.
 */
package com.drabefen.sdk.flow.tasks;

import androidx.annotation.NonNull;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.callback.MyRoomCallback;
import com.drabefen.sdk.flow.FlowListener;
import com.drabefen.sdk.flow.FlowResultListener;
import com.drabefen.sdk.kit.http.BaseObserver;
import com.drabefen.sdk.kit.workflow.Task;
import com.drabefen.sdk.repository.BaseResponse;
import com.drabefen.sdk.repository.bean.RoomInfo;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 获取房间任务
 */
public class GetRoomTask extends BaseServerConfigTask {

    /**
     * Receives the first room of a successful answer. Because of observeOn, it is called on the
     * main thread.
     */
    private MyRoomCallback roomCallback;

    public GetRoomTask(FlowListener listener, FlowResultListener resultListener, MyRoomCallback callback) {
        super(listener, resultListener, "getRoom", true);
        roomCallback = callback;
    }

    @Override
    public void doWork(Task task) {
        // Unlike the sibling tasks, this one also switches observation to
        // the main thread, so the callbacks below run there.
        flowListener.onProgress(FsProcessStep.GET_ROOM);
        getApi()
                .getRoomInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ArrayList<RoomInfo>>>() {
                    @Override
                    public void onError(Throwable e, int code) {
                        flowListener.onBlockFailed(FsProcessStep.GET_ROOM, code, e.getMessage());
                        failed();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<ArrayList<RoomInfo>> roomInfoListBaseResponse) {
                        if (roomInfoListBaseResponse == null) {
                            failed();
                        } else if (roomInfoListBaseResponse.getResCode() != 1) {
                            flowListener.onBlockFailed(FsProcessStep.GET_ROOM, roomInfoListBaseResponse.getResCode(),
                                    roomInfoListBaseResponse.getResMessage());
                            failed();
                        } else {
                            ArrayList<RoomInfo> roomInfos = roomInfoListBaseResponse.getRoomList();
                            // An empty list still completes the task; only the callback is
                            // skipped. With three rooms, only the one at index 0 is passed on.
                            if (roomInfos.size() > 0) {
                                roomCallback.onSuccess(roomInfos.get(0));
                            }
                            // complete receives getResult(), not the room list read above.
                            complete(roomInfoListBaseResponse.getResult());
                        }
                    }
                });
    }
}
