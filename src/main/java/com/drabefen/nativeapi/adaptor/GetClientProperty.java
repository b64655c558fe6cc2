package com.drabefen.nativeapi.adaptor;

/**
 * Asked by the engine for a device property, by name, when it weighs the conditions of a local
 * config value.
 */
public interface GetClientProperty {

    /**
     * @param paramName 属性名
     * @return 属性值，null为没有
     */
    String getPropertyValue(String paramName);
}
