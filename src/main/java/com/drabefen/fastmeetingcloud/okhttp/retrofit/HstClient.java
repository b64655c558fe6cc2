/*
 * Process-wide holder of one OkHttpClient and the Retrofit services built on it. The lazily
 * created singleton runs refresh() once to build the client with timeouts, the token-refresh
 * interceptor, a logging interceptor, platform TLS and the proxy; later refresh() calls rebuild it
 * from the current client. createApi builds Retrofit services on that client with a Gson converter
 * and an RxJava2 call adapter, and caches one instance per interface when no base URL is given.
 * setProxy only stores the proxy, which takes effect at the next refresh().
 */
package com.drabefen.fastmeetingcloud.okhttp.retrofit;

import android.util.ArrayMap;
import android.util.Log;

import com.google.gson.Gson;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.net.Proxy;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class HstClient {

    private Proxy proxy;
    private OkHttpClient okHttpClient;

    private OkHttpClient downloadClient;
    private Retrofit retrofit;
    /**
     * Services from createApi(Class), keyed by interface; read and written only inside the
     * synchronized createApi.
     */
    private ArrayMap<Class, Object> servicesMap = new ArrayMap<>(5);

    private HstClient() {
        refresh();
    }

    public static HstClient getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The JVM creates INSTANCE once, on the first getInstance() call, and does so thread-safely.
     */
    private static class Holder {
        private static final HstClient INSTANCE = new HstClient();
    }

    /**
     * Sink for HttpLoggingInterceptor that splits messages over 3072 characters into chunks.
     * Example: 7000 chars gives ceil(7000/3072)=3 chunks, [0,3072), [3072,6144) and [6144,7000);
     * the last takes the remainder.
     */
    private void printBody(String message) {
        final int packetSize = 3 * 1024;
        if (message.length() > packetSize) {
            int packetNum = (int) Math.ceil(message.length() / (float) packetSize);
            for (int i = 0; i < packetNum; i++) {
                int index = (int) (i * (float) packetSize);
                if (i == packetNum - 1) {
                    String content = message.substring(index);
                    Log.i("HST_HTTP", content);
                } else {
                    int nextIndex = (int) ((i + 1) * (float) packetSize);
                    String content = message.substring(index, nextIndex);
                    Log.i("HST_HTTP", content);
                }
            }
        } else {
            Log.i("HST_HTTP", message);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T createApi(final Class<T> targetClass) {
        // A cached service keeps the client it was built with, even after a later refresh().
        T t = (T) servicesMap.get(targetClass);
        if (t != null) {
            return t;
        }
        // Retrofit requires a base URL; NetAPI methods each take a full @Url, which overrides it.
        String baseUrl = "http://127.0.0.1";
        Retrofit.Builder builder;
        if (retrofit == null) {
            builder = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()));
        } else {
            // Deriving from the last Retrofit keeps its converter and call adapter factories.
            builder = retrofit.newBuilder();
        }
        builder.baseUrl(baseUrl)
                .client(okHttpClient);
        // retrofit always holds the most recently built instance, which is what getHostUrl reads.
        retrofit = builder.build();
        t = retrofit.create(targetClass);
        servicesMap.put(targetClass, t);
        return t;
    }

    /**
     * Unlike the one-argument form, nothing is cached: each call builds a new Retrofit on baseUrl
     * and a new service, and makes that Retrofit the current one.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T createApi(Class<T> targetClass, String baseUrl) {
        Retrofit.Builder builder;
        if (retrofit == null) {
            builder = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()));
        } else {
            builder = retrofit.newBuilder();
        }
        builder.baseUrl(baseUrl)
                .client(okHttpClient);
        retrofit = builder.build();
        return retrofit.create(targetClass);
    }

    public synchronized OkHttpClient getDownloadClient() {
        return okHttpClient;
    }

    /**
     * Host of the Retrofit from the latest createApi call; retrofit starts null, so createApi must
     * have run at least once.
     */
    public synchronized String getHostUrl() {
        return retrofit.baseUrl().host();
    }

    public synchronized OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public synchronized void refresh() {
        OkHttpClient.Builder builder;
        // First build only: the interceptors are added here, and later calls carry them over
        // through newBuilder().
        if (okHttpClient == null) {
            builder = new OkHttpClient.Builder();
            builder.retryOnConnectionFailure(true)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new TokenInterceptor());

            // OkHttp 日志拦截器
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(this::printBody);
            // BASIC logs only the request and response lines, not headers or bodies, so the
            // Authorization value is not printed.
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            // Added after TokenInterceptor, so it runs inside it and logs both the first attempt
            // and any retry made with a new token.
            builder.addInterceptor(logging);
        } else {
            builder = okHttpClient.newBuilder();
        }
        try {
            // The platform's default trust manager checks certificates against the system trust
            // store.
            X509TrustManager trustManager = Platform.get().platformTrustManager();

            SSLContext sslContext = Platform.get().newSSLContext();
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            builder.sslSocketFactory(sslSocketFactory, trustManager);
        } catch (Exception exception) {
            // On failure the builder keeps its previous socket factory, which on the first build
            // is OkHttp's default.
            Log.w("HstClient", exception.getMessage());
        }
        builder.proxy(proxy == null ? Proxy.NO_PROXY : proxy);
        // Only okHttpClient is replaced; services already created keep the client they were given.
        okHttpClient = builder.build();
    }

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }
}
