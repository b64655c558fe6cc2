/*
 * Holds the fields of one log upload request as public, mutable fields, with Gson annotations
 * giving each its JSON key, and flattens them into a map of strings through getFieldMap.
 */
package com.drabefen.fastmeetingcloud.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 日志上传参数封装类
 *
 */
public class LogUploadParam implements Serializable {
    @SerializedName("productName")
    public String productName;

    @SerializedName("productVersion")
    public String productVersion;

    @SerializedName("devId")
    public String devId;

    @SerializedName("userId")
    public long userId;

    @SerializedName("userName")
    public String userName;

    @SerializedName("displayName")
    public String displayName;

    @SerializedName("roomId")
    public long roomId;

    @SerializedName("downloadUrl")
    public String downloadUrl;

    @SerializedName("logName")
    public String logName;

    @SerializedName("logType")
    public int logType;

    @SerializedName("createTime")
    public String createTime;

    public LogUploadParam() {
    }

    /**
     * Builds a new map on each call, using the same eleven keys as the serialized names; numeric
     * fields go through String.valueOf, so a userId of 0 becomes "0", while String fields that
     * were never set go in as null values, which HashMap accepts.
     */
    public Map<String, String> getFieldMap() {
        Map<String, String> map = new HashMap<>(11);
        map.put("productName", productName);
        map.put("productVersion", productVersion);
        map.put("devId", devId);
        map.put("userId", String.valueOf(userId));
        map.put("userName", userName);
        map.put("displayName", displayName);
        map.put("roomId", String.valueOf(roomId));
        map.put("downloadUrl", downloadUrl);
        map.put("logName", logName);
        map.put("logType", String.valueOf(logType));
        map.put("createTime", createTime);
        return map;
    }
}
