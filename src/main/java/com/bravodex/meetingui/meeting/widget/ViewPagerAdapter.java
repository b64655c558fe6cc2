/*
 * Supplies the pages of a paged meeting view, one full-size MeetingLayout per page, and gives each
 * page its windows from the stored LayoutPageInfo list. setPages copies the list, sets the page
 * count from it and rebinds the pages. setPageCount turns a change in count into insert or remove
 * notifications. The attach and detach callbacks keep a list of the holders on screen, which
 * getMeetingLayout searches to reach a live page by its position.
 */
package com.bravodex.meetingui.meeting.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bravodex.layout.LayoutPageInfo;
import com.bravodex.meetingui.MeetingManager;
import com.drabefen.fastmeetingcloud.MeetingLayoutProxy;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 视图页面适配器
 */
public class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.ViewHolder> {
    private final String TAG = "MeetingLayoutModel";
    /**
     * 视图布局页面数量
     */
    private int pageCount = 1;
    /**
     * 各页的视窗
     */
    private List<LayoutPageInfo> pages = new ArrayList<>();
    /**
     * 已附着到窗口的 ViewHolder 列表
     */
    private List<ViewHolder> viewHolders = new ArrayList<>();

    private static void onLayoutClicked() {
        // 点击无视频占位图，切换顶部底部菜单
        MeetingManager.getInstance().toggleTopBottomMenu();
    }

    public MeetingLayout getMeetingLayout(int strawNo) {
        MeetingLayout meetingLayout = null;

        // 在已附着的 ViewHolder 中查找对应位置的布局，找不到则返回 null
        for (ViewHolder vh : viewHolders) {
            // Matches on the holder's current adapter position, so a position with no attached
            // holder gives null.
            if (strawNo == vh.getAdapterPosition()) {
                meetingLayout = (MeetingLayout) vh.itemView;
                break;
            }
        }

        return meetingLayout;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        // Each page gets its own layout and proxy, and a single tap anywhere on the page toggles
        // the top and bottom menus.
        MeetingLayout layout = new MeetingLayout(context);
        layout.setLayoutProxy(new MeetingLayoutProxy(layout));
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOnSingleClickListener(ViewPagerAdapter::onLayoutClicked);
        return new ViewHolder(layout);
    }

    /**
     * The page shows its windows (none past the pages set).
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        MeetingLayout layout = (MeetingLayout) viewHolder.itemView;
        layout.getLayoutProxy().showWindows(i < pages.size() ? pages.get(i).getWindows() : Collections.emptyList());
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        com.drabefen.sdk.kit.logger.Log.debug("MeetingView", "onViewAttachedToWindow " + holder.getAdapterPosition());
        viewHolders.add(holder);
        com.drabefen.sdk.kit.logger.Log.debug("MeetingView", "attached vh: " + viewHolders.size());
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        com.drabefen.sdk.kit.logger.Log.debug("MeetingView", "onViewDetachedFromWindow:" + holder.getAdapterPosition());
        viewHolders.remove(holder);
        com.drabefen.sdk.kit.logger.Log.debug("MeetingView", "attached vh: " + viewHolders.size());
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
    }

    @Override
    public int getItemCount() {
        // The count comes from pageCount, not from pages, so it can exceed pages.size() when
        // setPageCount is called directly; the extra pages are bound empty.
        return pageCount;
    }

    /**
     * 动态设置页数
     *
     * @param pageCount 页数
     */
    public void setPageCount(int pageCount) {
        if (this.pageCount == pageCount) {
            return;
        }

        // 分页数量差值大小
        int value = Math.abs(this.pageCount - pageCount);
        com.drabefen.sdk.kit.logger.Log.debug(TAG, "当前分页：" + this.pageCount);

        if (this.pageCount < pageCount) {
            this.pageCount = pageCount;
            notifyItemRangeInserted(pageCount - value, value);
            com.drabefen.sdk.kit.logger.Log.debug(TAG, "分页增加：" + value);
        } else {
            this.pageCount = pageCount;
            notifyItemRangeRemoved(pageCount, value);
            com.drabefen.sdk.kit.logger.Log.debug(TAG, "分页减少：" + value);
        }
    }

    /**
     * The pages with their windows; one empty page when there is none. Pages already shown show
     * their new windows.
     */
    public void setPages(List<LayoutPageInfo> pages) {
        this.pages = new ArrayList<>(pages);
        // An empty list still yields one page, so the adapter never reports zero items.
        setPageCount(Math.max(1, pages.size()));
        // Runs after the count is updated, so the range covers exactly the new page count,
        // including any pages just inserted.
        notifyItemRangeChanged(0, pageCount);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
