package com.bravodex.meetingui.settings;

/**
 * 邀请状态变化监听，通过 IExternalHolder 注册；代码中没有调用它的成员
 */
public interface OnInviteStateChangedListener {
}
