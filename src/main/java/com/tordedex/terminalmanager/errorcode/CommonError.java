/*
 * Error codes shared across modules: version mismatch, service disconnect, invalid parameters,
 * missing permission and unsupported feature, with -19999 as the catch-all.
 */
package com.tordedex.terminalmanager.errorcode;

public class CommonError {
    public static final int VERSION_NOT_MATCH = -10000;
    public static final int SERVICE_DISCONNECT = -10001;
    public static final int PARAMETERS_INVALID = -10002;
    public static final int FEATURE_NOPERMISSION = -10010;
    public static final int FEATURE_UNSUPPORTED = -10011;
    public static final int OTHER_ERROR = -19999;
}
