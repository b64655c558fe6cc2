/*
 * Fetches the pre-meeting info for one room id from the server API and ends the task as failed or
 * complete. It reports no progress before the request. The answer falls into three failure cases
 * and one success case: a null response; result code 20401, reported with the localized
 * room_not_exist string; any other code except 1, which is only logged; and code 1. On code 1, the
 * PreRoomInfo goes to resultListener, to the optional roomInfoListener, and into complete.
 */
package com.drabefen.sdk.flow.tasks;

import io.reactivex.schedulers.Schedulers;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.sdk.FastMeetingSDK;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.flow.FlowListener;
import com.drabefen.sdk.flow.FlowResultListener;
import com.drabefen.sdk.kit.http.BaseObserver;
import com.drabefen.sdk.kit.logger.Log;
import com.drabefen.sdk.kit.workflow.Task;
import com.drabefen.sdk.repository.BaseResponse;
import com.drabefen.sdk.repository.bean.PreRoomInfo;

import io.reactivex.disposables.Disposable;

/**
 * 获取房间信息任务
 */
public class GetRoomInfoTask extends BaseServerConfigTask {

    private static final String TAG = GetRoomInfoTask.class.getSimpleName();
    private long roomId;
    /**
     * Optional extra receiver of the room info. It may be null, which the success path checks
     * before calling it.
     */
    private RoomInfoListener roomInfoListener;

    public GetRoomInfoTask(long roomId, RoomInfoListener roomInfoListener, FlowListener listener,
                           FlowResultListener resultListener) {
        super(listener, resultListener, "getRoomInfo", true);
        this.roomId = roomId;
        this.roomInfoListener = roomInfoListener;
    }

    @Override
    public void doWork(Task task) {
        // Unlike the sibling fetch tasks, this one makes no onProgress call before the request.
        getApi()
                .roomInfo(roomId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseResponse<PreRoomInfo>>() {
                    @Override
                    public void onError(Throwable e, int code) {
                        Log.error(TAG, "GetRoomInfoTask failed: " + e.getMessage());
                        flowListener.onBlockFailed(FsProcessStep.GET_ROOM_INFO, code, e.getMessage());
                        failed();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<PreRoomInfo> preRoomInfoBaseResponse) {
                        if (preRoomInfoBaseResponse == null) {
                            failed();
                        } else if (preRoomInfoBaseResponse.getResCode() == 20401) {
                            String msg = FastMeetingSDK.getInstance()
                                    .getContext()
                                    .getResources()
                                    .getString(R.string.room_not_exist);
                            flowListener.onBlockFailed(FsProcessStep.GET_ROOM_INFO, preRoomInfoBaseResponse.getResCode(),
                                    msg);
                            failed();
                        } else if (preRoomInfoBaseResponse.getResCode() != 1) {
                            // Other failing codes are only logged. flowListener gets no
                            // onBlockFailed call for them, only the failed() outcome.
                            Log.error(TAG, "GetRoomInfoTask failed code="
                                    + preRoomInfoBaseResponse.getResCode()
                                    + " msg"
                                    + preRoomInfoBaseResponse.getResMessage());
                            failed();
                        } else {
                            // getRoomInfo is read again for the listener and for complete, so all
                            // three receivers get the value it returns.
                            PreRoomInfo roomInfo = preRoomInfoBaseResponse.getRoomInfo();
                            resultListener.onGetRoomInfo(roomInfo);
                            if (roomInfoListener != null) {
                                roomInfoListener.onGetRoomInfo(preRoomInfoBaseResponse.getRoomInfo());
                            }
                            complete(preRoomInfoBaseResponse.getRoomInfo());
                        }
                    }
                });
    }

    /**
     * Lets a caller receive the room info directly, in addition to resultListener.
     */
    public interface RoomInfoListener {
        void onGetRoomInfo(PreRoomInfo preRoomInfo);
    }
}
