/*
 * Plain key and value holder: the key is fixed at construction, and only the value can change
 * afterwards, through setValue.
 */
package com.drabefen.fastmeetingcloud;

/**
 * One row of the app's greenDAO tables (see {@link AppDaoMaster}): a value stored under a key.
 */
public class StoredValue {

    private String key;
    private String value;

    public StoredValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
