/*
 * A bean for one configuration key and its conditional values; it only stores the data and does no
 * matching itself. Every field is null until set, and the getters hand back the stored list or
 * array itself, not a copy.
 */
package com.drabefen.nativeapi.adaptor;

import java.util.ArrayList;

/**
 * One local config item: a key (code) and its values, each taking effect when all of its
 * conditions hold.
 */
public class LocalConfig {
    private String code;
    /**
     * Values in the order given; null when setValues was never called.
     */
    private ArrayList<Value> values;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The live list: changes made by the caller change this item.
     */
    public ArrayList<Value> getValues() {
        return values;
    }

    public void setValues(ArrayList<Value> values) {
        this.values = values;
    }

    /**
     * A value with the conditions under which it applies; no conditions means always.
     */
    public static class Value {
        private String value;
        /**
         * Null and an empty array both stand for a value with no conditions.
         */
        private Condition[] conditions;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * The stored array itself, so writing into it changes this value's conditions.
         */
        public Condition[] getConditions() {
            return conditions;
        }

        public void setConditions(Condition[] conditions) {
            this.conditions = conditions;
        }
    }

    /**
     * Holds when the client property of this name has this value.
     */
    public static class Condition {
        /**
         * Name of the client property the condition looks at.
         */
        private String property;
        private String value;

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
