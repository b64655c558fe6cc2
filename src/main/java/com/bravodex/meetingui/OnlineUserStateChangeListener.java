/*
 * Receives a contact whose online state changed, one contact per call.
 */
package com.bravodex.meetingui;

import com.drabefen.sdk.repository.bean.CompanyUserInfo;

/**
 * 通讯录联系人在线状态变化通知
 */
public interface OnlineUserStateChangeListener {

    void onUserOnlineStateChanged(CompanyUserInfo info);
}
