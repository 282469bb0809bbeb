/*
 * Pairs each Wi-Fi security scheme with an integer code from 0 to 3 and converts codes back to
 * constants.
 */
package com.tordedex.terminalmanager.network.constant;

public enum WifiSecurityType {
    OPEN(0),
    WEP(1),
    WPA_PSK(2),
    WPA3_SAE(3);

    private final int value;

    WifiSecurityType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the constant whose code matches, so 2 gives WPA_PSK; any code outside 0 to 3, such
     * as -1 or 4, throws.
     */
    public static WifiSecurityType fromValue(int value) {
        for (WifiSecurityType type : WifiSecurityType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown Wi-Fi security type: " + value);
    }
}
