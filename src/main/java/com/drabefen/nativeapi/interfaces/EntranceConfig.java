/*
 * Requests an entrance configuration from native code and delivers a single result to an
 * EntranceCallback on a chosen Looper. requestEntranceConfig cancels any earlier request, starts a
 * native session with the notify object and queues a failure message. That message goes out at
 * once with UNKNOWN if no session handle came back, and otherwise goes out as TIMEOUT after the
 * timeout delay. Native replies only post messages, so every outcome reaches handleMessage on the
 * Looper thread. There, the first message to arrive releases the session and the pending messages.
 */
package com.drabefen.nativeapi.interfaces;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class EntranceConfig implements Handler.Callback {

    public static final int PARSE_ERROR = -1;
    public static final int TIMEOUT = -2;
    public static final int UNKNOWN = -3;

    // 类型
    public static final String SERVER_PUBLIC = "public";
    // 类型，private
    public static final String SERVER_PRIVATE = "private";

    private Handler handler;
    private EntranceCallback callback;

    public static final int SESSION_EVENT_CREATE_FAIL = 0x1002;
    public static final int SESSION_EVENT_CLOSED = 0x1003;

    @Override
    public boolean handleMessage(Message msg) {
        // Captured before release, which clears the field. This makes each request deliver at most
        // one callback, and a message that arrives after release finds null and is dropped.
        EntranceCallback temp = this.callback;
        release();
        if (temp == null) {
            return false;
        }
        switch (msg.what) {
            // For message 0, arg1 carries an error from native, UNKNOWN or TIMEOUT.
            case 0: // 请求失败
                temp.onEntranceRequestFailed(msg.arg1);
                break;
            case 1: // 请求返回
                BaseBundle bundle = msg.getData();
                temp.onEntranceRequestRep(bundle.getString("platformType"), bundle.getString("serverVersion"),
                        bundle.getString("configCenterAddress"));
                break;
        }
        return false;
    }

    public EntranceConfig() {

    }

    private int handle = 0;

    /**
     * Both methods only post to handler, so the native side never calls the EntranceCallback
     * directly.
     */
    private EntranceConfigNotify notify = new EntranceConfigNotify() {

        @Override
        public void onEntranceConfigFailed(int error) {
            Message message = handler.obtainMessage(0);
            message.arg1 = error;
            handler.sendMessage(message);
        }

        @Override
        public void onEntranceConfigRep(String pltType, String trustedN, String confCenterAddr) {
            Message message = handler.obtainMessage(1);
            BaseBundle bundle = message.getData();
            bundle.putString("platformType", pltType);
            if (trustedN != null) {
                // Trimmed here. When the value is null the key is absent, and getString returns
                // null.
                bundle.putString("serverVersion", trustedN.trim());
            }
            bundle.putString("configCenterAddress", confCenterAddr);
            handler.sendMessage(message);
        }
    };

    /**
     * 销毁Notify等信息
     */
    public synchronized void release() {
        if (handle != 0) {
            destroy(handle);
            handle = 0;
        }
        callback = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     *
     * @param looper        回调所在的线程
     * @param timeout       请求超时的时间
     * @param callback      回调
     */
    public synchronized void requestEntranceConfig(Looper looper, int timeout, EntranceCallback callback) {
        release();
        this.callback = callback;
        // An existing handler is reused only if it is bound to the same Looper.
        if (handler == null || handler.getLooper() != looper) {
            handler = new Handler(looper, this);
        }
        handle = startRequestEntranceConfig(notify);
        Message message = handler.obtainMessage(0);
        if (handle == 0) {
            message.arg1 = UNKNOWN;
            handler.sendMessage(message);
        } else {
            message.arg1 = TIMEOUT;
            // The delay is in milliseconds: with 5000, no reply within five seconds gives
            // onEntranceRequestFailed(-2).
            handler.sendMessageDelayed(message, timeout);
        }
    }

    private native int startRequestEntranceConfig(EntranceConfigNotify notify);

    private native void destroy(int sessionHandle);
}
