/*
 * Enumerates MAC interface types, each with a fixed int code.
 */
package com.tordedex.terminalmanager.deviceinfo;

public enum MacType {
    WIFI(1),
    ETHERNET(2),
    BLUETOOTH(3);

    private final int code;

    MacType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans values() linearly; an unmatched code such as 0 or 4 returns null rather than throwing.
     */
    public static MacType fromInt(int value) {
        for (MacType type : values()) {
            if (type.code == value) {
                return type;
            }
        }
        return null;
    }
}
