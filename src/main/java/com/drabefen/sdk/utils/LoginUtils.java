/*
 * Maps login failure codes to localized error messages.
 */
package com.drabefen.sdk.utils;

import android.content.Context;

import com.drabefen.fastmeetingcloud.R;

public class LoginUtils {

    private LoginUtils() {}

    public static final int LOGIN_FAIL_CODE_CONNECT_FAILE = 101;

    public static final int LOGIN_FAIL_CODE_MUST_UPDATE = 102;

    public static final int LOGIN_FAIL_CODE_TIMEOUT = 666; //错误返回超时

    //登录失败TIPS
    public static String getLoginErr(Context context, int code) {
        String errString = "";
        // Code 101 gives the server-address check tip, 102 the version-mismatch tip and 666 the
        // request-failed tip. Every other code, including 0 and unknown values, is reported as an
        // input check error.
        switch (code) {
            case LOGIN_FAIL_CODE_CONNECT_FAILE:
                //连接网络失败
                errString = context.getString(R.string.fast_server_url_check_tips);
                break;

            case LOGIN_FAIL_CODE_MUST_UPDATE:
                errString = context.getString(R.string.fast_server_version_not_matched_tips);
                break;

            case LOGIN_FAIL_CODE_TIMEOUT:
                errString = context.getString(R.string.fast_web_request_fail_tips);
                break;

            default:
                errString = context.getString(R.string.fast_login_input_check_error);
                break;
        }

        return errString;
    }

}
