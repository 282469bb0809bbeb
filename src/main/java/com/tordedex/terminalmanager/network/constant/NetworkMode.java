/*
 * Pairs each preferred network generation with a fixed integer code and converts such codes back
 * to constants.
 */
package com.tordedex.terminalmanager.network.constant;

public enum NetworkMode {
    PREFER_2G(0x10),
    PREFER_3G(0x11),
    PREFER_4G(0x12),
    PREFER_5G(0x13);

    private final int value;

    NetworkMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() in order; for example 0x12 yields PREFER_4G, while 0x14 or 0 throws
     * IllegalArgumentException.
     */
    public static NetworkMode fromValue(int value) {
        for (NetworkMode type : NetworkMode.values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown NetworkMode: " + value);
    }
}
