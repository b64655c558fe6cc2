/*
 * Describes one recognized face: its local feature ID, the person's name, department and position,
 * a feature image string and the face's rectangle.
 */
package com.drabefen.nativeapi.adaptor;

import android.graphics.Rect;

public class FaceInfo {

    /** 本地特征值ID */
    private int faceId;

    /** 姓名 */
    private String displayName;

    /** 部门名称 */
    private String departName;

    /** 职位名称 */
    private String positionName;

    /** 特征图片 */
    private String image;

    /** 矩形区域 */
    private Rect rect;

    public String getDepartName() {
        return departName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getFaceId() {
        return faceId;
    }

    public String getImage() {
        return image;
    }

    public String getPositionName() {
        return positionName;
    }

    /**
     * Returns the stored Rect itself, so a caller that changes it also changes this object.
     */
    public Rect getRect() {
        return rect;
    }

    /**
     * The rectangle prints through Rect's own toString, and null fields print as null.
     */
    @Override
    public String toString() {
        return "FaceInfo{" +
                "faceId=" + faceId +
                ", displayName='" + displayName + '\'' +
                ", departName='" + departName + '\'' +
                ", positionName='" + positionName + '\'' +
                ", image='" + image + '\'' +
                ", rect=" + rect +
                '}';
    }
}
