package com.drabefen.fastmeetingcloud;

import com.bravodex.meetingui.meeting.widget.MeetingLayout;

/**
 * 一页 {@link MeetingLayout} 的布局代理，持有它所代理的页面（代码中没有调用它的成员）
 */
public class MeetingLayoutProxy {

    private final MeetingLayout layout;

    public MeetingLayoutProxy(MeetingLayout layout) {
        this.layout = layout;
    }
}
