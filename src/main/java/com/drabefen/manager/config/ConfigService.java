package com.drabefen.manager.config;

/**
 * Holds the one {@link ConfigEntity} of the process.
 */
public class ConfigService {

    private static final ConfigEntity CONFIG_ENTITY = new ConfigEntity();

    public static ConfigEntity getConfigEntityInstance() {
        return CONFIG_ENTITY;
    }
}
