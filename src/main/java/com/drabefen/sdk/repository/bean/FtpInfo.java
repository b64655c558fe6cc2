/*
 * FTP account details: server, login credentials, a root directory and separate directories for
 * crash, feedback and report uploads.
 */
package com.drabefen.sdk.repository.bean;

/**
 * ftp账号信息
 */
public class FtpInfo {
    public String ftpServer;

    public String ftpUsername;

    public String ftpPassword;

    public String rootDir;

    public String crashDir;

    public String feedbackDir;

    public String reportDir;

    public String ftpReportName;
}
