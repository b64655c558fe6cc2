/*
 * Immutable request values: company id, product name and app version are set once in the
 * constructor and never exposed.
 */
package com.drabefen.sdk.repository.request;

/**
 * Body of the update check: which product, version and company asks.
 */
public class UpdateRequestDto {

    private final int companyId;

    private final String productName;

    private final String appVersion;

    public UpdateRequestDto(int companyId, String productName, String appVersion) {
        this.companyId = companyId;
        this.productName = productName;
        this.appVersion = appVersion;
    }
}
