/*
 * Carries only the app version, fixed at construction, with no getter.
 */
package com.drabefen.sdk.repository.request;

/**
 * Body of the local feature request (localConfig).
 */
public class ConfigLocalRequestDto {

    private final String appVersion;

    public ConfigLocalRequestDto(String appVersion) {
        this.appVersion = appVersion;
    }
}
