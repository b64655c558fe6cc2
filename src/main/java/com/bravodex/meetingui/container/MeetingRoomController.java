package com.bravodex.meetingui.container;

import androidx.viewpager2.widget.ViewPager2;

import com.bravodex.meetingui.meeting.widget.ViewPagerAdapter;
import com.bravodex.meetingui.widget.tablayout.MeetingTabLayout;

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
        pagerAdapter.setPageCount(1);
        tabLayout.setCircleCount(1);
        viewPager.setCurrentItem(0, false);
    }
}
