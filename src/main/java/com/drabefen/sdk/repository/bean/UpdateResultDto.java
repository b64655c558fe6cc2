/*
 * Read-only answer of the update check: a code and message, whether an update exists and must be
 * taken, and its version and download address. The booleans stay false when never filled.
 */
package com.drabefen.sdk.repository.bean;

/**
 * Answer of the update check: whether a newer version exists and where to get it.
 */
public class UpdateResultDto {

    private int code;

    private String message;

    private boolean hasUpdate;

    private boolean forceUpdate;

    private String version;

    private String downloadUrl;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
