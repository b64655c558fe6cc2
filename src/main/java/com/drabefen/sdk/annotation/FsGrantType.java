/*
 * String names for login grant types, held on a parameter-only annotation with class retention.
 * Each value is the exact lowercase text of the grant.
 */
package com.drabefen.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER})
public @interface FsGrantType {
    //授权方格式
    String PASSWORD = "password";
    String TERMINAL = "terminal";
    String REFRESHTOKEN = "refresh_token";
    String SMS_CODE = "sms_code";

}
