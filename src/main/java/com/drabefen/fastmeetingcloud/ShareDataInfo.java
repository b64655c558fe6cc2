/*
 * Plain mutable bean describing one started share: its id, source user id, name and data type,
 * plus the vote info for a vote. Each field starts at 0 or null and holds whatever its setter last
 * stored; no setter checks its value.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.VoteInfo;

/**
 * What a started share is (VoteModel hands it to its start listener): its id and name, the member
 * (or server) it came from, its data type and, for a vote, the vote.
 */
public class ShareDataInfo {

    private long id;
    private long sourceUserId;
    private String name;
    private RoomWndState.DataType dataType;
    /**
     * Stays null unless setVoteInfo runs, as any object field does when its setter is not called.
     */
    private VoteInfo voteInfo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSourceUserId() {
        return sourceUserId;
    }

    public void setSourceUserId(long sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RoomWndState.DataType getDataType() {
        return dataType;
    }

    public void setDataType(RoomWndState.DataType dataType) {
        this.dataType = dataType;
    }

    public VoteInfo getVoteInfo() {
        return voteInfo;
    }

    public void setVoteInfo(VoteInfo voteInfo) {
        this.voteInfo = voteInfo;
    }
}
