/*
 * Carries HTTP requests made by native code and reports each outcome back through the native
 * onRequestCompleted. When built with a proxy, onlineRequest gives each call a rising id and runs
 * the proxy's doHttpRequest on a pooled thread. The proxy answers through resultCallback, which
 * forwards id, status, text and length to native code. When built without a proxy, each call
 * starts a thread that runs runRequest, which performs the request itself with HttpURLConnection,
 * one at a time under the object lock. The atomic count is a separate counter that callers read
 * and set; the request paths never touch it.
 */
package com.drabefen.nativeapi.interfaces;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class OnlineManagerRequest {

    /**
     * Counter kept only for callers through getCurrentCount, incrementCount and setValidCount;
     * being atomic, it may be used from any thread without the object lock.
     */
    private AtomicInteger count = new AtomicInteger(0);
    private ExecutorService executor;
    /**
     * Raised for the duration of runRequest and cleared after its completion call; a call that
     * finds it raised returns without requesting or reporting anything.
     */
    private volatile boolean requesting;

  /**
   * One stateless callback serves every proxy request and passes on whichever id the proxy
   * reports, so the proxy has to echo the requestId it was given for the reply to carry the id
   * that onlineRequest returned.
   */
  private HttpResultCallback resultCallback = new HttpResultCallback() {
        @Override
        public void onHttpResult(int id, int statusCode, String result, int length) {
            Log.d("OnlineManagerRequest", "onHttpResult"+statusCode);
            OnlineManagerRequest.this.onRequestCompleted(id, statusCode, result, length);
        }
    };

    private HttpRequestProxy proxy;
    /**
     * Last id handed to a proxy request, starting at -1 so the first id is 0.
     */
    private int requestId = -1;

    /**
     * A null proxy leaves both proxy and executor null, so every onlineRequest takes the direct,
     * thread-per-call path.
     */
    public OnlineManagerRequest(HttpRequestProxy proxy) {
        if (proxy == null) {
            return;
        }
        this.proxy = proxy;

        // Cached pool: idle threads are reused and a new one is made only when all are busy, so
        // concurrent proxy requests do not queue behind each other.
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            private Thread.UncaughtExceptionHandler handler = (thread, e) -> log(thread, e);
            private int id;

            private void log(Thread t, Throwable e) {
                Log.e(OnlineManagerRequest.class.getSimpleName(), t.getName() + " encountered an error: " + e.getMessage());
            }

            @Override
            public Thread newThread(Runnable r) {
                // Threads are named OnlineManagerRequest-1, -2 and so on in creation order, and an
                // exception escaping a task is logged with that name instead of going to the
                // default handler.
                Thread th = new Thread(r);
                id++;
                th.setName("OnlineManagerRequest-" + id);
                th.setPriority(Thread.MAX_PRIORITY);
                th.setUncaughtExceptionHandler(handler);
                Log.i(OnlineManagerRequest.class.getSimpleName(), "new thread:" + th.getName());
                return th;
            }
        });
    }

    /**
     * A GET with content appends it as "&param=...", so the url must already carry a query string.
     * For POST the content is written as the body by runRequest, not here.
     */
    private HttpURLConnection openConnection(boolean isPost, String url, String content) throws IOException {
        URL u;
        HttpURLConnection conn;
        if (isPost) {
            u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setDoOutput(true);
        } else {
            if (content != null) {
                url += "&param=" + URLEncoder.encode(content, "UTF-8");
                u = new URL(url);
            } else {
                u = new URL(url);
            }
            conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "plain/text; charset=UTF-8");
        }

        conn.setRequestProperty("accept", "*/*");
        // Timeouts are in milliseconds, 15 s to connect and 20 s per read; hitting either throws,
        // which runRequest reports as status -1.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(20000);

        return conn;
    }

    /**
     * Only one direct request runs at a time: a call that arrives while another is in flight
     * waits for it, so native code gets a completion for each.
     */
    private synchronized void runRequest(boolean isPost, String url, String content) {
        String body = "";
        int statusCode;
        if (requesting) {
            return;
        }
        requesting = true;
        HttpURLConnection mConnection = null;
        OutputStream os = null;
        InputStream is = null;
        BufferedReader buffReader = null;

        try {
            mConnection = openConnection(isPost, url, content);
            if (isPost) {
                // A null or empty content writes no body; otherwise the bytes are sent as they
                // are, with no form encoding applied here.
                if (content != null && content.length() > 0) {
                    os = mConnection.getOutputStream();
                    // 写入请求信息
                    os.write(content.getBytes());
                }
            } else {
                mConnection.connect();
            }

            // getResponseCode sends the request and waits for the reply; any failure up to this
            // point, a timeout included, lands in the catch with status -1.
            statusCode = mConnection.getResponseCode();
            // Any status other than 200 is reported with an empty result and length 0.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                is = mConnection.getInputStream();
                buffReader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
                // read http result string (first line only)
                String line = buffReader.readLine();
                // Only the first line is kept; an empty 200 body makes readLine return null and
                // leaves the result empty.
                if (line != null) {
                    body = line;
                }
            }

        } catch (Exception e) {
            statusCode = -1;
            e.printStackTrace();
        } finally {
            try {
                // Each close is skipped when its object was never created, so a failure before a
                // stream existed does not add a NullPointerException here.
                if (null != buffReader) {
                    buffReader.close();
                }
                if (!(null == os)) {
                    os.close();
                }
                if (!(null == is)) {
                    is.close();
                }
                if (mConnection != null) {
                    mConnection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Log.d("OnlineManagerRequest", body);
        // Ids are issued only when a proxy exists, and this path runs only without one, so
        // requestId is still -1 here; length is the result's character count.
        onRequestCompleted(requestId, statusCode, body, body.length());
        // Cleared only after the completion call returns; a new request made from inside that
        // call runs on its own thread once this one has returned.
        requesting = false;
    }

    public int getCurrentCount() {
        return count.get();
    }

    public void incrementCount() {
        count.getAndIncrement();
    }

    /**
     * Returns the id that the completion will carry for proxy requests, or -1 for direct ones.
     * Each proxy call takes its own id inside the lock and uses only that id afterwards.
     */
    public int onlineRequest(boolean isPost, String url, String content) {
        Log.d("OnlineManagerRequest", url);
        if (proxy != null) {
            final int id;
            synchronized (this) {
                id = ++requestId;
            }
              Log.e("onlineRequest","onlineRequest2222--->" + id);
            executor.execute(() -> proxy.doHttpRequest(id, isPost, url, content, resultCallback));
            return id;
        }
        Log.d("OnlineManagerRequest", "proxy -- null");
        // Each direct call gets a fresh thread; runRequest's lock then runs them one after
        // another, in no guaranteed order.
        new Thread(() -> runRequest(isPost, url, content)).start();
        return -1;
    }

    public void setValidCount(int count) {
        this.count.set(count);
    }

    /**
     * Implemented in native code and called on whichever pool, proxy or request thread finishes
     * the request; nothing here moves it to the main thread.
     */
    public native void onRequestCompleted(int id, int statusCode, String result, int length);

    /**
     * An implementation performs the request and calls resultCallback.onHttpResult, from any
     * thread, with the requestId it was handed.
     */
    public interface HttpRequestProxy {
        void doHttpRequest(int requestId, boolean isPost, String url, String content, HttpResultCallback resultCallback);
    }

    public interface HttpResultCallback {
        void onHttpResult(int id, int statusCode, String result, int length);
    }
}
