/*
 * A plain event holder whose type is fixed at construction and whose Integer value may be set
 * later or stay null; the string and boolean values are set nowhere in this class, so they read
 * null and false.
 */
package com.drabefen.fastmeetingcloud.EventDto;

/**
 * An app event on EventBus: its type code and an optional value.
 */
public class BaseDto {

    private final int type;
    private Integer intValue;
    private String stringValue;
    private boolean boolValue;

    public BaseDto(int type) {
        this.type = type;
    }

    public BaseDto(int type, Integer intValue) {
        this.type = type;
        this.intValue = intValue;
    }

    public int getType() {
        return type;
    }

    public Integer getIntValue() {
        return intValue;
    }

    public void setIntValue(Integer intValue) {
        this.intValue = intValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public boolean getBoolValue() {
        return boolValue;
    }
}
