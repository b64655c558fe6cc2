/*
 * Draws a floating mic button as a FrameLayout holding one square ImageView, pinned by
 * RelativeLayout rules to its parent's bottom right corner. Its bottom offset is the edge gap plus
 * marginBottom, which callers set and then apply with refreshLocation. The pulse is one
 * ObjectAnimator, made on first use and reused afterwards; stopAnim and reset return the icon to
 * normal scale.
 */
package com.bravodex.meetingui.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabefen.fastmeetingcloud.DensityUtil;

/**
 * The floating mic button shown at the bottom right of the meeting screen while the bottom menu is
 * down: a tap is handed to the listener; while the mic is live the button pulses. It sits in a
 * RelativeLayout, raised by its bottom margin above whatever bar is left on screen.
 */
public class SuspensionMic extends FrameLayout {

    private static final float EDGE_MARGIN_DP = 19f;
    private static final float BUTTON_SIZE_DP = 48f;
    private static final long PULSE_DURATION_MS = 800L;

    private final ImageView imageView;
    /**
     * Extra offset in pixels, added to the edge gap once that gap is converted from dp; 0 leaves
     * the edge gap alone.
     */
    private int marginBottom;
    /**
     * Null until the first startAnim, then kept so that later calls reuse it.
     */
    private ObjectAnimator pulseAnimator;
    private SuspensionMicListener listener;

    public interface SuspensionMicListener {
        void onViewListener();
    }

    public SuspensionMic(Context context) {
        super(context);
        // The button's side is converted from dp once, and the icon's width and height both use
        // it.
        int size = DensityUtil.dip2px(context, BUTTON_SIZE_DP);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(size, size));
        setOnClickListener(view -> {
            if (listener != null) {
                listener.onViewListener();
            }
        });
        // The bottom and right alignment rules put the button in the corner. rightMargin is fixed
        // here, while bottomMargin is left to refreshLocation.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.rightMargin = DensityUtil.dip2px(context, EDGE_MARGIN_DP);
        setLayoutParams(params);
        // Applies the starting bottom offset, which is the edge gap alone because marginBottom is
        // still 0.
        refreshLocation();
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setSuspensionMicListener(SuspensionMicListener listener) {
        this.listener = listener;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    /**
     * Takes effect with refreshLocation.
     */
    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    /**
     * Places the button its bottom margin above the screen's lower edge (plus the edge gap).
     */
    public void refreshLocation() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Skips placement when the params are null or are not margin params. Calling
        // setLayoutParams again is what makes the new margin take effect. For example, if dip2px
        // gives 38 px for the edge gap, a marginBottom of 120 places the button 158 px up.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin =
                    marginBottom + DensityUtil.dip2px(getContext(), EDGE_MARGIN_DP);
            setLayoutParams(params);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Passes the flag on to the inner icon as well; otherwise only the frame's own enabled
        // state would change.
        imageView.setEnabled(enabled);
    }

    /**
     * Pulses the button until stopAnim or reset.
     */
    public void startAnim() {
        if (pulseAnimator == null) {
            // The animator targets the icon, not the frame, so the frame's size and place stay
            // fixed while the icon scales from 1 to 1.1 and back, 800 ms each way, without end.
            pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(imageView,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f));
            pulseAnimator.setDuration(PULSE_DURATION_MS);
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        }
        // The isStarted check keeps a second call from restarting a pulse that is already running.
        if (!pulseAnimator.isStarted()) {
            pulseAnimator.start();
        }
    }

    public void stopAnim() {
        if (pulseAnimator != null) {
            // cancel leaves the icon at whatever scale it had reached, so both axes are set back
            // to 1 by hand; this also works when no pulse was ever made.
            pulseAnimator.cancel();
        }
        imageView.setScaleX(1f);
        imageView.setScaleY(1f);
    }

    /**
     * Back to the button's first state: still, at the bottom edge.
     */
    public void reset() {
        stopAnim();
        // Zeroing the margin before refreshLocation puts the button back at the edge gap alone
        // above the bottom.
        marginBottom = 0;
        refreshLocation();
    }
}
