/*
 * Waits in a test until a condition holds, giving the app's asynchronous work the chance to run.
 * Each pass idles the engine's looper, when it exists, and the main looper, then checks the
 * condition. Between passes it sleeps for 20 ms so that background threads can get ahead, and it
 * fails the test once the deadline has passed.
 */
package com.drabefen.fastmeetingcloud;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;

import java.util.function.BooleanSupplier;

/**
 * Waits for an asynchronous flow of the app (REST calls on Rx threads, the engine's looper, the
 * main looper) to reach a condition.
 */
public final class Poll {

    private Poll() {
    }

    /**
     * Runs the engine's and the main looper's queues until the condition holds; fails after
     * timeoutMs with the given message.
     */
    public static void until(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // getInstance can be null before the engine is set up, so the engine's looper is only
            // idled when it exists.
            MeetingCoreMessage engine = MeetingCoreMessage.getInstance();
            if (engine != null) {
                shadowOf(engine.getLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that becomes true on the
            // last pass still passes; fail throws an AssertionError and ends the loop.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt sets the flag again and returns without failing, so the caller goes
                // on as though the wait had ended.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
