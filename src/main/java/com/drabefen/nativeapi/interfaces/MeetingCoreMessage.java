/*
 * Provides a singleton Handler that carries native messages onto one looper thread. The send
 * methods package two values into a Message, as ints or as longs in a bundle. handleMessage then
 * runs on the looper thread and passes the values to the matching native receive method.
 * getInstance returns null until initMessageLooper or initMessageHandler has run, and each of
 * those calls replaces the instance.
 */
package com.drabefen.nativeapi.interfaces;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MeetingCoreMessage extends Handler {

    private static MeetingCoreMessage instance;
    /**
     * The two codes select the payload form: ints in arg1 and arg2, or longs in the message
     * bundle.
     */
    private static int MSG_MAIN_THREAD_1 = 0x20;
    private static int MSG_MAIN_THREAD_2 = 0x40;

    public native void init();

    public native void recvMessageFromMainThread1(int obj, int msg);

    public native void recvMessageFromMainThread2(long p_obj, long p_msg);

    private MeetingCoreMessage() {
    }

    private MeetingCoreMessage(Looper mainLooper) {
        super(mainLooper);
    }

    /**
     * Binds the handler to the calling thread's looper, so that thread must already have one.
     */
    public static void initMessageHandler() {
        initMessageLooper(Looper.myLooper());
    }

    public static void initMessageLooper(Looper looper) {
        instance = new MeetingCoreMessage(looper);
    }

    public static MeetingCoreMessage getInstance() {
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == MSG_MAIN_THREAD_1) {
            this.recvMessageFromMainThread1(msg.arg1, msg.arg2);
        } else if (msg.what == MSG_MAIN_THREAD_2) {
            // The longs cannot fit in the int arg fields, so they travel in the bundle under the
            // same keys that sendMessageToMainThread2 writes.
            BaseBundle data = msg.getData();
            long p_obj = data.getLong("p_handler");
            long p_msg = data.getLong("p_msg");
            recvMessageFromMainThread2(p_obj, p_msg);
        }
    }

    public void sendMessageToMainThread1(int p_obj, int p_msg) {
        Message msg = Message.obtain(this);
        msg.what = MSG_MAIN_THREAD_1;
        msg.arg1 = p_obj;
        msg.arg2 = p_msg;
        instance.sendMessage(msg);
    }

    public void sendMessageToMainThread2(long p_obj, long p_msg) {
        Message msg = Message.obtain(this);
        msg.what = MSG_MAIN_THREAD_2;
        BaseBundle data = msg.getData();
        data.putLong("p_handler", p_obj);
        data.putLong("p_msg", p_msg);
        instance.sendMessage(msg);
    }
}
