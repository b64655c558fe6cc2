/*
 * Serializable holder for a feature configuration: a version number, a latest flag, and a map from
 * each feature key to a list of condition/value entries.
 */
package com.drabefen.sdk.repository.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ConfigLocalDto implements Serializable {

    private int featureVersion;

    private boolean isLatest;

    /**
     * Each key can carry several alternatives, and each ConditionAndValue pairs a map of condition
     * strings with the value that goes with them.
     */
    private HashMap<String, ArrayList<ConditionAndValue>> features;

    public int getFeatureVersion() {
        return featureVersion;
    }

    public HashMap<String, ArrayList<ConditionAndValue>> getFeatures() {
        return features;
    }

    public boolean isLatest() {
        return isLatest;
    }

    public void setFeatureVersion(int featureVersion) {
        this.featureVersion = featureVersion;
    }

    public void setFeatures(HashMap<String, ArrayList<ConditionAndValue>> features) {
        this.features = features;
    }

    public void setIsLatest(boolean latest) {
        isLatest = latest;
    }

    @Override
    public String toString() {
        // A null features map prints as "null" instead of throwing.
        return "ConfigLocalDto{" +
                "featureVersion=" + featureVersion +
                ", isLatest=" + isLatest +
                ", features=" + (features != null ? features.toString() : null) +
                '}';
    }

    public static class ConditionAndValue implements Serializable{

        HashMap<String, String> conditions;

        /**
         * Declared as Object, so its concrete type is whatever was supplied; Java serialization of
         * this class needs that value to be serializable too.
         */
        Object value;

        public HashMap<String, String> getConditions() {
            return conditions;
        }

        public Object getValue() {
            return value;
        }

        public void setConditions(HashMap<String, String> conditions) {
            this.conditions = conditions;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }
}
