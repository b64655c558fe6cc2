package com.tbruyelle.rxpermissions2;

/*
 * Stand-in for RxPermissions' (com.github.tbruyelle:rxpermissions, not served by Maven Central)
 * Permission: one permission's answer, as the library hands it on.
 */
public class Permission {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    /**
     * There is no equals, hashCode or toString here, unlike the library's Permission.
     */
    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
