/*
 * Feeds a fixed list of ready-made views to a ViewPager, adding a page's view to the container
 * when the pager asks for it and removing it when the pager drops it; the view itself is the key
 * of its page, and titles are matched to pages by index.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the room list screen, one view each, titled in the same order.
 */
public class RoomListViewPagerAdapter extends PagerAdapter {

    private final List<View> pages;
    private final List<String> titles;

    public RoomListViewPagerAdapter(List<View> pages, List<String> titles) {
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // The same view instance is used each time; destroyItem removes it before the pager asks
        // for it again.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be fewer than pages, e.g. with three pages and two titles the third page gets
        // null.
        return position < titles.size() ? titles.get(position) : null;
    }
}
