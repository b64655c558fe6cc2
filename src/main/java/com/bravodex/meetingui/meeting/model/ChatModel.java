/*
 * Runs every quick-message request on one background thread and posts the answer to the main
 * looper. Because the thread is a single-thread executor, requests run one at a time in the order
 * they were made. Each callback gets either a result with error type 0, or null with
 * ERROR_DATABASE and the exception's message. Storage goes through the DAO handed in by the
 * caller; the model keeps no list of its own.
 */
package com.bravodex.meetingui.meeting.model;

import android.os.Handler;
import android.os.Looper;

import com.bravodex.core.database.dao.QuickMessageDao;
import com.drabefen.fastmeetingcloud.QuickMessageEntity;
import com.drabefen.fastmeetingcloud.QuickMessageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The meeting chat's quick messages, kept in the app's database (quick_message). Each request
 * runs on the model's own thread and answers on the main thread.
 */
public class ChatModel {

    /**
     * At most this many quick messages are offered.
     */
    private static final int MAX_QUICK_MESSAGE_COUNT = 10;

    /**
     * Error types passed to ResultCallback; with ERROR_NONE the result is set and the message is
     * null.
     */
    private static final int ERROR_NONE = 0;
    private static final int ERROR_DATABASE = 1;

    private final QuickMessageDao quickMessageDao;
    /**
     * A single thread, so a request queued after an add sees the added row.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The answer to a request: its result, 0 or an error type, and the error's text.
     */
    public interface ResultCallback<T> {
        void onResult(T result, int errorType, String message);
    }

    public ChatModel(QuickMessageDao quickMessageDao) {
        this.quickMessageDao = quickMessageDao;
    }

    /**
     * Only reported; addQuickMessage does not check it, so the caller has to keep the count within
     * it.
     */
    public int getMaxQuickMessageCount() {
        return MAX_QUICK_MESSAGE_COUNT;
    }

    /**
     * The saved quick messages, or null with the error when the database cannot be read.
     */
    public void getQuickMessages(ResultCallback<List<QuickMessageModel>> callback) {
        executor.execute(() -> {
            try {
                List<QuickMessageModel> messages = new ArrayList<>();
                // Each entity becomes a model with its id and message; its other field is dropped.
                for (QuickMessageEntity entity : quickMessageDao.loadAll()) {
                    messages.add(new QuickMessageModel(entity.getId(), entity.getMessage()));
                }
                mainHandler.post(() -> callback.onResult(messages, ERROR_NONE, null));
            } catch (RuntimeException e) {
                mainHandler.post(() -> callback.onResult(null, ERROR_DATABASE, e.getMessage()));
            }
        });
    }

    /**
     * Deletes the quick message; the result is the number of rows removed.
     */
    public void deleteQuickMessage(QuickMessageModel message, ResultCallback<Integer> callback) {
        executor.execute(() -> {
            try {
                // The entity is rebuilt from the model with 0 as its third value, because
                // QuickMessageModel keeps only the id and the content.
                int removed = quickMessageDao.delete(
                        new QuickMessageEntity(message.getId(), message.getContent(), 0));
                mainHandler.post(() -> callback.onResult(removed, ERROR_NONE, null));
            } catch (RuntimeException e) {
                mainHandler.post(() -> callback.onResult(null, ERROR_DATABASE, e.getMessage()));
            }
        });
    }

    /**
     * Saves a new quick message; the result is its id.
     */
    public void addQuickMessage(String content, ResultCallback<Long> callback) {
        executor.execute(() -> {
            try {
                // The current time in milliseconds serves as both the id and the third value. The
                // id returned is this number, so two adds in the same millisecond share an id.
                long now = System.currentTimeMillis();
                quickMessageDao.insert(new QuickMessageEntity(now, content, now));
                // The id reported is the one chosen here, not one read back from the database.
                mainHandler.post(() -> callback.onResult(now, ERROR_NONE, null));
            } catch (RuntimeException e) {
                mainHandler.post(() -> callback.onResult(null, ERROR_DATABASE, e.getMessage()));
            }
        });
    }
}
