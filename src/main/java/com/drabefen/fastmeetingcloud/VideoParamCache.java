/*
 * Stores one VideoParam per user and room as Gson JSON in a private SharedPreferences file, under
 * a key built from both ids. init must run before save and get do anything: until then saves are
 * dropped and reads give null.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabefen.nativeapi.adaptor.VideoParam;
import com.google.gson.Gson;

/**
 * The video parameters a room handed to a user, kept per user and room so that the next meeting in
 * that room starts with them.
 */
public final class VideoParamCache {

    private static final String FILE_NAME = "video_param_cache";
    private static final VideoParamCache INSTANCE = new VideoParamCache();

    private final Gson gson = new Gson();
    /**
     * Volatile so that a file set by init on one thread is seen by the others; init keeps the
     * first file it gets and ignores later contexts.
     */
    private volatile SharedPreferences prefs;

    private VideoParamCache() {}

    public static VideoParamCache getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
    }

    public void saveVideoParam(long userId, long roomId, VideoParam param) {
        if (prefs != null) {
            // apply writes in the background; a later save for the same user and room replaces the
            // earlier JSON.
            prefs.edit().putString(key(userId, roomId), gson.toJson(param)).apply();
        }
    }

    /**
     * The parameters kept for the user in the room, or null.
     */
    public VideoParam getVideoParam(long userId, long roomId) {
        String json = prefs == null ? null : prefs.getString(key(userId, roomId), null);
        return json == null ? null : gson.fromJson(json, VideoParam.class);
    }

    private static String key(long userId, long roomId) {
        // For user 12 in room 345 the key is "12_345".
        return userId + "_" + roomId;
    }
}
