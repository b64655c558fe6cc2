/*
 * Custom OkHttp DNS hook that resolves every host name by delegating to Dns.SYSTEM, so results and
 * UnknownHostException match the platform default.
 */
package com.drabefen.sdk.kit.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * 这个类适用于自定义 DNS 解析
 *
 */
public class HstDns implements Dns {

    @Override
    public List<InetAddress> lookup(String s) throws UnknownHostException {
        return Dns.SYSTEM.lookup(s);
    }
}
