/*
 * Paints the gaps and group headers between RecyclerView rows. headerTitles maps layout positions
 * to titles: getItemOffsets reserves headerHeight above each mapped position, dividerHeight above
 * every other row and dividerHeight below the last row, and onDraw fills exactly those gaps with
 * the background paint, writing the title inside header gaps. When sticky is on, onDrawOver pins
 * the title of the group that owns the first visible row at the top of the list and slides it up
 * as the next group's header arrives. Instances come only from Builder, though titles can still
 * change afterwards.
 */
package com.drabefen.fastmeetingcloud.widget.meetingschedule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.ColorRes;
import com.drabefen.fastmeetingcloud.DensityUtil;
import androidx.core.content.ContextCompat;
import com.drabefen.fastmeetingcloud.R;

import java.util.HashMap;
import java.util.Map;

public class MeetingScheduleItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private Paint bgPaint;
    private Paint textPaint;
    private int dividerHeight;
    private int headerHeight;
    private int textPadding;
    private int textHeight;
    private int textDescent;
    private Map<Integer, String> headerTitles;
    private boolean sticky;

    private MeetingScheduleItemDecoration(Builder builder) {
        this.context = builder.context;
        headerHeight = builder.headerHeight;
        dividerHeight = builder.dividerHeight;
        textPadding = builder.textPadding;
        // The builder's map is kept by reference, so later edits to that map reach this
        // decoration.
        headerTitles = builder.headerTitles;
        sticky = builder.sticky;

        //bgPaint
        bgPaint = new Paint();
        // bgColor and textColor are color resource ids, resolved here through the context, so a
        // context must be set before build.
        bgPaint.setColor(ContextCompat.getColor(context, builder.bgColor));

        //textPaint
        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(context, builder.textColor));
        textPaint.setTextSize(builder.textSize);
        textPaint.setAntiAlias(true);
        // Text size is set before the metrics are read because they scale with it. textHeight
        // spans the whole font box and textDescent the part below the baseline; both are used to
        // center text vertically.
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        textDescent = (int) fontMetrics.bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) return;

        // childCount here is the adapter's item count, not the attached children, and marks the
        // last row; layout position is used so keys compare the same way as in onDraw.
        int childCount = adapter.getItemCount();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();//获取子视图参数
        int adapterPosition = params.getViewLayoutPosition();

        if (headerTitles.containsKey(adapterPosition)) {
            outRect.top = headerHeight;//分组item顶部上方空出区域
        } else {
            outRect.top = dividerHeight;//分割item顶部上方空出区域
        }
        if (childCount == adapterPosition + 1) {
            //最后一项添加底部分割线高度
            outRect.bottom = dividerHeight;
        }
    }

    /**
     * Draws beneath the item views and walks only the attached children, filling the gap each one
     * received from getItemOffsets.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int left = parent.getPaddingLeft();//recyclerview的padding值
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (!headerTitles.containsKey(position)) {
                //1.绘制分割线
                drawDivider(c, left, right, view, params, position, adapter.getItemCount());
            } else {
                //2.绘制分组分割线（ 绘制背景及字体）
                drawHeader(c, left, right, view, params, position, adapter.getItemCount());
            }
        }
    }

    /**
     * 绘制分割线
     *
     */
    private void drawDivider(Canvas c, int left, int right, View view, RecyclerView.LayoutParams params, int position, int adapterItemCount) {
        // The strip lies directly above the view's top margin; e.g. top 200, margin 0 and divider
        // 8 fill y 192 to 200. The last row also gets an equal strip below, matching its bottom
        // offset.
        int top = view.getTop() - params.topMargin;
        int bottom = top;
        top -= dividerHeight;
        c.drawRect(left, top, right, bottom, bgPaint);
        if (adapterItemCount == position + 1) {
            top = view.getBottom() + params.bottomMargin;
            bottom = top + dividerHeight;

            c.drawRect(left, top, right, bottom, bgPaint);
        }
    }


    /**
     * 绘制分组Header
     *
     */
    private void drawHeader(Canvas c, int left, int right, View view, RecyclerView.LayoutParams layoutParams, int position, int adapterItemCount) {
        String title = headerTitles.get(position);

        // A null or empty title draws nothing, not even the background, though its headerHeight
        // gap is still reserved.
        if (TextUtils.isEmpty(title)) {
            return;
        }

        int top = view.getTop() - layoutParams.topMargin;
        int bottom = top;
        top -= headerHeight;
        c.drawRect(left, top, right, bottom, bgPaint);

        //画字
        Rect bounds = new Rect();
        textPaint.getTextBounds(title, 0, title.length(), bounds);

        //y位置： bottom为分割线bg的底部  高度为headerHeight  距离bottom的距离为(headerHeight - textHeight)/2
        //         再加上  字体描述的高度  即textDescent
        c.drawText(title, (right - bounds.width() - textPadding) / 2, bottom - (headerHeight - textHeight) / 2f - textDescent, textPaint);

        // The strip below the last row uses dividerHeight, not headerHeight.
        if (adapterItemCount == position + 1) {
            top = view.getBottom() + layoutParams.bottomMargin;
            bottom = top + dividerHeight;

            c.drawRect(left, top, right, bottom, bgPaint);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (!sticky) {
            return;
        }
        // The cast requires a LinearLayoutManager or subclass; any other manager throws
        // ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        // -1 is RecyclerView.NO_POSITION, returned when no row is visible.
        if (firstVisibleItemPosition == -1) {
            return;
        }
        RecyclerView.ViewHolder firstViewHolder = parent.findViewHolderForAdapterPosition(firstVisibleItemPosition);
        if (firstViewHolder == null) {
            return;
        }
        View firstVisibleView = firstViewHolder.itemView;
        // The first visible row's group is the nearest header at or before it; with none, no
        // sticky header is drawn.
        String visibleTitle = findHeaderTitle(firstVisibleItemPosition);
        if (visibleTitle == null) {
            return;
        }

        // Unless position + 1 starts a new group, this returns the same title, and since titles
        // are compared, neighbouring groups with equal titles never push. E.g. headerHeight 100
        // and a first view at top -60 with height 120 put its bottom at 60, so the canvas shifts
        // by 60 - 100 = -40 and the pinned header rises 40 px.
        String nextTitle = findHeaderTitle(firstVisibleItemPosition + 1);
        boolean drawTop = nextTitle != null && !visibleTitle.equals(nextTitle)//有下一组的header
                && (firstVisibleView.getHeight() + firstVisibleView.getTop() < headerHeight);//且，当前组item的底部，小于头部header的高度

        // save and restore are paired only when the canvas is translated.
        if (drawTop) {
            c.save();
            //对画布进行整体坐标系移动
            c.translate(0, firstVisibleView.getHeight() + firstVisibleView.getTop() - headerHeight);
        }
        //绘制顶部header 粘性悬停
        int left = parent.getPaddingLeft();
        int right = parent.getRight() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        int bottom = top + headerHeight;
        c.drawRect(left, top, right, bottom, bgPaint);

        //绘制标题文字
        c.drawText(visibleTitle, firstVisibleView.getPaddingLeft() + textPadding, top + headerHeight
                - (headerHeight - textHeight) / 2f - textDescent, textPaint);

        if (drawTop) {
            c.restore();
        }
    }

    /**
     * Walks back to the nearest mapped position, returning its title, or null if none lies at or
     * before position; cost grows with the distance to that key.
     */
    private String findHeaderTitle(int position) {
        while (position >= 0) {
            if (headerTitles.containsKey(position)) {
                return headerTitles.get(position);
            }
            position--;
        }
        return null;
    }

    /**
     * Merges titles into the current map, overwriting equal positions; null is ignored.
     */
    public void addHeaderTitles(Map<Integer, String> titles) {
        if (titles == null) return;
        if (headerTitles == null) {
            headerTitles = new HashMap<>();
        }
        headerTitles.putAll(titles);
    }

    public void clearHeaderTitles() {
        if (headerTitles != null) {
            headerTitles.clear();
        }
    }

    /**
     * Replaces the map by reference rather than copying; null becomes an empty map so the
     * containsKey calls while drawing stay valid.
     */
    public void setHeaderTitles(Map<Integer, String> headerTitles) {
        if (headerTitles == null) {
            headerTitles = new HashMap<>();
        }
        this.headerTitles = headerTitles;
    }

    /**
     * Defaults are a 38 dp header, 8 dp divider, 12 sp text, no padding, the schedule header
     * colors, no titles and not sticky; values given to the size setters are used directly as
     * pixels.
     */
    public static final class Builder {
        private Context context;
        private int headerHeight;
        private int dividerHeight;
        private int textSize;
        private int textPadding;
        private int bgColor;
        private int textColor;
        private Map<Integer, String> headerTitles;
        private boolean sticky;

        public Builder(Context context) {
            this.context = context;
            headerHeight = DensityUtil.dp2px(38f);
            dividerHeight = DensityUtil.dp2px(8f);
            textSize = DensityUtil.sp2px(12f);
            textPadding = 0;
            bgColor = R.color.scheduleHeaderBackground;
            textColor = R.color.scheduleHeaderText;
            headerTitles = new HashMap<>();
            sticky = false;
        }

        public MeetingScheduleItemDecoration build() {
            return new MeetingScheduleItemDecoration(this);
        }


        /**
         * 设置字体的颜色
         *
         */
        public Builder setTextColor(@ColorRes int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * 设置字体的大小
         *
         */
        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * 设置距离左边的padding值
         *
         */
        public Builder setTextPadding(int textPadding) {
            this.textPadding = textPadding;
            return this;
        }

        /**
         * 背景的颜色
         *
         */
        public Builder setBgColor(@ColorRes int color) {
            this.bgColor = color;
            return this;
        }

        /**
         * 设置header的高度
         *
         */
        public Builder setHeaderHeight(int height) {
            this.headerHeight = height;
            return this;
        }

        /**
         * 设置上下文
         *
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Sticky headers also need a LinearLayoutManager, since onDrawOver casts to it.
         */
        public Builder setSticky(boolean sticky) {
            this.sticky = sticky;
            return this;
        }

        /**
         * Also sets the height of the strip below the last row.
         */
        public Builder setDividerHeight(int dividerHeight) {
            this.dividerHeight = dividerHeight;
            return this;
        }

        /**
         * 设置header的textInfo
         *
         */
        public Builder setHeaderTitles(Map<Integer, String> headerTitles) {
            // Kept by reference into the built decoration; null is replaced by an empty map.
            this.headerTitles = headerTitles;
            if (headerTitles == null) {
                this.headerTitles = new HashMap<>();
            }
            return this;
        }
    }
}
