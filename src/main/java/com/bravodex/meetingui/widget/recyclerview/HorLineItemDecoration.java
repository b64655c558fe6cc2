/*
 * Draws horizontal divider lines between the rows of a RecyclerView list. getItemOffsets reserves
 * thickness pixels above each item, and below the last one, according to showFirstDivider and
 * showLastDivider. onDraw fills those strips with the paint before the items are drawn, across the
 * parent's width minus its left and right padding. Settings come from Builder and are fixed once
 * it builds.
 */
package com.bravodex.meetingui.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

public class HorLineItemDecoration extends RecyclerView.ItemDecoration {

    private int thickness;
    private Paint paint;
    private boolean showLastDivider;
    private boolean showFirstDivider;

    /**
     * Draws the strip above the child, then the strip below it only when it is the last adapter
     * item, matching what getItemOffsets reserved.
     */
    private void drawDivider(Canvas c, int left, int right, View child, RecyclerView.LayoutParams param, int position, int itemCount) {
        int top = child.getTop() - param.topMargin;

        // The strip above the first item is drawn only when showFirstDivider is set; every later
        // item always gets one.
        if (showFirstDivider || position > 0) {
            c.drawRect(left, top - thickness, right, top, paint);
        }

        if (showLastDivider && itemCount == position + 1) {
            int bottom = child.getBottom() + param.bottomMargin;
            c.drawRect(left, bottom, right, bottom + thickness, paint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // The last item, when it is not also the first, always gets the top gap, plus a bottom gap
        // when showLastDivider is set. Any other item gets a top gap unless it is the first one
        // and showFirstDivider is off.
        if (position > 0 && position == itemCount - 1) {
            outRect.top = thickness;
            if (showLastDivider) {
                outRect.bottom = thickness;
            }

        } else if (showFirstDivider || position > 0) {
            outRect.top = thickness;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Nothing is drawn when thickness is zero or negative.
        if (parent.getLayoutManager() == null || thickness <= 0) {
            return;
        }

        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }

        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = param.getViewLayoutPosition();
            int itemCount = adapter.getItemCount();
            drawDivider(c, left, right, view, param, position, itemCount);
        }
    }

    private HorLineItemDecoration(Builder builder) {
        thickness = builder.thickness;
        showFirstDivider = builder.showFirstDivider;
        showLastDivider = builder.showLastDivider;

        paint = new Paint();
        paint.setColor(builder.color);
    }

    public static final class Builder {

        private int thickness;
        private int color;
        private boolean showFirstDivider;
        private boolean showLastDivider;

        public Builder(@NonNull Context context) {
            // The default thickness is 8 dp, converted to pixels for the display density.
            thickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    context.getResources().getDisplayMetrics());
            // The default color has alpha zero, so the lines stay invisible until setColor is
            // called, though their space is still reserved.
            color = Color.argb(0x00, 0x00, 0x02, 0x06);
            showFirstDivider = true;
            showLastDivider = true;
        }

        public HorLineItemDecoration build() {
            return new HorLineItemDecoration(this);
        }

        /**
         * The value is in pixels, unlike the dp-based default.
         */
        public Builder setThickness(int thickness) {
            this.thickness = thickness;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setShowLastDivider(boolean showLastDivider) {
            this.showLastDivider = showLastDivider;
            return this;
        }

        public Builder setShowFirstDivider(boolean showFirstDivider) {
            this.showFirstDivider = showFirstDivider;
            return this;
        }
    }
}
