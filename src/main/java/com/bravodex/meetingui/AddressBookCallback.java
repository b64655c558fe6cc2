package com.bravodex.meetingui;

/**
 * {@link IExternalHolder#loadOrganizationTree(long, AddressBookCallback)} 的结果回调；
 * 代码中没有调用它的成员
 */
public interface AddressBookCallback {
}
