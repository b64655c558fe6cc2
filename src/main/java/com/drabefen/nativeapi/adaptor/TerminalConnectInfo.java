/*
 * Mutable holder for a terminal's address, token and port, with no validation.
 */
package com.drabefen.nativeapi.adaptor;

/**
 * 终端连接信息
 */
public class TerminalConnectInfo {
    public String address;
    public String token;
    public int port;
}
