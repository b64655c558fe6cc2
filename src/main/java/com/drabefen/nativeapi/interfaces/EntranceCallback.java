package com.drabefen.nativeapi.interfaces;

/**
 * Result of EntranceConfig.requestEntranceConfig, delivered on the looper the request named.
 */
public interface EntranceCallback {

    /**
     * @param error EntranceConfig.TIMEOUT, UNKNOWN or the engine's error code
     */
    void onEntranceRequestFailed(int error);

    /**
     * @param platformType        EntranceConfig.SERVER_PUBLIC or SERVER_PRIVATE
     * @param serverVersion       服务器版本，可能为null
     * @param configCenterAddress 配置中心地址，以";"分隔
     */
    void onEntranceRequestRep(String platformType, String serverVersion, String configCenterAddress);
}
