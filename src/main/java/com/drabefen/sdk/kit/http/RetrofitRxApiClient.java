/*
 * Builds one OkHttp client and a Retrofit instance on top of it, and hands out Retrofit service
 * proxies through serviceOf. The client gets fixed timeouts, a BASIC logging interceptor that
 * forwards lines to Log.debug, a ResponseInterceptor, and TLS built on NaiveTrustManager with
 * OkHttp's standard hostname verifier. Responses are parsed with Gson, and calls come back as
 * RxJava 2 types, which the flow tasks subscribe to. getInstance creates a single shared client
 * lazily under the class lock.
 */
package com.drabefen.sdk.kit.http;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import com.drabefen.sdk.kit.logger.Log;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Retrofit请求客户端.
 *
 */
public class RetrofitRxApiClient {
    public static final String TAG = "RetrofitRxApiClient";

    /**
     * All values are seconds: connecting may take 90 s, while reads allow 15 s and writes 20 s.
     */
    public static final int CONNECT_TIMEOUT = 90;
    public static final int READ_TIMEOUT = 15;
    public static final int WRITE_TIMEOUT = 20;

    private static RetrofitRxApiClient instance;

    private Retrofit retrofit;
    private OkHttpClient okHttpClient;

    /**
     * Public, so callers can also build separate clients outside getInstance, each with its own
     * OkHttpClient.
     */
    public RetrofitRxApiClient() {
        okHttpClient = createOkHttpClient();
        retrofit = new Retrofit.Builder()
                .baseUrl("https://interface.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    private OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);

        // Application interceptors run in the order they are added, so this logger wraps
        // ResponseInterceptor and sees responses after that interceptor has handled them.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(RetrofitRxApiClient::logDebug);
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(loggingInterceptor);

        builder.addInterceptor(new ResponseInterceptor());

        // If any TLS step throws, the error is only logged, and the builder keeps OkHttp's default
        // socket factory and hostname verifier.
        try {
            TrustManager[] trustManagers = new TrustManager[] { new NaiveTrustManager() };
            // 获得一个SSLContext的实例
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null key manager array means no client certificate is presented.
            sslContext.init(null, trustManagers, new SecureRandom());
            final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            builder.hostnameVerifier((hostname, session) -> verifyHostname(hostname, session));
        }  catch (Exception e) {
            Log.error(TAG, e.getMessage());
        }

        return builder.build();
    }

    private static void logDebug(String data) {
        Log.debug(TAG, data);
    }

    /**
     * OkHttp's built-in verifier matches the host against the names in the server certificate.
     */
    private static boolean verifyHostname(String hostname, SSLSession session) {
        return OkHostnameVerifier.INSTANCE.verify(hostname, session);
    }

    /**
     * synchronized makes the check and the creation atomic, so callers racing on first use get the
     * same instance.
     */
    public static synchronized RetrofitRxApiClient getInstance() {
        if (instance == null) {
            instance = new RetrofitRxApiClient();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Each call makes a new proxy from the shared Retrofit, so every service uses the same OkHttp
     * client and connection pool.
     */
    public <T> T serviceOf(Class<T> service) {
        return retrofit.create(service);
    }
}
