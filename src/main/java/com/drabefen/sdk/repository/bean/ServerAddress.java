/*
 * Describes one service type with its address list and whether all of the addresses apply; the
 * class only reads these fields and never sets them.
 */
package com.drabefen.sdk.repository.bean;

import java.util.List;
import java.util.Map;

/**
 * One entry of the server address list (configAddress): a type key such as "OAUTH_GET_TOKEN" and
 * the addresses serving it.
 */
public class ServerAddress {

    private String type;

    /**
     * True when every address of the list is used (they are joined with ";").
     */
    private boolean multiAddress;

    /**
     * Returned as held, so changes to the list affect this entry.
     */
    private List<Address> addresses;

    public String getType() {
        return type;
    }

    public boolean isMultiAddress() {
        return multiAddress;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    /**
     * An address and its optional attributes (for H5 pages: "terminal" and "page").
     */
    public static class Address {

        private String url;

        /**
         * Can be null when an address has no attributes; FtpAddressCache checks for that.
         */
        private Map<String, Object> attrs;

        public String getUrl() {
            return url;
        }

        public Map<String, Object> getAttrs() {
            return attrs;
        }
    }
}
