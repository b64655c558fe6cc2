/*
 * Looks the key up through ServerManager's getPrivateAddress and returns its answer unchanged.
 */
package com.drabefen.sdk.server;

/**
 * Where the default (public) platform takes client reports: the address of the key in the
 * assets network.xml.
 */
public class ErrorReportAddress {

    public static String getReportAddress(String key) {
        return ServerManager.getInstance().getPrivateAddress(key);
    }
}
