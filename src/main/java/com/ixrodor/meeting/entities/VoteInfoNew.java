/*
 * Records one vote, with a fixed id and creator and a name, state, start time and duration that
 * setters can update. equals and hashCode use only the id, so hash-based collections treat an
 * updated copy of a vote as the same entry. The int constants list the state codes, held in a long
 * field.
 */
package com.ixrodor.meeting.entities;

import androidx.annotation.Nullable;

public class VoteInfoNew {

    /**
     * IDMC -- 停止
     */
    public static final int STOP = 0;
    /**
     * IDMC -- 等待开始
     */
    public static final int WAIT_START = 1;
    /**
     * IDMC -- 投票中
     */
    public static final int VOTING = 2;
    /**
     * IDMC -- 已关闭
     */
    public static final int CLOSE = 3;
    /**
     * IDMC -- 暂停
     */
    public static final int PAUSE = 4;

    /**
     * 投票id
     */
    private final long id;

    /**
     * 投票标题
     */
    private String name;

    /**
     * 发起者id
     */
    private final long creatorId;

    /**
     * 投票持续时间
     */
    private long duration;

    /**
     * 投票状态
     */
    private long state;

    /**
     * 投票开始时间
     */
    private long startupTime;

    /**
     * Argument order (id, creatorId, name, state, startupTime, duration) differs from field order;
     * swapping the long arguments compiles silently.
     */
    public VoteInfoNew(long id, long creatorId, String name, long state, long startupTime, long duration) {
        this.id = id;
        this.creatorId = creatorId;
        this.name = name;
        this.state = state;
        this.startupTime = startupTime;
        this.duration = duration;
    }

    /**
     * Compares ids only. null fails the instanceof test and returns false, and a subclass instance
     * with the same id counts as equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof VoteInfoNew)) {
            return false;
        }

        return ((VoteInfoNew) obj).id == id;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public long getDuration() {
        return duration;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getStartupTime() {
        return startupTime;
    }

    public long getState() {
        return state;
    }

    /**
     * Truncates the id to int, so ids that differ only above bit 31 share a hash, for example 1
     * and 2^32 + 1, while equals still tells them apart.
     */
    @Override
    public int hashCode() {
        return (int) id;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartupTime(long startupTime) {
        this.startupTime = startupTime;
    }

    public void setState(long state) {
        this.state = state;
    }
}
