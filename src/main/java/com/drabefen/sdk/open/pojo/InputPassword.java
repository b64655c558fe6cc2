/*
 * Callback that hands over a password together with a flag saying whether it is local.
 */
package com.drabefen.sdk.open.pojo;

public interface InputPassword {

    void inputPassword(boolean isLocalPassword, String password);
}
