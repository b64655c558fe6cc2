/*
 * Names of meeting modules, held as source-only string constants. The value of each constant is
 * the same text as its own name, LAYOUT_MODEL included.
 */
package com.drabefen.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FsMeetingModel {
    String MEETING_MODEL = "MEETING_MODEL";
    String AUDIO_MODEL = "AUDIO_MODEL";
    String VIDEO_MODEL = "VIDEO_MODEL";
    String SHARE_MODEL = "SHARE_MODEL";
    String USER_MODEL = "USER_MODEL";
    String CHAT_MODEL = "CHAT_MODEL";
    String CAMERA_MODEL = "CAMERA_MODEL";

    String LAYOUT_MODEL = "LAYOUT_MODEL";
}
