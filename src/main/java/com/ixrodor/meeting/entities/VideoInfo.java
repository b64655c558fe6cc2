package com.ixrodor.meeting.entities;

/**
 * One video window of the meeting: whose video, which of their media (video channel), whether it
 * is received, and whether the window is highlighted.
 */
public class VideoInfo {

    private final long userId;
    private final int mediaId;
    private boolean receiveVideo;
    private boolean highlight;

    public VideoInfo(long userId, int mediaId) {
        this.userId = userId;
        this.mediaId = mediaId;
    }

    public long getUserId() {
        return userId;
    }

    public int getMediaId() {
        return mediaId;
    }

    public boolean isReceiveVideo() {
        return receiveVideo;
    }

    public void setReceiveVideo(boolean receiveVideo) {
        this.receiveVideo = receiveVideo;
    }

    public boolean getIsHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }
}
