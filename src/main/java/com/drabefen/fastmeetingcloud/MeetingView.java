/*
 * Looks up the meeting screen's views from the activity's inflated layout and takes the bottom
 * menu, top title and room controller the activity already holds. It then wires the page-circle
 * indicator to the pager. Pager scroll, state and selection are forwarded to the indicator, while
 * a tap on a circle moves the pager only for the first circle. The indicator container is visible
 * only while more than one circle is drawn. showWaitingRoom resets the room controller and shows
 * exactly one of the waiting room and the main root layout.
 */
package com.drabefen.fastmeetingcloud;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.bravodex.meetingui.R;
import com.bravodex.meetingui.activity.MobileMeetingActivity;
import com.bravodex.meetingui.container.MeetingRoomController;
import com.bravodex.meetingui.widget.MeetingBottomMenuView;
import com.bravodex.meetingui.widget.MeetingTopTitleView;
import com.bravodex.meetingui.widget.tablayout.MeetingTabLayout;

public class MeetingView {
    public final RelativeLayout rootLayout;

    public final LinearLayout emptyLayout;
    public final ViewPager2 viewPager;
    public final LinearLayout tabLayoutContainer;
    public final MeetingTabLayout tabLayout;

    public final MeetingBottomMenuView bottomMenuView;
    public final MeetingTopTitleView topTitleView;


    public final ImageView layoutSwitch;

    public final View waitingRoomView;

    public final TextView waitingTitleText;
    public final TextView quitWaitingText;
    public final Button waitingChatButton;
    public final ImageView chatTipsImage;

    public final MeetingRoomController containerController;

    /**
     * Must run after the activity's content view is set, or the findViewById lookups return null.
     */
    public MeetingView(MobileMeetingActivity activity) {
        rootLayout = activity.findViewById(R.id.activity_root_view);

        emptyLayout = activity.findViewById(R.id.linearEmptyLayout);
        viewPager = activity.findViewById(R.id.viewPager);
        tabLayoutContainer = activity.findViewById(R.id.ll_tab_layout);
        tabLayout = activity.findViewById(R.id.meetingTabLayout);

        // Both fields are read straight from the activity, so they must already be assigned;
        // bottomMenuView is dereferenced on the next line.
        bottomMenuView = activity.bottomMenuView;
        topTitleView = activity.topTitleView;

        layoutSwitch = bottomMenuView.getLayoutSwitch();

        waitingRoomView = activity.findViewById(R.id.constraintWaitingRoom);
        waitingTitleText = activity.findViewById(R.id.tvWaitingRoomTitle);
        quitWaitingText = activity.findViewById(R.id.tvQuitWaitingRoom);
        waitingChatButton = activity.findViewById(R.id.btnWaitingRoomChat);
        chatTipsImage = activity.findViewById(R.id.imgChatTips);

        containerController = activity.getRoomController();

        // Runs last because its listeners use tabLayout, viewPager and tabLayoutContainer, which
        // are assigned above.
        setupTabs(activity);
    }

    private void setupTabs(MobileMeetingActivity activity) {
        tabLayout.setNormalCircleColor(ContextCompat.getColor(activity, R.color.color_66FFFFFF));
        tabLayout.setSelectedCircleColor(ContextCompat.getColor(activity, R.color.color_FFFFFF));

        // tab 点击事件
        tabLayout.setCircleClickListener(new MeetingTabLayout.OnListener() {
            @Override
            public void onClick(int position) {
                // Taps on any circle other than position 0 are ignored.
                if (position == 0) {
                    // 切换到第一页
                    viewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onDrawSize(int size) {
                // A size of 1 hides the container and 2 shows it; the visibility checks skip
                // setVisibility when the state already matches.
                boolean isShow = (size > 1);
                if (isShow) {
                    if (tabLayoutContainer.getVisibility() != View.VISIBLE) {
                        tabLayoutContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tabLayoutContainer.getVisibility() == View.VISIBLE) {
                        tabLayoutContainer.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 监听 viewPager 滑动回调
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Each pager callback is passed to the indicator so its circles follow the drag offset
            // and the settled page.
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                tabLayout.setScrollState(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                tabLayout.scrollPage(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabLayout.setCurrentPage(position);
            }
        });
    }

    public void showWaitingRoom(boolean showed) {
        // With showed true the waiting room becomes visible and the root layout gone; with false
        // it is the reverse.
        containerController.reset();
        waitingRoomView.setVisibility(showed ? View.VISIBLE : View.GONE);
        rootLayout.setVisibility(showed ? View.GONE : View.VISIBLE);
    }
}
