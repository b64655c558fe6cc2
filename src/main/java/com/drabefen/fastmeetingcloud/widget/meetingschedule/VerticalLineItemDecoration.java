/*
 * Paints solid bars of one colour in the gaps between the rows of a vertical RecyclerView.
 * getItemOffsets reserves dividerHeight pixels below each row but the last, and also above the
 * first or below the last when asked, and onDraw asks getItemOffsets again for every visible child
 * so each bar fills exactly its reserved gap. All settings come from the Builder and are fixed
 * once built.
 */
package com.drabefen.fastmeetingcloud.widget.meetingschedule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal divider lines between the rows of a vertical list, optionally also above the first
 * row and below the last one.
 */
public class VerticalLineItemDecoration extends RecyclerView.ItemDecoration {

    private final int dividerHeight;
    private final boolean drawTop;
    private final boolean showLastDivider;
    private final Paint paint = new Paint();

    private VerticalLineItemDecoration(Builder builder) {
        dividerHeight = builder.dividerHeight;
        drawTop = builder.drawTop;
        showLastDivider = builder.showLastDivider;
        paint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int top = (position == 0 && drawTop) ? dividerHeight : 0;
        // With 5 items, positions 0 to 3 always get a bottom gap and position 4 only when
        // showLastDivider is set.
        int bottom = (position < count - 1 || showLastDivider) ? dividerHeight : 0;
        outRect.set(0, top, 0, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // Bars span the list's width inside its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            getItemOffsets(offsets, child, parent, state);
            if (offsets.top > 0) {
                // The top bar covers the offsets.top pixels just above the child, so only position
                // 0 with drawTop gets one.
                c.drawRect(left, child.getTop() - offsets.top, right, child.getTop(), paint);
            }
            if (offsets.bottom > 0) {
                c.drawRect(left, child.getBottom(), right, child.getBottom() + offsets.bottom, paint);
            }
        }
    }

    public static class Builder {
        private int dividerHeight = 1;
        private boolean drawTop;
        private boolean showLastDivider;
        /**
         * Transparent by default: gaps are still reserved but show nothing until setColor is
         * called.
         */
        private int color = Color.TRANSPARENT;

        public Builder(Context context) {
        }

        public Builder setDividerHeight(int height) {
            dividerHeight = height;
            return this;
        }

        public Builder setDrawTop(boolean drawTop) {
            this.drawTop = drawTop;
            return this;
        }

        public Builder showLastDivider(boolean show) {
            showLastDivider = show;
            return this;
        }

        /**
         * Lines above the first row and below the last one.
         */
        public Builder setIncludeEdge(boolean includeEdge) {
            // Sets both edge flags at once, so it overrides earlier setDrawTop or showLastDivider
            // calls and later ones override it.
            drawTop = includeEdge;
            showLastDivider = includeEdge;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public VerticalLineItemDecoration build() {
            return new VerticalLineItemDecoration(this);
        }
    }
}
