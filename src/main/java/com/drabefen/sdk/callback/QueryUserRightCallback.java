/*
 * Receives one boolean that tells whether the queried account holds the right.
 */
package com.drabefen.sdk.callback;

/**
 * 用于账号权限查询
 */
public interface QueryUserRightCallback {

    void onQueryUserRight(boolean isRight);
}
