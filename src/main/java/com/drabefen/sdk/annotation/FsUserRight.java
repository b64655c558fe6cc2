/*
 * Source-only permission names as strings. Each value is the lowercase, underscore form of its
 * constant's name.
 */
package com.drabefen.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FsUserRight {
    String ONLINE_CALL = "online_call";     //立即呼叫
    String SCHEDULE_MEETING = "schedule_meeting";   //预约会议

    String MEETING_NOW = "meeting_now";              //立即开会
}
