/*
 * Data of one running vote: id, name, description, creator, voter count, duration, whether voters
 * are named, and its questions. Only voteId and startTime have setters; the other fields are read
 * through getters or set directly.
 */
package com.drabefen.nativeapi.adaptor;

import java.util.ArrayList;

/**
 * 投票信息, filled by the engine when a vote starts; startTime is stamped locally.
 */
public class VoteInfo {
    public long voteId;
    public String voteName;
    public String voteDesc;
    public long createUserId;
    public int allUserCount;
    public int durationMinute;
    public boolean rememNameVote; // 是否记名投票
    /**
     * The vote's questions; VoteItemResult.itemIndex indexes into this list, and it may be null if
     * never filled.
     */
    public ArrayList<VoteItem> voteItems;
    /**
     * No getter here; stays 0 until setStartTime is called.
     */
    public long startTime;

    public long getVoteId() {
        return voteId;
    }

    public void setVoteId(long voteId) {
        this.voteId = voteId;
    }

    public String getVoteName() {
        return voteName;
    }

    public String getVoteDesc() {
        return voteDesc;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public int getAllUserCount() {
        return allUserCount;
    }

    public int getDurationMinute() {
        return durationMinute;
    }

    public boolean isRememNameVote() {
        return rememNameVote;
    }

    public ArrayList<VoteItem> getVoteItems() {
        return voteItems;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
