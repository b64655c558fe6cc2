package com.drabefen.sdk.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds third-party interface addresses. getAddress needs setThirdNetApiAddress to have been
 * called first.
 */
public class ThirdServerManager {

    private String        host;

    private boolean third;

    private Map<String, String> thirdNetApiAddresses;

    public String getAddress(String key) {
        String urlTmp = thirdNetApiAddresses.get(key);

        if (urlTmp == null) return "";

        // A value containing "http" anywhere is used as is; otherwise host is prepended, which is
        // "null" text if setUrlAndHost was never called.
        if (urlTmp.contains("http")) {
            return urlTmp;
        } else {
            return host + urlTmp;
        }
    }

    public boolean isThird() {
        return third;
    }

    public void setThird(boolean third) {
        this.third = third;
    }

    public void setThirdNetApiAddress(HashMap<String, String> thirdNetApiAddress) {
        this.thirdNetApiAddresses = thirdNetApiAddress;
    }

    public void setUrlAndHost(String host) {
        this.host = host;
    }
}
