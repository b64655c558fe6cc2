/*
 * Carries one pen sample (coordinates, pressure, pen state and button byte) from the calling
 * thread to the Android main thread and hands it to a listener there. obtain takes an instance
 * from a static free list guarded by sPoolLock, or allocates one if the list is empty. post queues
 * the instance on a main-looper Handler, and run calls the listener and then recycle, which links
 * the instance back into the list. Callers are expected to obtain, post, and not touch the
 * instance afterwards, because obtain may hand it out again.
 */
package com.drabefen.manager.robotPen;

import android.os.Handler;
import android.os.Looper;

import cn.robotpen.pen.model.Recycleable;

public class PenPositionEvent implements Runnable, Recycleable {

    /**
     * Bit in flags marking an instance as released, so a second recycle on the same object returns
     * before linking it into the list twice.
     */
    private static final int FLAG_RECYCLED = 1;
    /**
     * Head of the singly linked free list, chained through nextInPool; null means obtain must
     * allocate.
     */
    private static PenPositionEvent sPool;
    private static int sPoolSize = 0;
    /**
     * Once sPoolSize reaches 50, releaseToPool leaves the instance out of the list and it is left
     * for garbage collection.
     */
    private static final int MAX_POOL_SIZE = 50;
    private static final Object sPoolLock = new Object();
    /**
     * Bound to the main Looper when the class loads, so run executes on the UI thread whichever
     * thread called post.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private RobotPenModel.IPenPositionChangedListener listener;
    private PenPositionEvent nextInPool;
    private int flags;

    private int penX;
    private int penY;
    private int pressure;
    private int penState;
    private byte buttonState;

    private PenPositionEvent(int penX, int penY, int pressure, int penState, byte buttonState, RobotPenModel.IPenPositionChangedListener listener) {
        this.penX = penX;
        this.penY = penY;
        this.pressure = pressure;
        this.penState = penState;
        this.buttonState = buttonState;
        this.listener = listener;
    }

    private boolean isRecycled() {
        return (flags & FLAG_RECYCLED) == FLAG_RECYCLED;
    }

    /**
     * Pops the list head under the lock and overwrites every field, resetting flags to 0 so the
     * reused instance can be recycled again; the constructor runs outside the lock.
     */
    public static PenPositionEvent obtain(int penX, int penY, int pressure, int penState, byte buttonState, RobotPenModel.IPenPositionChangedListener listener) {
        synchronized (sPoolLock) {
            if (sPool != null) {
                PenPositionEvent m = sPool;
                sPool = m.nextInPool;
                m.nextInPool = null;
                m.flags = 0;
                m.listener = listener;
                m.penX = penX;
                m.penY = penY;
                m.pressure = pressure;
                m.penState = penState;
                m.buttonState = buttonState;
                sPoolSize--;
                return m;
            }
        }
        return new PenPositionEvent(penX, penY, pressure, penState, buttonState, listener);
    }

    private void releaseToPool() {
        // The flag is set before the size check, so an instance that did not fit into a full pool
        // still counts as recycled.
        flags = FLAG_RECYCLED;
        synchronized (sPoolLock) {
            if (sPoolSize < MAX_POOL_SIZE) {
                nextInPool = sPool;
                // The listener is cleared only on pooled instances, so objects waiting in the list
                // do not keep listeners reachable.
                listener = null;
                sPool = this;
                sPoolSize++;
            }
        }
    }


    public void post() {
        sMainHandler.post(this);
    }


    @Override
    public void recycle() {
        if (isRecycled()) return;
        releaseToPool();
    }

    @Override
    public void run() {
        try {
            if (listener != null) {
                listener.onPenPositionChanged(penX, penY, pressure, penState, buttonState);
            }
            // The listener gets copies of the fields rather than the instance, so returning the
            // instance to the pool here leaves nothing pointing at it.
            recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
