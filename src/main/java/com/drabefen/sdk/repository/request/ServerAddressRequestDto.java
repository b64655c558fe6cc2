/*
 * Holds just the app version, set once in the constructor and never exposed.
 */
package com.drabefen.sdk.repository.request;

/**
 * Body of the server address list request (configAddress).
 */
public class ServerAddressRequestDto {

    private final String appVersion;

    public ServerAddressRequestDto(String appVersion) {
        this.appVersion = appVersion;
    }
}
