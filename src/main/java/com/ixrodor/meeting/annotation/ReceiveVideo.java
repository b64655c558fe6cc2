package com.ixrodor.meeting.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The networks on which video is received (GlobalConfig.getReceiveVideoNetType): 0 none, 1 Wi-Fi
 * only, 2 Wi-Fi and mobile data.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ReceiveVideo {
}
