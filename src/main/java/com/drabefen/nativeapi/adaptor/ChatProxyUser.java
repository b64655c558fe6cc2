/*
 * Names the real sender behind a proxied chat message.
 */
package com.drabefen.nativeapi.adaptor;

/**
 * 代理消息的真实用户
 */
public class ChatProxyUser {
    public String displayName; // 显示名称
}
