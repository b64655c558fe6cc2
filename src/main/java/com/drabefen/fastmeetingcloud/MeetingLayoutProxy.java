/*
 * Rebuilds the page's views from scratch on each showWindows call. The page becomes one vertical
 * LinearLayout of equal-height rows, each row holding equal-width windows, filled in list order.
 * Each window gets the member found by its user id.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bravodex.meetingui.meeting.widget.MeetingLayout;
import com.drabefen.fastmeetingcloud.view.VideoScreenView;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.manager.model.RoomUserState;
import com.drabefen.manager.model.VideoScreenInfo;
import com.ixrodor.meeting.entities.VideoInfo;

import java.util.List;

/**
 * 一页 {@link MeetingLayout} 的布局代理：把这一页的视窗排成宫格，每个视窗是渲染器的位置（VideoScreenView，
 * 显示成员的名字）
 */
public class MeetingLayoutProxy {

    private final MeetingLayout layout;

    public MeetingLayoutProxy(MeetingLayout layout) {
        this.layout = layout;
    }

    /**
     * Lays the windows out in rows of a square grid (the last row may hold fewer); a tap on a
     * window is a tap on the page.
     */
    public void showWindows(List<VideoInfo> windows) {
        // Old windows are dropped first, so repeated calls never stack grids.
        layout.removeAllViews();
        Context context = layout.getContext();
        // Columns are the rounded-up square root of the count. For 5 windows, √5≈2.24 gives 3
        // columns: one row of 3 and one of 2, and the 2 share the full width. An empty list gives
        // 1 column and no rows.
        int columns = Math.max(1, (int) Math.ceil(Math.sqrt(windows.size())));
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < windows.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(context);
                // Height 0 with weight 1 makes every row take an equal share of the page height.
                rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            VideoScreenView window = new VideoScreenView(context);
            window.setClickable(false);
            // A window whose member is not found still takes its slot, but gets no video info.
            RoomUserState user = MeetingSessionManager.getInstance().getUser(windows.get(i).getUserId());
            if (user != null) {
                // The media id is cast to a byte, so only its low 8 bits are kept.
                window.setVideoInfo(new VideoScreenInfo(user, (byte) windows.get(i).getMediaId()));
            }
            row.addView(window, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        layout.addView(rows, new MeetingLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
