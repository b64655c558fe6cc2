/*
 * Value object for a subtitle sent to meeting-room users; its private constructor means instances
 * come only from Builder.build. Builder starts with defaults (scroll type, top alignment, duration
 * 100, middle font size, color 0, no user list) and build copies every field across, rejecting
 * missing content. The nested annotation types only group the int constants that the builder's
 * parameters are annotated with.
 */
package com.ixrodor.meeting.entities;

import android.text.TextUtils;

import androidx.annotation.ColorInt;

/**
 * 向会议室发送的字幕
 *
 */

public class MeetingRoomSubtitle {
    /**
     * 接收话幕的用户ID列表
     */
    private long[] userList;
    /**
     * 字幕类型，参考{@link SubtitleType}
     */
    private int type;
    /**
     * 滚动标记
     */
    private int rollTime;
    /**
     * 对齐模式，定义在 {@link SubtitleAlign} 中 [0-顶对齐，1居中，2底对齐]
     */
    private int align;
    /**
     * 欲显示时长
     */
    private long duration;
    /**
     * 话幕内容
     */
    private String content;
    /**
     * 字幕颜色，{@link ColorInt}
     */
    private int textColor;
    /**
     * 字幕大小：参考{@link SubtitleFont}
     * 默认为:
     * SubtitleFont.MIDDLE
     */
    private int textSize;


    public int getAlign() {
        return align;
    }

    public String getContent() {
        return content;
    }

    public long getDuration() {
        return duration;
    }

    public int getRollTime() {
        return rollTime;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this
     * subtitle's list; it is null when the builder got no non-empty list.
     */
    public long[] getUserList() {
        return userList;
    }

    private MeetingRoomSubtitle() {

    }

    /**
     * 字幕对齐方式
     */
    public @interface SubtitleAlign {
        /**
         * 顶对齐
         */
        int TOP = 0;
        /**
         * 中对齐
         */
        int CENTER = 1;
        /**
         * 下对齐
         */
        int BOTTOM = 2;
    }

    /**
     * 字幕字体大小
     */
    public @interface SubtitleFont {
        int SMALL = 1;
        int MIDDLE = 2;
        int LARGE = 3;
    }

    /**
     * 字幕的展现类型
     */
    public @interface SubtitleType {
        /**
         * 滚动话幕
         */
        int SCROLL = 0;
        /**
         * 固定字幕
         */
        int SETTLED = 1;
    }

    /**
     * One builder can produce several subtitles; each build copies its current values, and the
     * user-list array is shared between them.
     */
    public static class Builder {

        private long[] userList = null;
        private int type = SubtitleType.SCROLL;
        private int align = SubtitleAlign.TOP;
        private long duration = 100;
        private String content;
        private int rollTime = 0;
        /**
         * As a ColorInt, 0 is fully transparent black in ARGB.
         */
        private int textColor = 0;
        private int textSize = SubtitleFont.MIDDLE;

        public Builder align(@SubtitleAlign int align) {
            this.align = align;
            return this;
        }

        public MeetingRoomSubtitle build() {
            // Null and empty content both throw NullPointerException, so every built subtitle has
            // text.
            if (TextUtils.isEmpty(content)) {
                throw new NullPointerException("Meeting room subtitle can not be null!");
            }

            MeetingRoomSubtitle room = new MeetingRoomSubtitle();
            room.userList = userList;
            room.type = type;
            room.align = align;
            room.duration = duration;
            room.content = content;
            room.rollTime = rollTime;
            room.textColor = textColor;
            room.textSize = textSize;
            return room;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Sets the roll time of the subtitle.
         */
        public Builder rollTime(int rollTime) {
            this.rollTime = rollTime;
            return this;
        }

        public Builder setTextColor(@ColorInt int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextSize(@SubtitleFont int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder type(@SubtitleType int type) {
            this.type = type;
            return this;
        }

        public Builder userList(long[] userList) {
            // A null or empty array is ignored, so any list set earlier stays. A non-empty one is
            // cloned, so later changes to the caller's array do not reach the builder.
            if (userList == null || userList.length == 0) {
                return this;
            }

            this.userList = userList.clone();
            return this;
        }
    }
}
