/*
 * Holds one property code and value, and turns a list of them into a lookup map.
 */
package com.drabefen.sdk.repository.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One network feature of the config centre (netConfig): a property code and its value.
 */
public class NetCharacteristic {

    private String propCode;

    private String propValue;

    public String getPropCode() {
        return propCode;
    }

    public String getPropValue() {
        return propValue;
    }

    /**
     * Property code to value; a later entry with the same code wins.
     */
    public static Map<String, String> resultToMap(List<NetCharacteristic> list) {
        // The list must not be null; e.g. [a=1, a=2] yields {a=2}.
        Map<String, String> map = new HashMap<>();
        for (NetCharacteristic item : list) {
            map.put(item.propCode, item.propValue);
        }
        return map;
    }

    @Override
    public String toString() {
        // A null code or value prints as "null".
        return propCode + "=" + propValue;
    }
}
