/*
 * Draws a stroked icon that morphs from three parallel bars at progress 0 into an arrow at
 * progress 1, optionally spinning the canvas as it goes. Initial color, thickness, spin, gap, size
 * and lengths come from the theme's arrowDrawableStyle or the default style. Each setter stores a
 * value and calls invalidateSelf only when it changed. draw rebuilds the whole path from the
 * current fields on every call, and shape together with the layout direction decides whether the
 * left-pointing form is used.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.drawable.DrawableCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ProgressArrowDrawable extends Drawable {

    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_AUTO = 2;
    public static final int DIRECTION_RIGHT = 3;
    private static final float ARROW_ANGLE = (float) Math.toRadians(45.0);
    private final Paint paint = new Paint();
    private final Path path = new Path();
    private final int size;
    private float arrowHeadSize;
    private float arrowTailSize;
    private float barLength;
    private float progress;
    /**
     * Derived in setThickness as half the stroke times cos 45°; a 4 px stroke gives 2 × 0.7071 ≈
     * 1.41. draw uses it to trim the middle bar and as the final vertical gap.
     */
    private float offset;
    private boolean spin;
    private float gap;
    private boolean flipped = false;
    /**
     * The AUTO default picks the form from the layout direction at draw time.
     */
    private int shape = DIRECTION_AUTO; // ArrowShape Auto

    public ProgressArrowDrawable(Context ctx) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        final Resources.Theme ctxTheme = ctx.getTheme();
        // With a null attribute set, values come only from the theme's arrowDrawableStyle
        // attribute, falling back to ArrowDrawable_Default.
        final TypedArray a =
                ctxTheme.obtainStyledAttributes(
                        null,
                        R.styleable.ArrowDrawable,
                        R.attr.arrowDrawableStyle,
                        R.style.ArrowDrawable_Default);
        // Goes through the setters so that setThickness also derives offset; the later fields are
        // assigned directly.
        setColor(a.getColor(R.styleable.ArrowDrawable_color, 0));
        setThickness(a.getDimension(R.styleable.ArrowDrawable_thickness, 0));
        setSpin(a.getBoolean(R.styleable.ArrowDrawable_spin, true));
        setGap(Math.round(a.getDimension(R.styleable.ArrowDrawable_gap, 0)));
        size = a.getDimensionPixelSize(R.styleable.ArrowDrawable_size, 0);
        // Bar length and head size are rounded to whole pixels, while the tail size keeps its
        // fraction.
        barLength = Math.round(a.getDimension(R.styleable.ArrowDrawable_barLength, 0));
        arrowHeadSize = Math.round(a.getDimension(R.styleable.ArrowDrawable_arrowHeadSize, 0));
        arrowTailSize = a.getDimension(R.styleable.ArrowDrawable_arrowTailSize, 0);
        a.recycle();
    }

    /**
     * Linear interpolation: t = 0 gives a, t = 1 gives b, and lerp(10, 20, 0.25) = 12.5; t is not
     * clamped.
     */
    private static float lerp(float a, float b, float t) {
        return a + t * (b - a);
    }

    public float getArrowHeadSize() {
        return arrowHeadSize;
    }

    public void setArrowHeadSize(float arrowHeadSize) {
        if (this.arrowHeadSize != arrowHeadSize) {
            this.arrowHeadSize = arrowHeadSize;
            invalidateSelf();
        }
    }

    public float getArrowTailSize() {
        return arrowTailSize;
    }

    public void setArrowTailSize(float arrowTailSize) {
        if (this.arrowTailSize != arrowTailSize) {
            this.arrowTailSize = arrowTailSize;
            invalidateSelf();
        }
    }

    public float getBarLength() {
        return barLength;
    }

    public void setBarLength(float barLength) {
        if (this.barLength != barLength) {
            this.barLength = barLength;
            invalidateSelf();
        }
    }

    public float getThickness() {
        return paint.getStrokeWidth();
    }

    public void setThickness(float strokeWidth) {
        if (paint.getStrokeWidth() != strokeWidth) {
            paint.setStrokeWidth(strokeWidth);
            this.offset = (float) ((strokeWidth / 2f) * Math.cos(ARROW_ANGLE));
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas c) {
        final Rect bounds = getBounds();
        boolean useLeftShape = false;

        // NONE never uses the left form and LEFT always does. RIGHT uses it when the layout is
        // left-to-right, and AUTO or any other value uses it when the layout is right-to-left.
        switch (shape) {
            case DIRECTION_NONE:
                useLeftShape = false;
                break;
            case DIRECTION_LEFT:
                useLeftShape = true;
                break;
            case DIRECTION_RIGHT:
                useLeftShape = DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_LTR;
                break;
            default:
                useLeftShape = DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;
                break;
        }

        // Diagonal of a square with side arrowHeadSize, so its parts at 45° each equal the head
        // size; a head of 8 gives about 11.31.
        final float arrowSize = (float) Math.sqrt(arrowHeadSize * arrowHeadSize * 2f);
        final float middleBarSize = lerp(barLength, arrowSize, progress);
        final float middleBarCut = lerp(barLength, arrowTailSize, progress);
        // Rounded to whole pixels; at progress 1 the middle bar loses offset from each end.
        final float rotation = Math.round(lerp(0, offset, progress));
        final float finalRotation = lerp(0, ARROW_ANGLE, progress); // 0...0.7853982 rad => 0...45 deg
        // The left form turns from 0° to 180° and the other from -180° to 0°, so both reach their
        // resting angle at progress 1.
        final float canvasRotate = lerp(useLeftShape ? 0f : -180f, useLeftShape ? 180f : 0f, progress);
        // The head lines start gap plus one stroke away from the middle bar and end at -offset,
        // crossing slightly toward each other.
        final float verticalGap = lerp(gap + paint.getStrokeWidth(), -offset, progress);

        float arrowWidth = Math.round(middleBarSize * Math.cos(finalRotation));
        float arrowHeight = Math.round(middleBarSize * Math.sin(finalRotation));
        // rewind clears the path but keeps its storage for reuse on each draw.
        path.rewind();

        // Middle bar
        path.moveTo(-middleBarCut / 2 + rotation, 0);
        path.rLineTo(middleBarCut - rotation * 2, 0);
        // Arrow head lines
        path.moveTo(-middleBarCut / 2, verticalGap);
        path.rLineTo(arrowWidth, arrowHeight);
        path.moveTo(-middleBarCut / 2, -verticalGap);
        path.rLineTo(arrowWidth, -arrowHeight);

        path.close();
        // For a 24 px height, a 2 px stroke and a 3 px gap, the y offset is (int)(24 - 6 - 6) / 4
        // * 2 + (3 + 3) = 6 + 6 = 12. save and restore keep the translate and rotate off the
        // caller's canvas.
        c.save();
        // Vertical center, with the free space snapped down to an even whole-pixel offset
        c.translate(bounds.centerX(), (int) (bounds.height() - 3 * paint.getStrokeWidth() - 2 * gap) / 4 * 2 + ((paint.getStrokeWidth() * 1.5f) + gap));
        if (spin) {
            // While spinning, the direction is negated when exactly one of flipped and the left
            // form holds; without spin, the left form is simply turned 180°.
            c.rotate(canvasRotate * ((flipped ^ useLeftShape) ? -1 : 1));
        } else if (useLeftShape) {
            c.rotate(180);
        }
        c.drawPath(path, paint);
        c.restore();
    }

    @ColorInt
    public int getColor() {
        return paint.getColor();
    }

    public void setColor(@ColorInt int color) {
        if (color != paint.getColor()) {
            paint.setColor(color);
            invalidateSelf();
        }
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        if (shape != this.shape) {
            this.shape = shape;
            invalidateSelf();
        }
    }

    public float getGap() {
        return gap;
    }

    public void setGap(float gap) {
        if (gap != this.gap) {
            this.gap = gap;
            invalidateSelf();
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the antialiased stroke leaves the rest of the bounds
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    @FloatRange(from = 0.0, to = 1.0)
    public float getProgress() {
        return progress;
    }

    /**
     * The 0 to 1 range is only annotated; values outside it are stored and extrapolated by lerp.
     */
    public void setProgress(@FloatRange(from = 0.0, to = 1.0) float progress) {
        if (this.progress != progress) {
            this.progress = progress;
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (alpha != paint.getAlpha()) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Unlike the other setters, this always invalidates, even when the filter is unchanged.
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    public boolean isSpin() {
        return spin;
    }

    public void setSpin(boolean spin) {
        if (this.spin != spin) {
            this.spin = spin;
            invalidateSelf();
        }
    }

    public void setFlipped(boolean flipped) {
        if (this.flipped != flipped) {
            this.flipped = flipped;
            invalidateSelf();
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public @interface ArrowShape {
    }
}
