/*
 * Mutable client settings with public fields, shared as one instance through ConfigService.
 */
package com.drabefen.manager.config;

/**
 * Client settings shared across the app; serverIp is the meeting server chosen in the server
 * setting ("" for the default server).
 */
public class ConfigEntity {

    /**
     * Not saved or loaded by ConfigService.
     */
    public String serverIp = "";

    /**
     * The room the saved video settings belong to, and whether they are valid for the room being
     * entered (the same room as last time).
     */
    public long roomID;
    public boolean isConfigValid;
}
