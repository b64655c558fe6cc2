/*
 * Keeps one shared state between native screens and the web screen: the page class, its params and
 * the open WebViewActivity. Every access takes the instance lock. setPage clears the params, so a
 * caller names the page first and puts its params after.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.webview.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands what a screen wants an H5 page to know to the web screen that shows it: the screen that
 * opens a page names it with {@link #setPage} and puts its params, the page reads them with
 * {@link #get}, and answers go back to the page through {@link #sendResult}.
 */
public final class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final Map<String, Object> params = new HashMap<>();
    private Class<? extends WebPage> page;
    private WebViewActivity webActivity;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * Names the page the web screen shows; the params of the previous page are dropped.
     */
    public synchronized void setPage(Class<? extends WebPage> page) {
        this.page = page;
        // Params put before this call are lost, so a page cannot see another page's params.
        params.clear();
    }

    public synchronized Class<? extends WebPage> getPage() {
        return page;
    }

    public synchronized void putParam(String key, Object value) {
        params.put(key, value);
    }

    public synchronized Object get(String key) {
        return params.get(key);
    }

    /**
     * A copy of every param put for the current page.
     */
    public synchronized Map<String, Object> getParams() {
        // The caller gets a copy, so later puts and clears do not change a map it already holds.
        return new HashMap<>(params);
    }

    /**
     * The web screen that shows the pages now.
     */
    public synchronized void setWebActivity(WebViewActivity activity) {
        webActivity = activity;
    }

    /**
     * A closed web screen is forgotten unless a newer one took its place.
     */
    public synchronized void removeWebActivity(WebViewActivity activity) {
        // This check matters when a new web screen registers itself before the old one is
        // destroyed. The old one's remove then leaves the new one in place.
        if (webActivity == activity) {
            webActivity = null;
        }
    }

    /**
     * Hands an answer to the page shown now; dropped when no web screen is open.
     */
    public void sendResult(String result) {
        WebViewActivity activity;
        // Only the reference is read under the lock. The activity's sendResult runs outside it, so
        // a slow call does not block the stack's other methods.
        synchronized (this) {
            activity = webActivity;
        }
        if (activity != null) {
            activity.sendResult(result);
        }
    }

    /**
     * Closes the web screen if it shows the given page.
     */
    public void finishActivity(Class<? extends WebPage> page) {
        WebViewActivity activity;
        synchronized (this) {
            activity = webActivity;
        }
        // Pages are compared by class identity. If another page is shown, nothing is closed.
        if (activity != null && activity.getPage() == page) {
            activity.finish();
        }
    }
}
