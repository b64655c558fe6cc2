/*
 * Read-only result of a face feature operation: a result code, local and database feature IDs,
 * person details and an image reference. It has getters only, and its identity is defined by the
 * two IDs.
 */
package com.drabefen.nativeapi.adaptor;

import java.util.Objects;

public final class FaceFeatureData {

    /**
     * Compare getResult with this value to detect success.
     */
    public static final int RESULT_OK = 0;

    /** 0：操作成功 */
    private int result;

    /** 本地特征值ID*/
    private int localFaceId;

    /** 数据库中特征值ID */
    private int faceId;

    private String userName;
    private String departName;
    private String positionName;
    /** 特征图片 */
    private String imageFile;

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;

        if (object instanceof FaceFeatureData) {
            FaceFeatureData data = (FaceFeatureData) object;
            // Two records are equal when localFaceId and faceId both match, whatever their names,
            // image or result, so a matching local ID with a different database ID is not equal.
            return localFaceId == data.localFaceId && faceId == data.faceId;
        }
        return super.equals(object);
    }

    public String getDepartName() {
        return departName;
    }

    public int getFaceId() {
        return faceId;
    }

    public String getImageFile() {
        return imageFile;
    }

    public int getLocalFaceId() {
        return localFaceId;
    }

    public String getPositionName() {
        return positionName;
    }

    public int getResult() {
        return result;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public int hashCode() {
        // Hashes the same two IDs that equals compares, so equal records produce equal hashes.
        return Objects.hash(localFaceId, faceId);
    }

    @Override
    public String toString() {
        return "FaceFeatureData{" +
                "result=" + result +
                ", localFaceId=" + localFaceId +
                ", faceId=" + faceId +
                ", userName='" + userName + '\'' +
                ", departName='" + departName + '\'' +
                ", positionName='" + positionName + '\'' +
                ", imageFile='" + imageFile + '\'' +
                '}';
    }
}
