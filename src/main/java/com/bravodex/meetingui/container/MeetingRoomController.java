/*
 * Ties the page adapter to the circle indicator. showPages hands the page list to the adapter,
 * sizes the indicator from the count the adapter reports and redraws it. reset does the same with
 * an empty list and then jumps to the first page without animation.
 */
package com.bravodex.meetingui.container;

import androidx.viewpager2.widget.ViewPager2;

import com.bravodex.layout.LayoutPageInfo;
import com.bravodex.meetingui.meeting.widget.ViewPagerAdapter;
import com.bravodex.meetingui.widget.tablayout.MeetingTabLayout;

import java.util.Collections;
import java.util.List;

/**
 * The pages of the meeting room (the pager of MeetingLayouts and its indicator row) of
 * MobileMeetingActivity.
 */
public class MeetingRoomController {

    private final ViewPager2 viewPager;
    private final ViewPagerAdapter pagerAdapter;
    private final MeetingTabLayout tabLayout;

    public MeetingRoomController(ViewPager2 viewPager, ViewPagerAdapter pagerAdapter, MeetingTabLayout tabLayout) {
        this.viewPager = viewPager;
        this.pagerAdapter = pagerAdapter;
        this.tabLayout = tabLayout;
    }

    /**
     * Back to the room's first layout: one page, shown, and one circle in the indicator row.
     */
    public void reset() {
        showPages(Collections.emptyList());
        // Runs after the pages are replaced; false skips the scroll animation.
        viewPager.setCurrentItem(0, false);
    }

    /**
     * The room's pages, each with its windows, and as many circles in the indicator row (shown
     * from two pages on); at least one page.
     */
    public void showPages(List<LayoutPageInfo> pages) {
        pagerAdapter.setPages(pages);
        // The circle count is read back from the adapter rather than taken from pages.size(), so
        // the indicator matches whatever pages the adapter built from the list.
        tabLayout.setCircleCount(pagerAdapter.getItemCount());
        tabLayout.refresh();
    }
}
