/*
 * Plain record of one phone contact: id, nickname and number.
 */
package com.drabefen.nativeapi.adaptor;

/**
 * A contact called into the meeting by phone.
 */
public class CallUserInfo {
    public long id; // 联系人ID
    public String userNickname; // 昵称
    public String userPhoneNumber; // 电话号码
}
