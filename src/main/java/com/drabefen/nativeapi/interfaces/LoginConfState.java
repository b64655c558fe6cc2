/*
 * Wraps a native login session for the UI. The constructor registers an anonymous notifier with
 * native code and keeps the returned handle. Native results are translated into success or failure
 * calls on whatever LoginConfStateCallback was set through setCallback. Events are dropped while
 * no callback is set. release clears the callback and destroys the handle once.
 */
package com.drabefen.nativeapi.interfaces;

public class LoginConfState {
    /**
     * 网络出错
     */
    public static final int NET_ERROR = -101;

    private LoginConfStateCallback callback;

    /**
     * 回调句柄
     */
    private int nativeCallbackHandle;

    public LoginConfState() {
        nativeCallbackHandle = setUICallBack(new LoginConfStateNotify() {
            @Override
            public void onActionResult(int result) {

                if(callback == null){
                    return;
                }

                // Result 0 means success; any other value is passed on unchanged as the error
                // code.
                if (result == 0) {
                    callback.onLoginConfStateSucceeded();
                } else {
                    callback.onLoginConfStateFailed(result);
                }
            }

            @Override
            public void onSessionCreateFailed() {
                // Both a failed and a closed session cancel the pending login first and then
                // report NET_ERROR (-101).
                cancelLogin();
                if (callback != null) {
                    callback.onLoginConfStateFailed(NET_ERROR);
                }
            }

            @Override
            public void onSessionClosed() {
                cancelLogin();
                if (callback != null) {
                    callback.onLoginConfStateFailed(NET_ERROR);
                }
            }

        });
    }

    public void release() {
        this.callback = null;
        // A zero handle marks the object as already released, so calling release again does
        // nothing native.
        if (nativeCallbackHandle != 0) {
            destroy(nativeCallbackHandle);
            nativeCallbackHandle = 0;
        }
    }

    public void setCallback(LoginConfStateCallback callback) {
        this.callback = callback;
    }

    public native void loginServer();

    public native void cancelLogin();

    public native void startSelectRoom();

    private native int setUICallBack(LoginConfStateNotify callback);

    private native void destroy(int handle);

    public interface LoginConfStateCallback {
        /**
         * 登录/会议/匿名登录/创建成功
         */
        void onLoginConfStateSucceeded();

        /**
         * 登录/会议/匿名登录/创建失败
         */
        void onLoginConfStateFailed(int errCode);
    }
}
