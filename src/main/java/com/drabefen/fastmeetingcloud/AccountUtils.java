/*
 * Reads and writes boolean switches in one private preferences file. Microphone, camera, noise
 * suppression and speaker default to on; start on boot and preferred voice default to off. Each
 * getter and setter goes through prefs(), which takes its context from AppHolder. That context is
 * only there once AppInitializer.init has run.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's device choices for meetings (microphone, camera, noise suppression, speaker, start
 * on boot, preferred voice), kept in the app's preferences; the join and meeting screens read
 * them.
 */
public final class AccountUtils {

    private static final String FILE_NAME = "account_settings";
    private static final String MIC = "mic_enabled";
    private static final String VIDEO = "video_enabled";
    private static final String NOISE = "noise_enabled";
    private static final String SPEAKER = "speaker_enabled";
    private static final String STARTUP = "startup_enabled";
    private static final String PREF_VOICE = "pref_voice_enabled";

    private AccountUtils() {}

    /**
     * Getting the file again on each call is cheap, because Android caches SharedPreferences per
     * file name.
     */
    private static SharedPreferences prefs() {
        return AppHolder.getInstance().getContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk later, so a getter called
     * right after sees the new value.
     */
    private static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Loads the stored choices once, so the first read on the main thread does not touch disk.
     */
    public static void init() {
        // getAll() waits until the file is loaded, which moves the disk read to the caller's
        // thread.
        prefs().getAll();
    }

    /**
     * Forgets the account's choices, back to the defaults.
     */
    public static void release(Context context) {
        // Takes its own context rather than AppHolder's, so it works without AppInitializer. After
        // clearing, every getter returns its default again.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static boolean isMicEnabled() {
        return prefs().getBoolean(MIC, true);
    }

    public static void setMicEnabled(boolean enabled) {
        put(MIC, enabled);
    }

    public static boolean isVideoEnabled() {
        return prefs().getBoolean(VIDEO, true);
    }

    public static void setVideoEnabled(boolean enabled) {
        put(VIDEO, enabled);
    }

    public static boolean isNoiseEnabled() {
        return prefs().getBoolean(NOISE, true);
    }

    public static void setNoiseEnabled(boolean enabled) {
        put(NOISE, enabled);
    }

    public static boolean isSpeakerEnabled() {
        return prefs().getBoolean(SPEAKER, true);
    }

    public static void setSpeakerEnabled(boolean enabled) {
        put(SPEAKER, enabled);
    }

    public static boolean isStartupEnabled() {
        return prefs().getBoolean(STARTUP, false);
    }

    public static void setStartupEnabled(boolean enabled) {
        put(STARTUP, enabled);
    }

    public static boolean isPrefVoiceEnabled() {
        return prefs().getBoolean(PREF_VOICE, false);
    }

    public static void setPrefVoiceEnabled(boolean enabled) {
        put(PREF_VOICE, enabled);
    }
}
