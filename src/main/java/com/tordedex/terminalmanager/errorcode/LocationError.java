/*
 * Location-module error codes in three bands. -30001 to -30010 report service and component states
 * such as disconnect, a busy task, missing permission or unsupported settings. -31001 to -31022
 * give detailed positioning failures, and the -32xxx codes come from geofence calls.
 */
package com.tordedex.terminalmanager.errorcode;

/**
 * Holds only constants. All values are negative, so none collides with Const.FUN_SUCC (0) or
 * Const.FUN_ERROR (-1).
 */
public class LocationError {
    /**
     * 此状态码说明TerminalManagerService掉线。
     */
    public static final int MANAGER_SERVICE_DISCONNECT = -30001;

    /**
     * 异常错误码，定位组件初始化异常。
     */
    public static final int ERROR_INIT = -30002;

    /**
     * 提示当前已有定位任务正在执行。
     */
    public static final int ERROR_POSITIONING_PROGRESS = -30003;

    /**
     * 异常错误码，定位模块发生了未知异常
     */
    public static final int ERROR_UNKNOWN = -30004;

    /**
     * 参数无效。
     */
    public static final int ERROR_PARAMETERS_INVALID = -30005;

    /**
     * 提示缺少相关权限
     */
    public static final int ERROR_MISS_PERMISSIONS = -30006;


    /**
     * 提示定位模式已被占用
     */
    public static final int ERROR_LOC_OCCUPIED = -30007;


    /**
     * 不支持该geo语言
     */
    public static final int ERROR_NO_SUPPORT_GEO_LANG = -30008;

    /**
     * 不支持该定位信号模式
     */
    public static final int ERROR_NO_SUPPORT_SIGNAL_MODE = -30009;

    /**
     * 未定位成功
     */
    public static final int ERROR_LOCATION_FAILED = -30010;


    // 参数错误
    public static final int ERROR_CODE_INVALID_PARAMETER = -31001;
    // 缺少WiFi信息
    public static final int ERROR_CODE_FAILURE_WIFI_INFO = -31002;
    // 定位参数错误
    public static final int ERROR_CODE_FAILURE_LOCATION_PARAMETER = -31003;
    // 网络连接失败
    public static final int ERROR_CODE_FAILURE_CONNECTION = -31004;
    // 解析失败
    public static final int ERROR_CODE_FAILURE_PARSER = -31005;
    // 定位失败
    public static final int ERROR_CODE_FAILURE_LOCATION = -31006;
    // 认证失败
    public static final int ERROR_CODE_FAILURE_AUTH = -31007;
    // 未知错误
    public static final int ERROR_CODE_UNKNOWN = -31008;
    // 初始化失败
    public static final int ERROR_CODE_FAILURE_INIT = -31009;
    // 定位服务失败
    public static final int ERROR_CODE_SERVICE_FAIL = -31010;
    // 缺少CELL信息
    public static final int ERROR_CODE_FAILURE_CELL = -31011;
    // 定位权限申请失败
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = -31012;
    // 没有可用的WiFi热点
    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = -31013;
    // 卫星数量不足
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = -31014;
    // 当前位置为模拟位置
    public static final int ERROR_CODE_FAILURE_SIMULATION_LOCATION = -31015;
    // 飞行模式且WiFi关闭
    public static final int ERROR_CODE_AIRPLANEMODE_WIFIOFF = -31018;
    // 没有基站信息且WiFi关闭
    public static final int ERROR_CODE_NOCGI_WIFIOFF = -31019;
    // 缺少粗略定位权限
    public static final int ERROR_CODE_FAILURE_COARSE_LOCATION = -31020;

    /**
     * Follows -31020 in the positioning band. The band skips -31016 and -31017, so no constant has
     * those values.
     */
    public static final int ERROR_CODE_SERVER_DECRYPT_FAILED = -31021;
    /**
     * Like -31021, it has no description, and it ends the -31xxx band at -31022.
     */
    public static final int ERROR_CODE_SERVER_LOC_ERR = -31022;


    // 以下为地理围栏接口调用错误
    public static final int GEO_ERROR_CODE_INVALID_PARAMETER = -32001;
    /**
     * Geofence codes reuse the last digits of their positioning counterparts: -32004 matches
     * -31004 (connection), just as -32001, -32005, -32007 and -32008 match -31001, -31005, -31007
     * and -31008.
     */
    public static final int GEO_ERROR_CODE_FAILURE_CONNECTION = -32004;
    public static final int GEO_ERROR_CODE_FAILURE_PARSER = -32005;
    public static final int GEO_ERROR_CODE_FAILURE_AUTH = -32007;
    public static final int GEO_ERROR_CODE_UNKNOWN = -32008;
    /**
     * -32016 and -32017 have no -31xxx counterpart; they cover a missing valid fence and a fence
     * that already exists.
     */
    public static final int GEO_ERROR_NO_VALIDFENCE = -32016;
    public static final int GEO_ERROR_CODE_EXISTS = -32017;
}
