/*
 * Answers an H5 page's initPage request. The method is read from the message, and the reply is
 * tagged with the concrete page class's simple name and the method, filled with the params
 * ActivityStack holds, and sent back through ActivityStack.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.webview.webinterface.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The native side of an H5 page: when the page asks for {@code initPage}, it gets every param the
 * screen that opened it put into {@link ActivityStack}.
 */
public class WebPage extends BaseProtocol {

    public static final String INIT_PAGE_METHOD = "initPage";

    /**
     * Handles a message of the page, a JSON object naming its {@code method}.
     */
    public void onMessage(String message) throws JSONException {
        // A message without a method matches nothing and is ignored; text that is not a JSON
        // object throws JSONException to the caller.
        String method = new JSONObject(message).optString("method");
        if (INIT_PAGE_METHOD.equals(method)) {
            ActivityStack activityStack = ActivityStack.getInstance();
            // getClass() returns the subclass, so WebCreateMeeting answers as "WebCreateMeeting".
            setModuleMethod(getClass().getSimpleName(), method);
            setParams(activityStack.getParams());
            activityStack.sendResult(buildProtocol());
        }
    }
}
