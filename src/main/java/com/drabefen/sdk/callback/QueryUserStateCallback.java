/*
 * Receives the OnlineUserInfo produced by an online state query for a user.
 */
package com.drabefen.sdk.callback;

import com.drabefen.nativeapi.adaptor.OnlineUserInfo;

public interface QueryUserStateCallback {

    void onQueryUserState(OnlineUserInfo onlineUserInfo);

}
