/*
 * Adds spacing between the cells of a RecyclerView grid and paints those gaps in one solid color.
 * getItemOffsets reserves a share of the column gap at each side of a cell and a line of height
 * thickness below it. onDrawOver then paints rectangles into those same gaps, on top of the items.
 * Both paths get the column count from getSpanCount and use isInLastLine with includeEdge to
 * decide whether the bottom row gets a line. Instances are made only through Builder, which fixes
 * every value at build time.
 */
package com.bravodex.meetingui.widget.recyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.annotation.DimenRes;

/**
 * 网格分割线
 *
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One drawable is reused for every rectangle; only its bounds change between draws.
     */
    private Drawable divider;
    private boolean includeEdge;
    /**
     * Height of the line under each row, used both as the reserved bottom offset and as the
     * painted height.
     */
    private int thickness;
    /**
     * Total horizontal gap between neighbouring columns, split between the two cells on either
     * side of it.
     */
    private int spacing;

    private GridItemDecoration(int thickness, int spacing, int color, boolean includeEdge) {
        this.thickness = thickness;
        this.includeEdge = includeEdge;
        this.spacing = spacing;
        divider = new ColorDrawable(color);
    }

    /**
     * 绘制横向分割线
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // Only attached children are walked, and each is tested by its layout position against
        // the adapter's item count, as getItemOffsets does.
        final int childCount = parent.getChildCount();
        final int itemCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int pos = ((RecyclerView.LayoutParams) child.getLayoutParams())
                    .getViewLayoutPosition();
            // Bottom-row cells get a line only when includeEdge is set, which matches the bottom
            // offset reserved in getItemOffsets.
            if (isInLastLine(parent, pos, getSpanCount(parent), itemCount)) {
                if (!includeEdge) {
                    continue;
                }
            }

            final RecyclerView.LayoutParams
                    params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The rectangle spans the child's width including its margins and sits just under its
            // bottom margin, inside the space reserved by getItemOffsets.
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + thickness;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 绘制竖向分割线
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            // 绘制竖向分割线的时候，最后一列不需要绘制
            int position = parent.getChildViewHolder(child).getAdapterPosition();

            // The column test uses the adapter position, so with 3 columns positions 2, 5 and 8
            // are skipped; a holder with no adapter position gives -1, and (-1 + 1) % 3 is 0, so
            // it is skipped as well.
            if ((position + 1) % getSpanCount(parent) == 0) {
                continue;
            }

            final RecyclerView.LayoutParams
                    params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            // The strip is lengthened by thickness so it also fills the corner where it meets the
            // row line below.
            final int bottom = child.getBottom() + params.bottomMargin + thickness;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + spacing;
            // For the last attached child the right edge is set equal to left, so the rectangle
            // drawn has zero width.
            if (i != childCount - 1) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            } else {
                divider.setBounds(left, top, right - spacing, bottom);
                divider.draw(c);
            }
        }
    }

    /**
     * Any layout manager other than the two grid types gives 1, so a plain list is treated as a
     * single column.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    private boolean isInLastRow(int pos, int spanCount, int childCount) {
        // With 3 columns, 7 items leave 1 in the last row, so only position 6 counts; 6 items
        // leave 0, so positions 3 to 5 count.
        int lastRowCount = childCount % spanCount;
        if (lastRowCount == 0) {
            // 如果最后一行是填满的
            if (pos >= childCount - spanCount) return true;
        } else {
            // 最后一行没有填满
            if (pos >= childCount - lastRowCount) return true;
        }
        return false;
    }

    /**
     * For a GridLayoutManager or a vertical staggered grid the last line is the bottom row. For a
     * horizontal staggered grid it is any position where pos + 1 is a multiple of spanCount. Any
     * other layout manager has no last line.
     */
    private boolean isInLastLine(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return isInLastRow(pos, spanCount, childCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return isInLastRow(pos, spanCount, childCount);
            } else {
                if ((pos + 1) % spanCount == 0) return true;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        int pos = ((RecyclerView.LayoutParams) view
                .getLayoutParams()).getViewLayoutPosition();
        int left = 0;
        int right = 0;
        int bottom = 0;
        int top = 0;

        // Views with no layout position, which is negative, get no offsets at all.
        if (pos < 0) {
            return;
        }

        // The column is taken as the position modulo spanCount, which matches the real column only
        // while each item takes one span.
        int column = pos % spanCount;
        // Each cell gives up spacing * (spanCount - 1) / spanCount in total, so all columns keep
        // the same width. With spacing 30 and 3 columns the left/right pairs are 0/20, 10/10 and
        // 20/0, and each pair of neighbours adds up to 30.
        left = column * spacing / spanCount;
        right = spacing - (column + 1) * spacing / spanCount;
        if (isInLastLine(parent, pos, spanCount, childCount)) {
            bottom = includeEdge ? thickness : 0;
        } else {
            bottom = thickness;
        }
        outRect.set(left, top, right, bottom);
    }

    /**
     * Drawing runs after the items are drawn, so the rectangles cover any item content that
     * reaches into the gaps.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    /**
     * Collects settings for the private constructor; the defaults are includeEdge true, both
     * spacings 0 and white.
     */
    public static class Builder {

        private Context context;
        private Resources resources;
        private int horizontalSpacing;
        private int verticalSpacing;
        private int color;
        private boolean includeEdge;

        public Builder(Context context) {
            this.context = context;
            resources = context.getResources();
            includeEdge = true;
            horizontalSpacing = 0;
            verticalSpacing = 0;
            color = Color.WHITE;
        }

        public GridItemDecoration build() {
            // horizontalSpacing becomes the row line thickness, and verticalSpacing becomes the
            // column gap.
            return new GridItemDecoration(horizontalSpacing, verticalSpacing, color, includeEdge);
        }

        public Builder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public Builder setColorRes(@ColorRes int res) {
            setColor(ContextCompat.getColor(context, res));
            return this;
        }

        /**
         * With COMPLEX_UNIT_PX the value comes back unchanged, so this only truncates the float to
         * whole pixels.
         */
        public Builder setHorizontalSpacing(float horizontalSpacing) {
            this.horizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                    horizontalSpacing, resources.getDisplayMetrics());
            return this;
        }

        /**
         * The resource converts the dimension to whole pixels.
         */
        public Builder setHorizontalSpacingRes(@DimenRes int res) {
            this.horizontalSpacing = resources.getDimensionPixelSize(res);
            return this;
        }

        public Builder setIncludeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public Builder setVerticalSpacing(float verticalSpacing) {
            this.verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                    verticalSpacing, resources.getDisplayMetrics());
            return this;
        }

        public Builder setVerticalSpacingRes(@DimenRes int res) {
            this.verticalSpacing = resources.getDimensionPixelSize(res);
            return this;
        }
    }
}
