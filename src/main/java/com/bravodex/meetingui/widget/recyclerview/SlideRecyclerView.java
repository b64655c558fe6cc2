/*
 * RecyclerView whose rows can be slid sideways to reveal a menu. Each row must be a ViewGroup;
 * when it has exactly two children, the second is the menu, and its width limits how far the row
 * scrolls. onInterceptTouchEvent picks the touched row on a down event and takes over the gesture
 * once horizontal motion wins. onTouchEvent then scrolls the row with the finger and, on release,
 * starts the Scroller that computeScroll replays until the row is fully open or closed. The layout
 * manager is cast to LinearLayoutManager, so any other kind throws ClassCastException.
 */
package com.bravodex.meetingui.widget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

public class SlideRecyclerView extends RecyclerView {

    /**
     * Measured in pixels per second, since velocities are computed over 1000 ms.
     */
    private static final int MIN_FLING_VELOCITY = 600;
    private static final int NO_POSITION = -1;
    private static final int NO_WIDTH = -1;
    private float downX;
    private float downY;
    private float lastX;
    private VelocityTracker velocityTracker;
    private boolean dragging;
    private int touchSlop;
    /**
     * Adapter position of the row under the last down event, or NO_POSITION.
     */
    private int touchedPosition;
    /**
     * Width of the touched row's menu, or NO_WIDTH when that row does not have exactly two
     * children.
     */
    private int menuWidth;
    /**
     * The row being slid, or the one slid last; a down on another row closes it, so at most one
     * row stays open.
     */
    private ViewGroup itemView;
    private Scroller scroller;
    private Rect hitRect;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Closes the row at once, without animation.
     */
    public void closeOpenedItem() {
        if (itemView != null && itemView.getScrollX() != 0) {
            itemView.scrollTo(0, 0);
        }
    }

    public int pointToPosition(int x, int y) {
        if (getLayoutManager() == null) {
            return NO_POSITION;
        }

        // Adding the child index to the first visible position gives the adapter position, which
        // holds only while attached children follow adapter order from the first visible one.
        int firstPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        Rect frame = hitRect;
        if (frame == null) {
            frame = new Rect();
            hitRect = frame;
        }

        final int count = getChildCount();
        // Children are scanned from last to first, so where hit rectangles overlap, the child
        // drawn on top wins.
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return firstPosition + i;
                }
            }
        }
        return NO_POSITION;
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; each frame moves the row to the scroller's current offset and
        // invalidates again until the scroll finishes.
        if (scroller.computeScrollOffset()) {
            itemView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        trackVelocity(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running snap, so the row stays where the finger caught it.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                downX = lastX = x;
                downY = y;
                touchedPosition = pointToPosition(x, y);
                if (touchedPosition != NO_POSITION) {
                    ViewGroup oldItemView = itemView;
                    // Turns the adapter position back into a child index, the reverse of
                    // pointToPosition.
                    itemView = (ViewGroup) getChildAt(touchedPosition -
                            ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
                    // Touching a different row closes the one that was left open.
                    if (oldItemView != null && itemView != oldItemView && oldItemView.getScrollX() != 0) {
                        oldItemView.scrollTo(0, 0);
                    }

                    if (itemView.getChildCount() == 2) {
                        menuWidth = itemView.getChildAt(1).getWidth();
                    } else {
                        menuWidth = NO_WIDTH;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();

                // Interception starts when the horizontal velocity exceeds 600 px/s and beats the
                // vertical one. It also starts when the finger has moved at least touchSlop
                // sideways and farther sideways than up or down. From then on the events go to
                // onTouchEvent.
                if (Math.abs(xVelocity) > MIN_FLING_VELOCITY && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    dragging = true;
                    return true;
                }

                if (Math.abs(x - downX) >= touchSlop && Math.abs(x - downX) > Math.abs(y - downY)) {
                    dragging = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                recycleVelocityTracker();
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Without a horizontal drag on a row, the event goes to normal list scrolling and any open
        // row snaps shut.
        if (!dragging || touchedPosition == NO_POSITION) {
            closeOpenedItem();
            recycleVelocityTracker();
            return super.onTouchEvent(event);
        }

        float currentX = event.getX();
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (menuWidth != NO_WIDTH) {
                    // A positive deltaX means the finger moved left, which scrolls the row further
                    // open.
                    float deltaX = lastX - currentX;
                    // A step is applied only if the result stays within (0, menuWidth]; otherwise
                    // the whole step is dropped. For example, scrollX 190, menuWidth 200 and
                    // deltaX 15 give 205, so the row does not move, yet lastX still advances.
                    if (itemView.getScrollX() + deltaX <= menuWidth &&
                            itemView.getScrollX() + deltaX > 0) {
                        itemView.scrollBy((int) deltaX, 0);
                    }
                    lastX = currentX;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (menuWidth != NO_WIDTH) {
                    int scrollX = itemView.getScrollX();
                    velocityTracker.computeCurrentVelocity(1000);
                    // A fast leftward fling opens the row and a fast rightward one closes it;
                    // otherwise the row opens if at least half the menu shows. The duration in ms
                    // equals the distance. With menuWidth 200 and scrollX 120 released slowly, 120
                    // >= 100, so the row scrolls 80 px open over 80 ms.
                    if (velocityTracker.getXVelocity() < -MIN_FLING_VELOCITY) {
                        scroller.startScroll(scrollX, 0, menuWidth - scrollX, 0, Math.abs(menuWidth - scrollX));
                    } else if (velocityTracker.getXVelocity() >= MIN_FLING_VELOCITY) {
                        scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                    } else if (scrollX >= menuWidth / 2) {
                        scroller.startScroll(scrollX, 0, menuWidth - scrollX, 0, Math.abs(menuWidth - scrollX));
                    } else {
                        scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                    }

                    invalidate();
                }

                // The state is reset so the next gesture starts from a fresh down event.
                menuWidth = NO_WIDTH;
                dragging = false;
                touchedPosition = NO_POSITION;
                recycleVelocityTracker();
                break;
        }
        return true;
    }
}
