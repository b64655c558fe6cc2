/*
 * Builds the FTP settings from the first address of the list and keeps them for readers on any
 * thread.
 */
package com.drabefen.sdk.server;

import com.drabefen.sdk.repository.bean.FtpInfo;
import com.drabefen.sdk.repository.bean.ServerAddress;

import java.util.List;
import java.util.Map;

/**
 * The FTP server for crash, feedback and report files (address type "ERR_HOMEPAGE").
 */
public class FtpAddressCache {

    /**
     * Volatile, and only replaced whole, so a reader sees either the old settings or the fully
     * built new ones.
     */
    private volatile FtpInfo ftpInfo;

    public FtpInfo getFtpInfo() {
        return ftpInfo;
    }

    public void setFtpInfo(FtpInfo ftpInfo) {
        this.ftpInfo = ftpInfo;
    }

    /**
     * Takes the first address as the FTP server; its attributes give the account and directories
     * under the FtpInfo field names.
     */
    public void saveFtpAddress(List<ServerAddress.Address> addresses) {
        // A null or empty list keeps the settings already held.
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        ServerAddress.Address address = addresses.get(0);
        FtpInfo info = new FtpInfo();
        info.ftpServer = address.getUrl();
        Map<String, Object> attrs = address.getAttrs();
        // Without attributes, only the server address is set.
        if (attrs != null) {
            info.ftpUsername = text(attrs.get("ftpUsername"));
            info.ftpPassword = text(attrs.get("ftpPassword"));
            info.rootDir = text(attrs.get("rootDir"));
            info.crashDir = text(attrs.get("crashDir"));
            info.feedbackDir = text(attrs.get("feedbackDir"));
            info.reportDir = text(attrs.get("reportDir"));
            info.ftpReportName = text(attrs.get("ftpReportName"));
        }
        ftpInfo = info;
    }

    private static String text(Object value) {
        // Missing keys give null; values that are not text become their toString text.
        return value != null ? value.toString() : null;
    }
}
