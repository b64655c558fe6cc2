/*
 * Gson target for the expiry answer; GlobalData keeps the latest instance for the screens.
 */
package com.drabefen.fastmeetingcloud.domain;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer on the expiry of the user's product: the reminder text to show, empty when
 * nothing is due.
 */
public class ProductInfo {

    @SerializedName("remindInfo")
    private String remindInfo;

    /**
     * Besides the empty text when nothing is due, this is null if the key is missing.
     */
    public String getRemindInfo() {
        return remindInfo;
    }
}
