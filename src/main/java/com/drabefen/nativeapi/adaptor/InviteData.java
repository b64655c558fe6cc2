/*
 * Carries one meeting invitation: meeting and room details, a proxy user, numeric and display
 * invite codes, an invite type, a force flag and the inviter. Most fields are public and also have
 * getters and setters, while displayInviteCode is private and reached only through its getter and
 * setter.
 */
package com.drabefen.nativeapi.adaptor;

public class InviteData {
    /**
     * These three constants are the values meant for inviteType (audio, video or none), though the
     * public int field itself takes any number.
     */
    public static final int INVITE_AUDIO = 0;
    public static final int INVITE_VIDEO = 1;
    public static final int INVITE_NONE = 2;

    public long meetingId;
    public long roomCreateTime;
    public long proxyUserId;
    public long inviteCode;
    public int inviteType;
    /**
     * Kept apart from the numeric inviteCode, and nothing here derives one from the other.
     */
    private String displayInviteCode;
    public long roomCompanyId;
    public boolean force;
    /**
     * Stays null until setInviter is called or the field is assigned directly.
     */
    public Inviter inviter;

    public String getDisplayInviteCode() {
        return displayInviteCode;
    }

    public long getInviteCode() {
        return inviteCode;
    }

    public int getInviteType() {
        return inviteType;
    }

    public Inviter getInviter() {
        return inviter;
    }

    public long getMeetingId() {
        return meetingId;
    }

    public long getProxyUserId() {
        return proxyUserId;
    }

    public long getRoomCompanyId() {
        return roomCompanyId;
    }

    public long getRoomCreateTime() {
        return roomCreateTime;
    }

    public boolean isForce() {
        return force;
    }

    public void setDisplayInviteCode(String displayInviteCode) {
        this.displayInviteCode = displayInviteCode;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setInviteCode(long inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public void setInviter(Inviter inviter) {
        this.inviter = inviter;
    }

    public void setMeetingId(long meetingId) {
        this.meetingId = meetingId;
    }

    public void setProxyUserId(long proxyUserId) {
        this.proxyUserId = proxyUserId;
    }

    public void setRoomCompanyId(long roomCompanyId) {
        this.roomCompanyId = roomCompanyId;
    }

    public void setRoomCreateTime(long roomCreateTime) {
        this.roomCreateTime = roomCreateTime;
    }
}
