package com.drabefen.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description 用户在线状态
 * 与终端登录绑定的
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FsUserOnlineState {

    /**
     * 离线
     */
    int OFFLINE = 0;
    /**
     * 在线，但是不在会议中
     */
    int ONLINE = 1;
    /**
     * 在线，并且在会议中
     */
    int IN_MEETING = 2;
}
