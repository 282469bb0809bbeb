package com.tordedex.terminalmanager.log.constant;

/**
 * {@link PackageFilterMode} 定义包名过滤模式。
 *
 * <p>白名单模式：只保留指定应用的日志;</p>
 * <p>黑名单模式：屏蔽指定应用的日志;</p>
 * <p>OFF：不按包名过滤。</p>
 */
public enum PackageFilterMode {
    WHITE_LIST(0),
    BLACK_LIST(1),
    OFF(2);

    private final int code;

    /**
     * Codes are explicit, so reordering constants does not change their int values.
     */
    PackageFilterMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 通过 int 值获取对应的枚举类型。
     *
     * @param code int 值
     * @return 对应的枚举类型，如果无匹配则返回 OFF
     */
    public static PackageFilterMode fromInt(int code) {
        // Unknown codes fall back to OFF, e.g. fromInt(5) returns OFF.
        for (PackageFilterMode mode : PackageFilterMode.values()) {
            if (mode.getCode() == code) {
                return mode;
            }
        }
        return OFF;
    }
}
