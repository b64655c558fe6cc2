/*
 * Source-only integer codes for who may join a meeting: 1 authorized, 3 anonymous, 4 registered
 * users. No code 2 is defined here.
 */
package com.drabefen.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FsMeetingVerifyMode {
    int AUTHORIZED_USERS = 1;//经过授权的用户
    int ANONYMOUS_USERS = 3;//匿名用户
    int REGISTER_USERS = 4; //已注册的用户
}
