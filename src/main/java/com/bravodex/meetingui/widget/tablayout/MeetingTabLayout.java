/*
 * Draws a row of page indicators: index 0 as a bitmap from a mipmap resource and the rest as
 * circles, each sized between minRadius and maxRadius and colored by blending two colors according
 * to that size. Page events passed to setCurrentPage, scrollPage and setScrollState go to
 * NavigatorHelper, which calls back onEnter/onLeave when followTouch is set, or
 * onSelected/onDeselected otherwise. Those callbacks store a radius per index and invalidate, and
 * onDraw reads those radii. Centers are rebuilt by updatePoints on each layout and by the size
 * setters, and a tap inside the touch slop reports the horizontally nearest index. setCircleCount
 * does not rebuild points by itself; refresh() or a later layout pass does.
 */
package com.bravodex.meetingui.widget.tablayout;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.bravodex.meetingui.R;
import com.drabefen.fastmeetingcloud.DensityUtil;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class MeetingTabLayout extends View implements NavigatorHelper.OnNavigatorScrollListener {

    /**
     * Position of the last ACTION_DOWN accepted while touchable; ACTION_UP compares against it to
     * tell a tap from a drag.
     */
    private float downX;
    private float downY;

    /**
     * Platform touch slop in pixels, the largest movement per axis that still counts as a tap.
     */
    private int touchSlop;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PointF> circlePoints = new ArrayList<>();
    /**
     * Radius per indicator index, written by the navigator callbacks; onDraw uses minRadius for
     * any index never written.
     */
    private SparseArray<Float> radii = new SparseArray<>();


    /**
     * Pixel radii of a fully selected and an unselected indicator, 6dp and 4dp by default; onDraw
     * maps a radius between them to a 0..1 color fraction.
     */
    private int maxRadius;
    private int minRadius;
    private int normalCircleColor = Color.LTGRAY;
    private int selectedCircleColor = Color.GRAY;
    /**
     * Gap in pixels between the edges of two neighbouring minimum-size circles, used for both
     * measuring and placing points.
     */
    private int circleSpacing;
    private int circleCount;
    /**
     * Only decides whether ACTION_DOWN is consumed; setCircleClickListener also turns it on.
     */
    private boolean touchable;
    /**
     * True makes radii follow the scroll offset through onEnter/onLeave; false makes them jump in
     * onSelected/onDeselected.
     */
    private boolean followTouch = true;
    private OnListener clickListener;
    private NavigatorHelper navigatorHelper = new NavigatorHelper();
    private Interpolator startInterpolator = new LinearInterpolator();

    /**
     * onClick receives the tapped index; onDrawSize receives the point count after each
     * updatePoints call.
     */
    public interface OnListener {
        void onClick(int index);
        void onDrawSize(int size);
    }

    public MeetingTabLayout(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * Called by every constructor; registers this view as the helper's scroll listener and turns
     * skim-over on.
     */
    private void initialize(Context context) {
        ViewConfiguration conf = ViewConfiguration.get(context);
        touchSlop = conf.getScaledTouchSlop();
        minRadius = DensityUtil.dip2px(context, 4.0f);
        maxRadius = DensityUtil.dip2px(context, 6.0f);
        circleSpacing = DensityUtil.dip2px(context, 3.0f);
        navigatorHelper.setNavigatorScrollListener(this);
        navigatorHelper.setSkimOver(true);
    }

    /**
     * Wrap height is one full diameter plus vertical padding, e.g. maxRadius 12px and no padding
     * gives 24px; under AT_MOST the result is not capped at the given size.
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int val = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                result = getPaddingTop() + getPaddingBottom() + maxRadius * 2;
                break;
            case MeasureSpec.EXACTLY:
                result = val;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Wrap width reserves one max-size circle, then count-1 min-size circles and count-1 gaps;
     * e.g. 3 circles, max 12, min 8, spacing 6 gives 24 + 32 + 12 = 68px plus horizontal padding.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;

        int mode = MeasureSpec.getMode(measureSpec);
        int val = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                if (circleCount <= 0) {
                    result = getPaddingLeft() + getPaddingRight();

                } else {
                    result = getPaddingLeft() + getPaddingRight() +
                            maxRadius * 2 + (circleCount - 1) * minRadius * 2 + (circleCount - 1) * circleSpacing;
                }
                break;
            case MeasureSpec.EXACTLY:
                result = val;
                break;
            default:
                break;
        }
        return result;

    }

    /**
     * The first center sits maxRadius from the left padding and each next one is 2*minRadius +
     * spacing further; e.g. padding 0, max 12, min 8, spacing 6 gives x = 12, 34, 56. y uses
     * getHeight(), which is 0 before the first layout, hence the rebuild in onLayout.
     */
    private void updatePoints() {
        circlePoints.clear();
        if (circleCount > 0) {
            int y = Math.round(getHeight() / 2f);
            int delta = minRadius * 2 + circleSpacing;
            int x = getPaddingLeft() + maxRadius;
            for (int i = 0; i < circleCount; i++) {
                PointF point = new PointF(x, y);
                circlePoints.add(point);
                // xcoord for next point
                x += delta;
            }
        }
        if (clickListener != null) {
            clickListener.onDrawSize(circlePoints.size());
        }
    }

    /**
     * Measured width depends on circleCount, so a new layout pass is requested as well as the
     * points being rebuilt.
     */
    public void refresh() {
        updatePoints();
        requestLayout();
    }


    /**
     * Forwards the pager-style selection, scroll and state events to the helper, which turns them
     * into the enter/leave/select callbacks below.
     */
    public void setCurrentPage(int position) {
        navigatorHelper.onPageSelected(position);
    }
    public void scrollPage(int position, float offset, int scrollState) {
        navigatorHelper.onPageScrolled(position, offset, scrollState);
    }
    public void setScrollState(int state) {
        navigatorHelper.onPageScrollStateChanged(state);
    }


    /**
     * With followTouch off, a deselected indicator snaps straight to the minimum radius.
     */
    @Override
    public void onDeselected(int index, int totalCount) {
        if (!followTouch) {
            this.radii.put(index, Float.valueOf(minRadius));
            invalidate();
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        int count = circlePoints.size();
        for (int i = 0; i < count; i++) {
            PointF point = circlePoints.get(i);
            float radius = this.radii.get(i, (float) minRadius).floatValue();
            int color = (Integer) new ArgbEvaluator().evaluate((radius - minRadius) / (maxRadius - minRadius), normalCircleColor, selectedCircleColor);
            paint.setColor(color);

            if (i == 0) {
                RectF rect = new RectF();
                rect.left = point.x - radius;
                rect.right = point.x + radius;
                rect.bottom = getHeight() / 2f + radius;
                rect.top = getHeight() / 2f - radius;

                BitmapDrawable drawable = (BitmapDrawable) getContext().getResources().getDrawable(R.mipmap.img_page_home);
                canvas.drawBitmap(drawable.getBitmap(), null, rect, paint);
            } else {
                //其余页面画成缩小的圆点
                canvas.drawCircle(point.x, getHeight() / 2f, radius / 1.5f, paint);
            }
        }
    }

    /**
     * Radius grows from min to max with the interpolated percent; with a linear interpolator, 8/12
     * and 0.25 gives 8 + 4*0.25 = 9.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (followTouch) {
            float radius = minRadius + (maxRadius - minRadius) * startInterpolator.getInterpolation(enterPercent);
            this.radii.put(index, radius);
            invalidate();
        }
    }

    /**
     * Centers depend on height and padding, so they are rebuilt on every layout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        updatePoints();
    }

    /**
     * Mirror of onEnter, shrinking from max to min; with 8/12 and 0.25 the radius is 12 - 4*0.25 =
     * 11.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (followTouch) {
            float radius = maxRadius + (minRadius - maxRadius) * startInterpolator.getInterpolation(leavePercent);
            this.radii.put(index, radius);
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    /**
     * With followTouch off, the selected indicator snaps straight to the maximum radius.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        if (!followTouch) {
            this.radii.put(index, Float.valueOf(maxRadius));
            invalidate();
        }
    }


    /**
     * ACTION_DOWN is consumed only when touchable, which is what lets ACTION_UP reach this view;
     * the release counts as a tap only if it moved at most touchSlop on both axes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchable) {
                    downX = x;
                    downY = y;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (clickListener != null
                        && Math.abs(x - downX) <=touchSlop
                        && Math.abs(y - downY) <= touchSlop) {
                    // Nearest is judged on x alone, and the strict less-than keeps the lower index
                    // on a tie; with no points, index 0 is still reported.
                    int index = 0;
                    float minDistance = Float.MAX_VALUE;
                    for (int i = 0; i < circlePoints.size(); i++) {
                        PointF point = circlePoints.get(i);
                        float ax = Math.abs(point.x - x);
                        if (ax < minDistance) {
                            minDistance = ax;
                            index = i;
                        }
                    }
                    clickListener.onClick(index);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Setting any listener, null included, makes the view touchable.
     */
    public void setCircleClickListener(OnListener listener) {
        if (!touchable) {
            touchable = true;
        }
        this.clickListener = listener;
    }

    /**
     * Only the count and the helper's total change here; points and measured width wait for
     * refresh() or the next layout.
     */
    public void setCircleCount(int count) {
        this.circleCount = count;
        navigatorHelper.setTotalCount(count);
    }

    /**
     * Spacing and radius setters rebuild points and redraw but do not request a new measure.
     */
    public void setCircleSpacing(int spacing) {
        this.circleSpacing = spacing;
        updatePoints();
        invalidate();
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public void setMaxRadius(int radius) {
        this.maxRadius = radius;
        updatePoints();
        invalidate();
    }

    public void setMinRadius(int radius) {
        this.minRadius = radius;
        updatePoints();
        invalidate();
    }

    public void setNormalCircleColor(int color) {
        this.normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        this.selectedCircleColor = color;
        invalidate();
    }

    public void setSkimOver(boolean skimOver) {
        navigatorHelper.setSkimOver(skimOver);
    }

    /**
     * A null interpolator falls back to linear, so onEnter/onLeave always have one to call.
     */
    public void setStartInterpolator(Interpolator interpolator) {
        this.startInterpolator = interpolator;
        if (startInterpolator == null) {
            this.startInterpolator = new LinearInterpolator();
        }
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public MeetingTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public MeetingTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public MeetingTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }
}
