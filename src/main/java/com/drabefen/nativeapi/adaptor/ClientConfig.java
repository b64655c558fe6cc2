/*
 * Startup settings the engine fills from configuration: default servers, product identity and the
 * room settings.
 */
package com.drabefen.nativeapi.adaptor;

/**
 * 客户端配置, read by the engine from the config XML given to MeetingCore.init.
 */
public class ClientConfig {
    public String[] lsDefServer; // 默认服务器
    public String strClientVersion; // 客户端版本
    public String strProductID; // 产品ID
    public String strProductName; // 产品名称
    /**
     * The room settings nested in the client settings.
     */
    public RoomConfig config; // 房间配置
}
