/*
 * Collects report fields in insertion order; put returns this for chaining.
 */
package com.drabefen.sdk.repository.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields of a product log report (reportLogInfo), in the order they were put.
 */
public class HstLogInfo {

    private final Map<String, String> fieldMap = new LinkedHashMap<>();

    public HstLogInfo put(String name, String value) {
        // Putting a name again replaces its value but keeps its first position.
        fieldMap.put(name, value);
        return this;
    }

    public Map<String, String> getFieldMap() {
        return fieldMap;
    }
}
