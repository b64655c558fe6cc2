/*
 * Holds one row of the meeting schedule: the type code, title, detail and room id are fixed by the
 * constructor, while the subtitle starts null and is filled in later by
 * MeetingScheduleWidget.setMeetings.
 */
package com.drabefen.fastmeetingcloud.widget.meetingschedule;

/**
 * A row of the meeting schedule list.
 */
public class MeetingEntity {

    /**
     * The meeting is running now.
     */
    public static final int TYPE_IN_PROGRESS = 0;
    /**
     * The meeting starts later today.
     */
    public static final int TYPE_TODAY = 1;
    /**
     * The meeting is on a later day.
     */
    public static final int TYPE_LATER = 2;

    private final int type;
    private final String title;
    /**
     * The only mutable field; it stays null when the widget holds no subtitle line at this row's
     * index in the whole list.
     */
    private String subtitle;
    private final String detail;
    private final long roomId;

    public MeetingEntity(int type, String title, String detail, long roomId) {
        this.type = type;
        this.title = title;
        this.detail = detail;
        this.roomId = roomId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDetail() {
        return detail;
    }

    public long getRoomId() {
        return roomId;
    }
}
