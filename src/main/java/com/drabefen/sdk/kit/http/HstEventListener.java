/*
 * Records wall-clock timestamps for the phases of one OkHttp call by overriding EventListener
 * callbacks: DNS, connect, request headers and body, response headers and body. Each start or end
 * callback stores System.currentTimeMillis in its own field. callEnd and callFailed both stamp the
 * end of the call and then invoke logTimings. Connection acquire and release, connect failure and
 * TLS events are overridden without recording anything.
 */
package com.drabefen.sdk.kit.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 这个类适用于统计 http 请求相关时间
 *
 */
public class HstEventListener extends EventListener {

    /**
     * The Call given at construction; inside each callback the call parameter shadows this field.
     */
    private Call call = null;

    /**
     * All times are milliseconds since the epoch and stay 0 until their event fires. A phase that
     * never runs, such as DNS when a pooled connection is reused, leaves both of its fields at 0.
     */
    private long callStartTime, callEndTime;
    private long dnsStartTime, dnsEndTime;
    private long connectStartTime, connectEndTime;
    private long requestHeadersStartTime, requestHeadersEndTime;
    private long requestBodyStartTime, requestBodyEndTime;
    private long responseHeadersStartTime, responseHeadersEndTime;
    private long responseBodyStartTime, responseBodyEndTime;

    public HstEventListener(Call call) {
        this.call = call;
    }

    private void logTimings() {

    }

    @Override
    public void callEnd(Call call) {
        // The success path and the failure path both set callEndTime before logging, so
        // callEndTime minus callStartTime is the total duration either way, e.g. start 1000 and
        // end 1350 gives 350 ms.
        callEndTime = System.currentTimeMillis();
        logTimings();
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        callEndTime = System.currentTimeMillis();
        logTimings();
    }

    @Override
    public void callStart(Call call) {
        callStartTime = System.currentTimeMillis();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        connectEndTime = System.currentTimeMillis();
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {

    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        connectStartTime = System.currentTimeMillis();
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {

    }

    @Override
    public void connectionReleased(Call call, Connection connection) {

    }

    @Override
    public void dnsEnd(Call call, String s, List<InetAddress> list) {
        dnsEndTime = System.currentTimeMillis();
    }

    @Override
    public void dnsStart(Call call, String s) {
        dnsStartTime = System.currentTimeMillis();
    }

    @Override
    public void requestBodyEnd(Call call, long bytesWritten) {
        requestBodyEndTime = System.currentTimeMillis();
    }

    @Override
    public void requestBodyStart(Call call) {
        requestBodyStartTime = System.currentTimeMillis();
    }

    @Override
    public void requestFailed(Call call, IOException ioe) {
        // A failed request also stamps requestBodyEndTime, so the request interval ends at the
        // failure.
        requestBodyEndTime = System.currentTimeMillis();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        requestHeadersEndTime = System.currentTimeMillis();
    }

    @Override
    public void requestHeadersStart(Call call) {
        requestHeadersStartTime = System.currentTimeMillis();
    }

    @Override
    public void responseBodyEnd(Call call, long bytesRead) {
        responseBodyEndTime = System.currentTimeMillis();
    }

    @Override
    public void responseBodyStart(Call call) {
        responseBodyStartTime = System.currentTimeMillis();
    }

    @Override
    public void responseFailed(Call call, IOException ioe) {
        // A failed response likewise stamps responseBodyEndTime.
        responseBodyEndTime = System.currentTimeMillis();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        responseHeadersEndTime = System.currentTimeMillis();
    }

    @Override
    public void responseHeadersStart(Call call) {
        responseHeadersStartTime = System.currentTimeMillis();
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {

    }

    @Override
    public void secureConnectStart(Call call) {

    }
}
