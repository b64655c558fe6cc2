/*
 * Holds one hand-set server's connection details and what that server reported; nothing here
 * changes the fields after construction.
 */
package com.drabefen.sdk.server;

/**
 * A meeting server the user set by hand: host and port, the platform caption and server version
 * it reported, and the REST base address that answered for it.
 */
public class ServerAddressInfo {

    private String host;
    private String port;
    private String caption;
    private String version;
    private String baseUrl;

    public ServerAddressInfo(String host, String port, String caption, String version, String baseUrl) {
        this.host = host;
        this.port = port;
        this.caption = caption;
        this.version = version;
        this.baseUrl = baseUrl;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public String getCaption() {
        return caption;
    }

    public String getVersion() {
        return version;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Same server: same host and port.
     */
    public boolean isSameServer(ServerAddressInfo other) {
        // Ports are compared as text, so "80" and "080" count as different servers. Caption,
        // version and base address play no part, so saveOrUpdateServer replaces an entry even when
        // its version differs.
        return other != null && host.equals(other.host) && port.equals(other.port);
    }
}
