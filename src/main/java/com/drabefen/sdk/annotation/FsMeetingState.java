/*
 * Byte codes 0, 1 and 2 for an answer that is not submitted, submitted but still editable, or
 * submitted and final.
 */
package com.drabefen.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FsMeetingState {
    byte STATE_NONE = 0x00;        //答案未提交
    byte STATE_WAITING = 0x01;        //答案已经提交，还可修改提交
    byte STATE_DONE = 0x02;        //答案已经提交，不可修改
}
