/*
 * Carries only the bound user id; the class itself never sets it.
 */
package com.drabefen.sdk.repository.bean;

/**
 * Answer of the device activation: the user account the device was bound to.
 */
public class ActiveDeviceModel {

    private String userId;

    public String getUserId() {
        return userId;
    }
}
