/*
 * Gives the meeting screen's menu bars a shared skeleton: both constructors run the same three
 * build steps, and each subclass supplies the view, the click wiring and the show and hide
 * behaviour. Auto-hide rests on one posted Runnable that calls hideMenu through the view's message
 * queue. resetAutoHide re-arms it, and cancelAutoHide or recycle drops it. isMenuShown reports
 * only menuShown, which starts true and is never changed by this class.
 */
package com.bravodex.meetingui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.Transition;

/**
 * Base of the meeting screen's menu bars: builds the bar (createContentView, bindClickListeners,
 * initState, in that order), and hides it on its own a while after it was last shown or used.
 * The bar starts shown.
 */
public abstract class BaseMeetingMenuBar extends FrameLayout implements View.OnClickListener,
        Transition.TransitionListener {

    /**
     * How long the bar stays up without a touch before it hides itself.
     */
    private static final long AUTO_HIDE_DELAY_MS = 5000L;

    protected Context context;
    protected boolean menuShown = true;
    protected long lastClickTime;
    /**
     * The bar's constraints as built, kept by initState.
     */
    protected ConstraintSet startConstraintSet = new ConstraintSet();
    protected ConstraintSet endConstraintSet = new ConstraintSet();
    protected ConstraintLayout contentView;

    /**
     * A single fixed Runnable instance, so removeCallbacks in resetAutoHide and cancelAutoHide
     * finds and removes exactly the hide that was posted.
     */
    private final Runnable autoHideTask = this::hideMenu;

    public BaseMeetingMenuBar(Context context) {
        super(context);
        initialize(context);
    }

    public BaseMeetingMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Runs inside the constructor, before any subclass field initializer or constructor body has
     * run, so the three abstract steps must not rely on fields the subclass sets itself.
     * contentView is stored before bindClickListeners and initState run, so both may use it.
     */
    private void initialize(Context context) {
        this.context = context;
        contentView = createContentView();
        bindClickListeners();
        initState();
    }

    protected abstract ConstraintLayout createContentView();

    protected abstract void bindClickListeners();

    protected abstract void initState();

    public abstract void showMenu();

    public abstract void hideMenu();

    public boolean isMenuShown() {
        return menuShown;
    }

    /**
     * Starts the wait before the bar hides itself again.
     */
    protected void resetAutoHide() {
        removeCallbacks(autoHideTask);
        // Dropping the old callback first keeps at most one hide pending, so each call restarts
        // the full 5000 ms wait instead of adding a second timer.
        postDelayed(autoHideTask, AUTO_HIDE_DELAY_MS);
    }

    protected void cancelAutoHide() {
        removeCallbacks(autoHideTask);
    }

    /**
     * Cancel, pause and resume are left as no-ops here; a subclass overrides only the transition
     * callbacks it reacts to.
     */
    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }

    /**
     * Stops the pending self-hide; the bar is going away.
     */
    public void recycle() {
        cancelAutoHide();
    }
}
