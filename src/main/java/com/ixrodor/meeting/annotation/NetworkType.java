package com.ixrodor.meeting.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The value is a network type of NetworkUtils.getNetType.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface NetworkType {
}
