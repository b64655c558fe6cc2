/*
 * Default FlowListener that logs every step start and every step failure. Failures of four steps
 * (update check, login, local user info and private-cloud login) are then routed to per-step
 * handlers that receive the application context and the error code. Every other step only produces
 * the log line. Only the application context is kept, so the listener does not hold on to an
 * Activity passed in.
 */
package com.drabefen.sdk.flow;

import android.content.Context;
import android.util.Log;

import com.drabefen.sdk.annotation.FsGrantType;
import com.drabefen.sdk.annotation.FsProcessStep;

public class MeetingProFlowListener implements FlowListener {

    private final static String TAG = MeetingProFlowListener.class.getSimpleName();

    private Context appContext;

    /**
     * 登录方式
     */
    private String grantType;

    /**
     * Defaults the grant type to "password"; the other constructor takes any value marked with
     * FsGrantType.
     */
    public MeetingProFlowListener(Context context) {
        this(context, "password");
    }

    public MeetingProFlowListener(Context context, @FsGrantType String grantType) {
        // Calling getApplicationContext on a null context throws here, so a context is required.
        this.appContext = context.getApplicationContext();
        this.grantType = grantType;
    }

    @Override
    public void onProgress(FsProcessStep step) {
        Log.d(TAG, "onProgress: " + step);
    }

    @Override
    public void onBlockFailed(FsProcessStep step, int errorCode, String msg) {
        Log.d(TAG, "onBlockFailed: " + step + " code=" + errorCode + " msg=" + msg);
        // appContext is only null if getApplicationContext returned null; in that case failures
        // are logged but never routed to a handler.
        if (appContext == null) {
            return;
        }
        // Steps not listed fall to default and get nothing beyond the log line above.
        switch ((step)) {
            case CHECK_UPDATE:
                handleCheckUpdateFailed(appContext, errorCode);
                break;
            case LOGIN:
                handleLoginFailed(appContext, errorCode);
                break;
            case GET_LOCAL_USER_INFO:
                handleLocalUserInfoFailed(appContext, errorCode);
                break;
            case PRIVATE_LOGIN:
                handlePrivateLoginFailed(appContext, errorCode);
                break;
            default:
                break;
        }
    }

    /**
     * 处理检查更新失败
     *
     * @param appContext App 上下文
     * @param errorCode  错误码
     */
    private void handleCheckUpdateFailed(Context appContext, int errorCode) {
        // 处理检查更新失败
    }

    /**
     * 处理登录失败
     *
     * @param appContext App 上下文
     * @param errorCode  错误码
     */
    private void handleLoginFailed(Context appContext, int errorCode) {
        // 处理登录失败
    }

    /**
     * 处理获取本地用户信息失败
     *
     * @param appContext App 上下文
     * @param errorCode  错误码
     */
    private void handleLocalUserInfoFailed(Context appContext, int errorCode) {
        // 处理获取本地用户信息失败
    }

    /**
     * 处理私有云登录失败
     *
     * @param appContext App 上下文
     * @param errorCode  错误码
     */
    private void handlePrivateLoginFailed(Context appContext, int errorCode) {
        // 处理私有云登录失败
    }
}
