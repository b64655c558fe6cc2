/*
 * Plain serializable bean passed as an intent extra; LoginManagerDialog reads it back under
 * join_param.
 */
package com.drabefen.fastmeetingcloud.domain;

import java.io.Serializable;

/**
 * How a room is to be joined: the join type, whether the room goes into the join history, and
 * whether the microphone and camera start on.
 */
public class JoinRoomParam implements Serializable {

    /**
     * Passed unchanged into JoinMeetingParam; LoginManagerDialog uses 0 when no param object
     * arrived.
     */
    private int joinType;
    /**
     * When true, LoginManagerDialog reports the room to the join history after the room is
     * entered.
     */
    private boolean saveFlag;
    /**
     * Like videoEnable, this defaults to false until a setter is called.
     */
    private boolean audioEnable;
    private boolean videoEnable;

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public boolean isSaveFlag() {
        return saveFlag;
    }

    public void setSaveFlag(boolean saveFlag) {
        this.saveFlag = saveFlag;
    }

    public boolean isAudioEnable() {
        return audioEnable;
    }

    public void setAudioEnable(boolean audioEnable) {
        this.audioEnable = audioEnable;
    }

    public boolean isVideoEnable() {
        return videoEnable;
    }

    public void setVideoEnable(boolean videoEnable) {
        this.videoEnable = videoEnable;
    }
}
