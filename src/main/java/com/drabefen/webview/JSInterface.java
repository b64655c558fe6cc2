package com.drabefen.webview;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

/**
 * JavaScript 与 Java 交互接口
 */
public final class JSInterface {
    /**
     * Without a callback, messages from the page are silently dropped.
     */
    private JsFuncCallback callback;

    public void setJsFuncCallback(JsFuncCallback callback) {
        this.callback = callback;
    }

    /**
     * 当 H5 与 Java 进行交互，H5 调用 Java 方法时，调用该方法，传递调用方法名与相应的参数
     *
     * @param msg 调用方法名，可为 JSONObject 生成的 String 或者传递 JSON 字符串
     */
    @JavascriptInterface
    public void nativeMessageHandle(String msg) {
        if (null != callback){
            callback.execute(msg);
        }
    }

    /**
     * 当 H5 与 Java 进行交互，H5 调用 Java 方法时，调用该方法，传递调用方法名与相应的参数
     *
     * @param msg 调用方法名，可为 JSONObject 生成的 String 或者传递 JSON 字符串
     */
    @JavascriptInterface
    public void nativeMessageHandle(JSONObject msg) {
        if (null != callback) {
            callback.execute(msg.toString());
            // The log line is written only when a callback is set.
            Log.d("JSONObject", "nativeMessageHandle: " + msg.toString());
        }
    }

/**
 * 调用函数时交互回调
 */
public  interface  JsFuncCallback{
    void  execute(String callFunc);
}

}
