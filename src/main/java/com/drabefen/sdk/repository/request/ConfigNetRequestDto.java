/*
 * Both values are fixed at construction; the class offers no getters or setters.
 */
package com.drabefen.sdk.repository.request;

/**
 * Body of the network feature request (netConfig): the user's company and the app version.
 */
public class ConfigNetRequestDto {

    private final int companyId;

    private final String appVersion;

    public ConfigNetRequestDto(int companyId, String appVersion) {
        this.companyId = companyId;
        this.appVersion = appVersion;
    }
}
