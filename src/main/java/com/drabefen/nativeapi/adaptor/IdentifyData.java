/*
 * Result of face identification for one video stream: the video's user and stream IDs, a time
 * value, the frame width and height, and the faces found, exposed through getters only.
 */
package com.drabefen.nativeapi.adaptor;

import java.util.Arrays;

public class IdentifyData {

    private long videoUserId;
    private int videoId;
    private long time;
    private int width;
    private int height;
    private FaceInfo[] list;

    public int getHeight() {
        return height;
    }

    public FaceInfo[] getList() {
        return list;
    }

    public long getTime() {
        return time;
    }

    public int getVideoId() {
        return videoId;
    }

    public long getVideoUserId() {
        return videoUserId;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Arrays.toString prints each FaceInfo through its own toString, and prints null when there is
     * no list.
     */
    @Override
    public String toString() {
        return "IdentifyData{" +
                "videoUserId=" + videoUserId +
                ", videoId=" + videoId +
                ", temp=" + time +
                ", width=" + width +
                ", height=" + height +
                ", list=" + Arrays.toString(list) +
                '}';
    }
}
