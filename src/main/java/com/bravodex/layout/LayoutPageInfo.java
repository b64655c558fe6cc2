/*
 * Carries the description of one layout page for one screen: the layout type, paging position,
 * optional share, the video windows and the flags that shape rendering. Values are fixed at
 * construction and have no setters; the shorter constructor fills screen with 1 and delegates to
 * the full one. displayWndCount and getFocusPos derive values from the share and the window list,
 * and toString prints a one-line summary followed by the share and each window.
 */
package com.bravodex.layout;

import com.ixrodor.meeting.entities.BaseShareBean;
import com.ixrodor.meeting.entities.VideoInfo;
import androidx.annotation.NonNull;

import java.util.List;

public class LayoutPageInfo {

    // 屏幕索引
    private int screen;
    // 布局类型
    private LayoutType layoutType;
    // 当前页索引
    private int page;
    // 总页数
    private int pageCount;
    // 共享信息
    private BaseShareBean shareBean;
    // 视窗信息
    private List<VideoInfo> windows;
    // 视频总数
    private int wndCount;
    // 共享总数
    private int shareCount;
    // 全屏位置
    private int fullScreenPos;
    // 是否强制跟随
    private boolean forceFollow;
    // 是否平铺头像
    private boolean userAvatar;
    // 激励信息
    private boolean motivation;

    public LayoutPageInfo(
            LayoutType layoutType,
            int page,
            int pageCount,
            BaseShareBean shareBean,
            List<VideoInfo> windows,
            int wndCount,
            int shareCount,
            int fullScreenPos,
            boolean forceFollow,
            boolean userAvatar,
            boolean motivation) {
        // Every argument passes through unchanged; only screen is added, as 1.
        this(1,
                layoutType,
                page,
                pageCount,
                shareBean,
                windows,
                wndCount,
                shareCount,
                fullScreenPos,
                forceFollow,
                userAvatar,
                motivation);
    }

    public LayoutPageInfo(
            int screen,
            LayoutType layoutType,
            int page,
            int pageCount,
            BaseShareBean shareBean,
            List<VideoInfo> windows,
            int wndCount,
            int shareCount,
            int fullScreenPos,
            boolean forceFollow,
            boolean userAvatar,
            boolean motivation) {
        this.screen = screen;
        this.layoutType = layoutType;
        this.page = page;
        this.pageCount = pageCount;
        this.shareBean = shareBean;
        // The caller's list is kept by reference, so later changes to it show through getWindows
        // and the derived values.
        this.windows = windows;
        // Held separately from windows; nothing here keeps it equal to windows.size().
        this.wndCount = wndCount;
        this.shareCount = shareCount;
        this.fullScreenPos = fullScreenPos;
        this.forceFollow = forceFollow;
        this.userAvatar = userAvatar;
        this.motivation = motivation;
    }

    /**
     * 计算渲染的目标数量
     */
    public int displayWndCount() {
        // Example: a share plus four windows gives 5, and no share with an empty list gives 0;
        // windows must not be null.
        return (shareBean == null ? 0 : 1) + windows.size();
    }

    public LayoutType getLayoutType() {
        return layoutType;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getFullScreenPos() {
        return fullScreenPos;
    }

    public int getScreen() {
        return screen;
    }

    public BaseShareBean getShareBean() {
        return shareBean;
    }

    public List<VideoInfo> getWindows() {
        return windows;
    }

    public int getWndCount() {
        return wndCount;
    }

    /**
     * Returns the position of the first highlighted window, e.g. flags false, true, true give 1;
     * -1 when none is highlighted or the list is empty.
     */
    public int getFocusPos() {
        int index = 0;
        for (VideoInfo window : windows) {
            if (window.getIsHighlight()) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public boolean isForceFollow() {
        return forceFollow;
    }

    public boolean isUserAvatar() {
        return userAvatar;
    }

    public boolean isMotivation() {
        return motivation;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder infoBuilder = new StringBuilder();
        // The summary shows the share only as 0 or 1 and the windows only as a size; forceFollow,
        // userAvatar and motivation are not printed.
        infoBuilder.append("{")
                .append("screen:")
                .append(screen)
                .append(", ")
                .append("layout:")
                .append(layoutType)
                .append(", ")
                .append("page:")
                .append(page)
                .append(", ")
                .append("pageCount:")
                .append(pageCount)
                .append(", ")
                .append("share:")
                .append(shareBean == null ? 0 : 1)
                .append(", ")
                .append("windows:")
                .append(windows.size())
                .append(", ")
                .append("wndCount:")
                .append(wndCount)
                .append(", ")
                .append("shareCount:")
                .append(shareCount)
                .append(", ")
                .append("fullScreenPos:")
                .append(fullScreenPos)
                .append(",\n")
                .append("shareBean=")
                .append(shareBean)
                .append(",\n");
        // Each window is printed on its own line through its own toString.
        if (windows != null) {
            for (VideoInfo window : windows) {
                infoBuilder.append(window).append(",\n");
            }
        }
        infoBuilder.append("}");
        return infoBuilder.toString();
    }
}
