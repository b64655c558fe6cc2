/*
 * Hosts a single WebView and ties it to a native page object created from the WebPage class
 * ActivityStack holds. Messages from the page's scripts come in through the bridge callback, move
 * to the main thread and reach that object's onMessage. The object's answers go back through
 * sendResult, which runs a script call in the page. The activity registers itself with
 * ActivityStack when created and removes itself on destroy.
 */
package com.drabefen.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.drabefen.fastmeetingcloud.ActivityStack;
import com.drabefen.fastmeetingcloud.WebPage;
import com.drabefen.log.Logger;

import org.json.JSONObject;

/**
 * Shows the H5 page at the {@code url} extra. The page talks to its native side (the
 * {@link WebPage} named in {@link ActivityStack}) through {@link JSInterface} as
 * {@code window.nativeBridge}, and gets the answers through its {@code nativeResult} function.
 */
public class WebViewActivity extends AppCompatActivity {

    private static final String TAG = "WebViewActivity";
    public static final String BRIDGE_NAME = "nativeBridge";

    private WebView webView;
    private WebPage page;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        // Both the bridge and the nativeResult calls need JavaScript enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page follows open in this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());

        Class<? extends WebPage> pageClass = ActivityStack.getInstance().getPage();
        if (pageClass != null) {
            try {
                // newInstance needs an accessible no-argument constructor; if it fails, page stays
                // null and every page message is then ignored.
                page = pageClass.newInstance();
            } catch (ReflectiveOperationException e) {
                Logger.error(TAG, e);
            }
        }
        JSInterface jsInterface = new JSInterface();
        jsInterface.setJsFuncCallback(this::onPageMessage);
        // Added before loadUrl, so the first page load already sees window.nativeBridge.
        webView.addJavascriptInterface(jsInterface, BRIDGE_NAME);
        ActivityStack.getInstance().setWebActivity(this);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Called on the page's JavaScript thread; the page's native side answers on the main thread.
     */
    private void onPageMessage(String message) {
        // Exceptions thrown by onMessage are logged here instead of escaping on the main thread.
        runOnUiThread(() -> {
            if (page == null) {
                return;
            }
            try {
                page.onMessage(message);
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        });
    }

    public Class<? extends WebPage> getPage() {
        // Null both when ActivityStack held no class and when creating the instance failed.
        return page == null ? null : page.getClass();
    }

    /**
     * Hands an answer of the native side to the page.
     */
    public void sendResult(String result) {
        // JSONObject.quote turns the result into a quoted, escaped script string (a"b becomes
        // "a\"b"), and the && guard skips the call when the page has not defined nativeResult.
        runOnUiThread(() -> webView.evaluateJavascript(
                "window.nativeResult && window.nativeResult(" + JSONObject.quote(result) + ")", null));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page's own history first and closes the activity only when that history
        // is empty.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The activity is unregistered before its WebView is destroyed.
        ActivityStack.getInstance().removeWebActivity(this);
        webView.destroy();
        super.onDestroy();
    }
}
