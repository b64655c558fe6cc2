/*
 * Singleton without state whose every call builds a new UpdateRequestDto from the given company
 * ID, the product name from ClientConfigUtils and the app's version name from DeviceUtils, all
 * read afresh each time.
 */
package com.drabefen.fastmeetingcloud.model.updatecenter;

import com.drabefen.sdk.repository.request.UpdateRequestDto;
import com.drabefen.sdk.utils.ClientConfigUtils;
import com.drabefen.sdk.utils.DeviceUtils;

/**
 * Builds the update check request of this client: its product (from the client config) and
 * installed version.
 */
public class UpdateCenterModel {

    private static final UpdateCenterModel INSTANCE = new UpdateCenterModel();

    public static UpdateCenterModel getInstance() {
        return INSTANCE;
    }

    public UpdateRequestDto getUpdateRequestDto(int companyId) {
        return new UpdateRequestDto(companyId, ClientConfigUtils.getProductName(), DeviceUtils.getAppVersionName());
    }
}
