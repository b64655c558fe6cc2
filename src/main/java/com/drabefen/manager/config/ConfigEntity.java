package com.drabefen.manager.config;

/**
 * Client settings shared across the app; serverIp is the meeting server chosen in the server
 * setting ("" for the default server).
 */
public class ConfigEntity {

    public String serverIp = "";
}
