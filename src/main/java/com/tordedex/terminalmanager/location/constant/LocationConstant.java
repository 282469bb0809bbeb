/*
 * Holds shared location constants: integer codes for location source, GPS status, trust level, GPS
 * accuracy and geofence events, plus the keys used in geofence result bundles. It also defines
 * enums for location mode, satellite signal preference, geocoding language and map provider, and
 * LocationType is the only one of these with an int mapping.
 */
package com.tordedex.terminalmanager.location.constant;

public class LocationConstant {

    /************************************************************基础常量定义*****************************************************************/

    public static final int LOCATION_TYPE_GPS = 1;

    public static final int LOCATION_TYPE_SAME_REQ = 2;

    public static final int LOCATION_TYPE_FIX_CACHE = 4;

    public static final int LOCATION_TYPE_WIFI = 5;

    public static final int LOCATION_TYPE_CELL = 6;

    public static final int LOCATION_TYPE_OFFLINE = 8;

    public static final int LOCATION_TYPE_LAST_LOCATION_CACHE = 9;

    public static final int LOCATION_TYPE_COARSE_LOCATION = 11;

    public static final String LOCATION_PROVIDER_LBS = "lbs";

    public static final String LOCATION_PROVIDER_GPS = "gps";

    public static final int GPS_STATUS_OK = 0;

    public static final int GPS_STATUS_NOGPSPROVIDER = 1;

    public static final int GPS_STATUS_OFF = 2;

    public static final int GPS_STATUS_MODE_SAVING = 3;

    public static final int GPS_STATUS_NOGPSPERMISSION = 4;

    public static final int TRUSTED_LEVEL_UNKNOWN = 0;

    public static final int TRUSTED_LEVEL_HIGH = 1;

    public static final int TRUSTED_LEVEL_NORMAL = 2;

    public static final int TRUSTED_LEVEL_LOW = 3;

    public static final int TRUSTED_LEVEL_BAD = 4;

    public static final int GPS_ACCURACY_GOOD = 1;

    public static final int GPS_ACCURACY_MID = 2;

    /**
     * Accuracy codes do not rise with quality (BAD is 0, GOOD is 1, MID is 2, UNKNOWN is -1), so
     * compare against these named constants rather than by numeric order.
     */
    public static final int GPS_ACCURACY_BAD = 0;

    public static final int GPS_ACCURACY_UNKNOWN = -1;

    /******************************************************************接口常量定义****************************************************/

    /**当进入电子栅栏时的状态*/
    public static final int GEO_STATUS_IN = 1;

    /**当出电子栅栏时的状态*/
    public static final int GEO_STATUS_OUT = 2;

    /**当定位失败时的状态*/
    public static final int GEO_STATUS_LOCFAIL = 4;

    /**当前结果回调中的Customid字段*/
    public static final String GEO_BUNDLE_KEY_CUSTOMID = "customId";

    /**电子栅栏回调结果对应的状态key*/
    public static final String GEO_BUNDLE_KEY_FENCESTATUS = "event";

    /**电子栅栏回调结果对应的定位错误码*/
    public static final String GEO_BUNDLE_KEY_LOCERRORCODE = "location_errorcode";

    public enum LocationMode
    {
        /**
         * 省电安全模式
         */
        Battery_Saving,
        /**
         * 传感器优先模式
         */
        Device_Sensors,
        /**
         * 高精度模式
         */
        Hight_Accuracy
    }

    public enum SignalMode {
        /** 默认模式，如同当前设置。 */
        DEFAULT,
        /** 采用GPS卫星定位方式，优先返回GPS数据。 */
        GPS_FIRST,
        /** 采用北斗卫星定位方式，优先返回北斗数据。 */
        BEIDOU_FIRST
    };

    public enum GeoLanguage {
        /** 使用手机默认语言 */
        DEFAULT,
        /** 中文 */
        ZH,
        /** 英文 */
        EN
    };

    /**
     * Each provider carries a fixed int, so a provider can be passed as an int and turned back
     * into the enum with fromInt.
     */
    public enum LocationType {
        AMAP(0),
        BAIDU(1);
        private final int value;

        LocationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans values() for the matching int and returns it. Any value with no match, for example
         * 7, falls back to AMAP instead of failing, so a bad code quietly selects AMAP.
         */
        public static LocationType fromInt(int value) {
            for (LocationType type : values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return AMAP;
        }
    }
}
