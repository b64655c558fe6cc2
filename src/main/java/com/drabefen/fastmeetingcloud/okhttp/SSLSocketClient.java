/*
 * Builds a TLS SSLSocketFactory whose only trust manager is the SDK's NaiveTrustManager, and
 * returns the platform's default HostnameVerifier for checking host names.
 */
package com.drabefen.fastmeetingcloud.okhttp;

import com.drabefen.sdk.kit.http.NaiveTrustManager;

import java.security.GeneralSecurityException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * TLS set-up for downloads from servers other than the vendor's: sockets checked by
 * NaiveTrustManager, host names by the platform's verifier.
 */
public class SSLSocketClient {

    private SSLSocketClient() {}

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // A null key manager array and a null SecureRandom make SSLContext use its defaults,
            // and a new context is built on every call.
            context.init(null, new TrustManager[]{new NaiveTrustManager()}, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // A missing TLS provider or a failed init is rethrown unchecked, so callers need no
            // try block.
            throw new IllegalStateException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
