/*
 * Mutable record of one measurement, holding a type tag, count, index, timestamp, duration and
 * value, with getters, setters and package-visible fields.
 */
package com.drabefen.fastmeetingcloud;

public class QosRecord {
    String type;
    int count;
    int index;
    long timestamp;
    long duration;
    int value;

    public long getTimestamp() {
        return timestamp;
    }

    public int getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }

    public long getDuration() {
        return duration;
    }

    public String getType() {
        return type;
    }

    public boolean isQos() {
        // Requires type to be set first, since a null type throws here; only the exact,
        // case-sensitive tags sqos and rqos return true.
        return type.equals("sqos") || type.equals("rqos");
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setType(String type) {
        this.type = type;
    }
}
