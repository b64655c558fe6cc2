/*
 * Collects a module, a method and a params map and turns them into one JSON message only when
 * buildProtocol is called.
 */
package com.drabefen.webview.webinterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A message from native code to an H5 page: the module and method it answers and its params,
 * built as one JSON object.
 */
public class BaseProtocol {

    protected Map<String, Object> paramMap = new HashMap<>();
    private String module;
    private String method;
    private Map<String, Object> params = new HashMap<>();

    public void setModuleMethod(String module, String method) {
        this.module = module;
        this.method = method;
    }

    public void setParams(Map<String, Object> params) {
        // The map is kept by reference, so later changes to it still show in what buildProtocol
        // produces.
        this.params = params;
    }

    /**
     * The message as JSON text, for example {"module":"m","method":"initPage","params":{...}}.
     */
    public String buildProtocol() {
        JSONObject json = new JSONObject();
        try {
            // org.json drops a key whose value is null, so without setModuleMethod the message has
            // no module or method field.
            json.put("module", module);
            json.put("method", method);
            // The params map is copied into a JSONObject at build time.
            json.put("params", new JSONObject(params));
        } catch (JSONException e) {
            // JSONException is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
