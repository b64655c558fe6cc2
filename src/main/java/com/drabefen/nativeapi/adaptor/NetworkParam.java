/*
 * Server port settings; dwServerPort counts only when isSetServerPort is true.
 */
package com.drabefen.nativeapi.adaptor;

/**
 * 网络参数
 */
public class NetworkParam {
    public boolean isSetServerPort; // 是否手动设置了服务器端口
    public int dwServerPort; // 服务器端口
}
