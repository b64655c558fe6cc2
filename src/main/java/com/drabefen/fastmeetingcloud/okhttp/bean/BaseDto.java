/*
 * Generic response envelope that Gson fills from the JSON keys resCode, resMessage and result,
 * with the payload typed by T; the NetAPI calls return their results wrapped in it.
 */
package com.drabefen.fastmeetingcloud.okhttp.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 基础数据传输类
 */
public class BaseDto<T> {
    public static final int SUCCESS = 1;

    @SerializedName("resCode")
    private int resCode;

    @SerializedName("resMessage")
    private String resMessage;

    @SerializedName("result")
    private T result;

    public int getResCode() {
        return resCode;
    }

    public String getResMessage() {
        return resMessage;
    }

    public T getResult() {
        return result;
    }
}
