/*
 * Holds a registration response as read by Gson: a result code and message, optional per-field
 * error texts in ErrorInfo, and room, product and trial details. All members are plain getters and
 * setters with no validation.
 */
package com.drabefen.fastmeetingcloud.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterResult implements Serializable {


    /**
     * This is a primitive, so a response that has no resCode key reads as 0.
     */
    @SerializedName("resCode")
    private int resCode;
    @SerializedName("resMessage")
    private String resMessage;

    /**
     * Null when the response has no errorInfo object.
     */
    @SerializedName("errorInfo")
    private ErrorInfo errorInfo;

    @SerializedName("roomId")
    private int roomId;

    @SerializedName("productName")
    private String productName;

    /**
     * tryDays and tryPoint are primitives, so each reads as 0 when the response leaves it out.
     */
    @SerializedName("tryDays")
    private int tryDays;

    @SerializedName("tryPoint")
    private int tryPoint;

    @SerializedName("validityPeriodMsg")
    private String validityPeriodMsg;

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public String getProductName() {
        return productName;
    }

    public int getResCode() {
        return resCode;
    }

    public String getResMessage() {
        return resMessage;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getTryDays() {
        return tryDays;
    }

    public int getTryPoint() {
        return tryPoint;
    }

    public String getValidityPeriodMsg() {
        return validityPeriodMsg;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public void setResMessage(String resMessage) {
        this.resMessage = resMessage;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setTryDays(int tryDays) {
        this.tryDays = tryDays;
    }

    public void setTryPoint(int tryPoint) {
        this.tryPoint = tryPoint;
    }

    public void setValidityPeriodMsg(String validityPeriodMsg) {
        this.validityPeriodMsg = validityPeriodMsg;
    }

    /**
     * This is an inner class, not a static one, so every instance belongs to an enclosing
     * RegisterResult. Its fields have no SerializedName, so under Gson's default naming the JSON
     * keys must be mobileMsg and verifyCodeMsg exactly.
     */
    public class ErrorInfo {

        private String mobileMsg;
        private String verifyCodeMsg;

        public String getMobileMsg() {
            return mobileMsg;
        }

        public String getVerifyCodeMsg() {
            return verifyCodeMsg;
        }

        public void setMobileMsg(String mobileMsg) {
            this.mobileMsg = mobileMsg;
        }

        public void setVerifyCodeMsg(String verifyCodeMsg) {
            this.verifyCodeMsg = verifyCodeMsg;
        }
    }

}
