package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.OnlineUserInfo;

/**
 * Receives the result of a user state query.
 */
public interface QueryUserStateNotify {
    /**
     * Query user state call back.
     *
     * @param eventInfo : instance of {@link OnlineUserInfo}
     */
    void onQueryUserStateCallBack(OnlineUserInfo eventInfo);

}
