package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which
 * no registry serves. The served 2.x kernel (io.github.scwang90:refresh-layout-kernel 2.0.5 and
 * 2.1.0) is compiled against the pre-AndroidX support library (android.support.v4.view.*) and
 * cannot load without Jetifier, so this replacement does the work with AndroidX instead: the pull
 * gesture is SwipeRefreshLayout's; "load more" fires when the content is scrolled to its end. The
 * header, content and footer children of the XML are kept in that order in one column.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private View content;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean loadingMore;
    /** The spinner SwipeRefreshLayout adds in its constructor; it stays where it is. */
    private final View spinner;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::checkLoadMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = getChildCount() > 0 ? getChildAt(0) : null;
        super.setOnRefreshListener(() -> {
            if (header != null) {
                header.onRefreshing(true);
            }
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // SwipeRefreshLayout drives a single child, so header, content and footer go into one
        // column in XML order.
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        for (View child : childrenOf(this)) {
            if (child == spinner) {
                continue;
            }
            removeView(child);
            if (child instanceof ClassicsHeader) {
                header = (ClassicsHeader) child;
                column.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (child instanceof ClassicsFooter) {
                footer = (ClassicsFooter) child;
                column.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                content = child;
                column.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
        }
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A list reports its own scrolling here at once (the tree's scroll notice waits for a draw).
        if (content != null) {
            content.setOnScrollChangeListener((v, x, y, oldX, oldY) -> checkLoadMore());
        }
    }

    private static java.util.List<View> childrenOf(ViewGroup group) {
        java.util.List<View> children = new java.util.ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            children.add(group.getChildAt(i));
        }
        return children;
    }

    @Override
    public boolean canChildScrollUp() {
        // The column never scrolls; the list inside it decides whether a pull is a refresh.
        return content != null ? content.canScrollVertically(-1) : super.canChildScrollUp();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    /**
     * Starts one load when the content has been scrolled to its end.
     */
    private void checkLoadMore() {
        if (!enableLoadMore || loadingMore || isRefreshing() || loadMoreListener == null || content == null) {
            return;
        }
        if (content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            loadingMore = true;
            if (footer != null) {
                footer.setVisibility(View.VISIBLE);
            }
            loadMoreListener.onLoadMore(this);
        }
    }

    public SmartRefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        setRefreshing(false);
        if (header != null) {
            header.onRefreshing(false);
        }
        return this;
    }

    /**
     * Ends the refresh after the given milliseconds.
     */
    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(this::finishRefresh, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loadingMore = false;
        if (footer != null) {
            footer.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Turns the pull to refresh on or off (SwipeRefreshLayout's gesture); load more stays as set.
     */
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /**
     * Shows the refresh and calls the refresh listener, as a pull would.
     */
    @Override
    public boolean autoRefresh() {
        if (isRefreshing()) {
            return false;
        }
        setRefreshing(true);
        if (header != null) {
            header.onRefreshing(true);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    /**
     * Shows the refresh without calling the listener.
     */
    public boolean autoRefreshAnimationOnly() {
        setRefreshing(true);
        if (header != null) {
            header.onRefreshing(true);
        }
        return true;
    }
}
