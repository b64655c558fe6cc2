package com.bravodex.meetingui.settings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 记录设置界面的所有 Key
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MeetingSettingsKey {
    // 接收视频的网络类型 key
    String KEY_RECEIVE_VIDEO = "receiveVideo";
    // 是否一进会自动开摄像头
    String KEY_BROADCAST_VIDEO_AT_ONCE = "custom_type_video_state";
    // 是否一进会自动开麦克风
    String KEY_BROADCAST_AUDIO_AT_ONCE = "custom_type_audio_state";
    // 是否开启音频增强功能
    String KEY_AUDIO_ENHANCEMENT = "custom_type_audio_enhancement_state";
    // 是否开启高清模式功能
    String KEY_HIGH_QUALITY_VIDEO = "custom_type_high_quality_video";
    // 是否发言时震动提示
    String KEY_VOICE_STIMULATON = "custom_type_voice_stimulation";

    // 屏幕方向
    String KEY_ORIENTATION = "orientation";

    // 本地无视频时是否预览
    String KEY_LOCAL_VIDEO_PREVIEW = "custom_type_local_video_preview_state";

    // 自动检测啸叫
    String KEY_HOWL_CHECK = "howl_check";

    // 左右翻转
    String KEY_HOR_FLIP = "capture_flip";

    // 保持通讯录在线
    String KEY_KEEP_PHONE_BOOK_ONLINE = "keep_phone_book_online";

    // 显示无视频的参会者
    String KEY_SHOW_NO_VIDEO_ATTENDEES = "show_no_video_attendees";

    // 视频浮窗展示参会者
    String KEY_VIDEO_FLOATING_WINDOW_DISPLAY = "show_video_floating_window_display";

    /**
     * 免打扰
     */
    String KEY_NO_DISTURBING = "callSetting";

    // 美颜参数设置
    String KEY_BEAUTY_LEVEL = "BEAUTY_LEVEL";
}
