/*
 * Keeps meeting settings in three places at once. put saves a value through ShareUtil, copies it
 * into GlobalConfig through set, then tells every listener. load runs only the middle step for the
 * saved values, so listeners hear nothing at startup. set maps each known key to its GlobalConfig
 * setter and ignores other keys, which put still saves and announces.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;

import com.bravodex.meetingui.settings.MeetingSettingsKey;
import com.bravodex.meetingui.settings.OnSettingsChangedListener;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.sdk.utils.ShareUtil;
import com.ixrodor.meeting.GlobalConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stores the meeting settings: each value is kept in the app's preferences (ShareUtil) under its
 * MeetingSettingsKey, set on GlobalConfig where the meeting reads it, and told to the listeners.
 */
public final class SettingsStore {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static SettingsStore instance;

    /**
     * Copy-on-write, so listeners may register or unregister while put is notifying them.
     */
    private final List<OnSettingsChangedListener> listeners = new CopyOnWriteArrayList<>();

    private SettingsStore() {
    }

    public static synchronized SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    public void addListener(OnSettingsChangedListener listener) {
        // Duplicate registrations are dropped, so each listener hears a change once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnSettingsChangedListener listener) {
        listeners.remove(listener);
    }

    public void put(String key, Object value) {
        // The order matters: preferences first, then GlobalConfig, then listeners, so a listener
        // that reads GlobalConfig already sees the new value.
        ShareUtil.setShare(AppHolder.getInstance().getContext(), key, value);
        set(key, value);
        for (OnSettingsChangedListener listener : listeners) {
            listener.onSettingsChanged(key, value);
        }
    }

    /**
     * Gives GlobalConfig the values saved before, once as the app starts; an unset value is the
     * settings dialog's default, and the receive-video rule's is the one ReceiveDataRules reads.
     */
    public void load(Context context) {
        // When nothing was saved, the seven switches default to false, beauty level and
        // orientation to 0, and receive video to RECEIVE_WIFI_AND_DATA.
        for (String key : new String[]{MeetingSettingsKey.KEY_NO_DISTURBING, MeetingSettingsKey.KEY_BROADCAST_AUDIO_AT_ONCE,
                MeetingSettingsKey.KEY_BROADCAST_VIDEO_AT_ONCE, MeetingSettingsKey.KEY_HOWL_CHECK, MeetingSettingsKey.KEY_HOR_FLIP,
                MeetingSettingsKey.KEY_HIGH_QUALITY_VIDEO, MeetingSettingsKey.KEY_VIDEO_FLOATING_WINDOW_DISPLAY}) {
            set(key, ShareUtil.getBoolean(context, key, false));
        }
        set(MeetingSettingsKey.KEY_RECEIVE_VIDEO, ShareUtil.getInt(context, MeetingSettingsKey.KEY_RECEIVE_VIDEO,
                ReceiveDataRules.RECEIVE_WIFI_AND_DATA));
        set(MeetingSettingsKey.KEY_BEAUTY_LEVEL, ShareUtil.getInt(context, MeetingSettingsKey.KEY_BEAUTY_LEVEL, 0));
        set(MeetingSettingsKey.KEY_ORIENTATION, ShareUtil.getInt(context, MeetingSettingsKey.KEY_ORIENTATION, 0));
    }

    private static void set(String key, Object value) {
        GlobalConfig config = GlobalConfig.getInstance();
        // The value's type must match its key: an Integer for receive video, beauty level and
        // orientation, and a Boolean for the rest, or the cast throws ClassCastException.
        switch (key) {
            case MeetingSettingsKey.KEY_RECEIVE_VIDEO:
                config.setReceiveVideoNetType((Integer) value);
                break;
            case MeetingSettingsKey.KEY_NO_DISTURBING:
                config.setNoDisturbing((Boolean) value);
                break;
            case MeetingSettingsKey.KEY_BROADCAST_AUDIO_AT_ONCE:
                config.setBroadcastAudioAtOnce((Boolean) value);
                break;
            case MeetingSettingsKey.KEY_BROADCAST_VIDEO_AT_ONCE:
                config.setBroadcastVideoAtOnce((Boolean) value);
                break;
            case MeetingSettingsKey.KEY_HOWL_CHECK:
                config.setHowlCheck((Boolean) value);
                break;
            case MeetingSettingsKey.KEY_BEAUTY_LEVEL:
                config.setBeautyLevel((Integer) value);
                break;
            case MeetingSettingsKey.KEY_HOR_FLIP:
                config.setHorFlip((Boolean) value);
                break;
            case MeetingSettingsKey.KEY_ORIENTATION:
                config.setOrientation((Integer) value);
                break;
            case MeetingSettingsKey.KEY_HIGH_QUALITY_VIDEO:
                config.setHighQualityVideo((Boolean) value);
                break;
            case MeetingSettingsKey.KEY_VIDEO_FLOATING_WINDOW_DISPLAY:
                config.setVideoFloatingWindowDisplay((Boolean) value);
                break;
            // Unknown keys change nothing in GlobalConfig.
            default:
                break;
        }
    }
}
