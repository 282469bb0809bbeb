/*
 * Names device attributes that can be queried by key, each with an integer code.
 */
package com.tordedex.terminalmanager.deviceinfo;

public enum AttributeValue {

    ATTRIBUTE_VALUE_RESOURCE_INFO_VERSION(0x01),

    ATTRIBUTE_VALUE_RESOURCE_INFO_PROTOCOL_VERSION(0x02);

    private final int code;

    AttributeValue(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Searches by code. Unlike WakeUpType.fromInt, it returns null for an unmatched code such as
     * 3, so callers must check for null.
     */
    public static AttributeValue fromInt(int code) {
        for (AttributeValue d : AttributeValue.values()) {
            if (d.getCode() == code) {
                return d;
            }
        }
        return null;
    }
}
