/*
 * Source-only integer codes for meeting templates: 1 standard, 2 training, 3 discussion.
 */
package com.drabefen.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FsMeetingTemplate {
    int STANDARD = 1;//标准会议
    int TRAIN = 2;//培训会议
    int DISCUSS = 3;//探讨交流
}
