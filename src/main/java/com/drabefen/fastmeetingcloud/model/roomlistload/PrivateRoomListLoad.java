/*
 * Sends a room-list request through HttpRequest with no search and at most 100 rooms, then parses
 * the body with Gson on OkHttp's thread. It posts the list or the failure to the main thread. Each
 * request remembers the generation value current when it started. release() increases that value,
 * so any answer handled after a release is dropped instead of delivered, though the request itself
 * is not cancelled. A load can be reused after release, because later requests take the new
 * generation.
 */
package com.drabefen.fastmeetingcloud.model.roomlistload;

import android.os.Handler;
import android.os.Looper;

import com.drabefen.fastmeetingcloud.AppHolder;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.domain.RoomListJson;
import com.drabefen.fastmeetingcloud.okhttp.HttpCallback;
import com.drabefen.fastmeetingcloud.okhttp.HttpRequest;
import com.drabefen.log.Logger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Loads the room list of a private (own) server from the server the app is set to. Answers come
 * on the main thread; an answer to a request made before release is dropped.
 */
public class PrivateRoomListLoad {

    private static final String TAG = "PrivateRoomListLoad";

    /** At most this many rooms are asked for. */
    private static final int PAGE_SIZE = 100;

    /** Error code of an answer that could not be read. */
    public static final int ERROR_BAD_ANSWER = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Counts releases, so an answer to an older request is recognised. */
    private volatile int generation;

    /**
     * Hears the room list or why it could not be had.
     */
    public interface OnRoomListCallback {
        void onRoomList(List<MeetingRoomInfo> roomList);

        void onRoomListFail(int error);
    }

    /**
     * Told once the load has been released.
     */
    public interface OnReleaseCallback {
        void onReleased();
    }

    public void requestRoomList(OnRoomListCallback callback) {
        // Captured on the calling thread when the request starts, then compared inside each posted
        // task.
        final int requested = generation;
        new HttpRequest(AppHolder.getInstance().getContext()).getRoomListRequest(new HttpCallback() {
            @Override
            public void success(Call call, Response response) {
                List<MeetingRoomInfo> rooms;
                try {
                    // string() reads and closes the body; a null body or malformed JSON throws
                    // here and ends up in the catch.
                    RoomListJson json = new Gson().fromJson(response.body().string(), RoomListJson.class);
                    // A missing JSON object or a missing list gives an empty list, so onRoomList
                    // never receives null, and the copy keeps the result apart from the parsed
                    // object.
                    rooms = json == null || json.getRoomList() == null ? new ArrayList<>() : new ArrayList<>(json.getRoomList());
                } catch (Exception e) {
                    Logger.error(TAG, "room list unreadable: " + e.getMessage());
                    // Goes through fail() so the error is posted to the main thread and checked
                    // against the generation like any other failure.
                    fail(call, ERROR_BAD_ANSWER);
                    return;
                }
                mainHandler.post(() -> {
                    // The check runs inside the posted task, so an answer already queued on the
                    // main thread when release() runs there is dropped as well.
                    if (requested == generation) {
                        callback.onRoomList(rooms);
                    }
                });
            }

            @Override
            public void fail(Call call, int errorCode) {
                mainHandler.post(() -> {
                    if (requested == generation) {
                        callback.onRoomListFail(errorCode);
                    }
                });
            }
        }, null, PAGE_SIZE);
    }

    /**
     * Drops the answers of the requests made so far, then tells the callback on the main thread.
     */
    public void release(OnReleaseCallback callback) {
        generation++;
        // Posted rather than called directly, so onReleased runs after any answers already queued
        // on the main thread, which the new generation then drops.
        mainHandler.post(callback::onReleased);
    }
}
