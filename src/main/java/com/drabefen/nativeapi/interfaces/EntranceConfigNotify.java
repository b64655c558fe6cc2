/*
 * Receives the entrance server's answer as a failure code or as a platform type, a version and a
 * list of config center addresses.
 */
package com.drabefen.nativeapi.interfaces;

/**
 * Called by the engine, on its own thread, with the answer of the entrance server.
 */
public interface EntranceConfigNotify {

    /**
     * error is the engine's failure code.
     */
    void onEntranceConfigFailed(int error);

    /**
     * @param pltType        "public" or "private"
     * @param serverVersion  服务器版本
     * @param confCenterAddr 配置中心地址，以";"分隔
     */
    void onEntranceConfigRep(String pltType, String serverVersion, String confCenterAddr);
}
