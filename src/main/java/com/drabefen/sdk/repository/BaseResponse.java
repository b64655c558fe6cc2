/*
 * Generic reply envelope: four payload slots of type T (result, roomInfo, roomList, userInfo) sit
 * beside two code and message pairs and a total count. The static newInstance builds a failure
 * reply holding only resCode and resMessage. The setters cover just code, message, resCode and
 * result.
 */
package com.drabefen.sdk.repository;

public class BaseResponse<T> {

    private T result;
    private int code;
    private String message;
    private int resCode;
    private String resMessage;
    private T roomInfo;
    private T roomList;
    private int totalCount;
    private T userInfo;


    public T getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getResCode() {
        return resCode;
    }

    public String getResMessage() {
        return resMessage;
    }

    public T getRoomInfo() {
        return roomInfo;
    }

    public T getRoomList() {
        return roomList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public T getUserInfo() {
        return userInfo;
    }

    public static <N> BaseResponse<N> newInstance(int retCode, String failMsg) {
        BaseResponse<N> response = new BaseResponse<>();

        response.resCode = retCode;
        response.resMessage = failMsg;
        return response;
    }

    /**
     * Ignores this object's own fields: only newResponse's resCode and resMessage are copied into
     * a fresh response retyped to N, so code, message, totalCount and every payload stay null or
     * 0.
     */
    public <N> BaseResponse<N> newInstance(BaseResponse newResponse) {
        BaseResponse<N> response = new BaseResponse<>();
        response.resCode = newResponse.resCode;
        response.resMessage = newResponse.resMessage;
        return response;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
