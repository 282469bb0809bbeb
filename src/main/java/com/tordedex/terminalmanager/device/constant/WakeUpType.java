package com.tordedex.terminalmanager.device.constant;

public enum WakeUpType {
    /**
     * Wakeup on IC card tapping or inserting.
     */
    TAP_OR_INSERT_CARD(18),
    /**
     * Wakeup on double tap on screen.
     */
    SCREEN_DOUBLE_TAP(19),
    /**
     * Wakeup when lifted.
     */
    LIFT_TO_WAKE(20);

    /**
     * Type code.
     */
    private final int code;

    // Constructor.
    WakeUpType(int desc) {
        code = desc;
    }

    public int getCode() {
        return code;
    }

    public static WakeUpType fromInt(int code) {
        for (WakeUpType value : WakeUpType.values()) {
            if (value.getCode() == code) {
                return value;
            }
        }
        // Unknown codes fall back to SCREEN_DOUBLE_TAP, so fromInt(7) and fromInt(19) give the
        // same value. Compare getCode() when the difference matters.
        return SCREEN_DOUBLE_TAP;
    }
}
