/*
 * Device-module error codes in the -20000 band: init failure, other error, and invalid parameters.
 */
package com.tordedex.terminalmanager.errorcode;

public class DeviceError {
    public static final int DEVICE_ERROR_INIT = -20000;
    public static final int DEVICE_OTHER_ERROR = -20001;
    public static final int DEVICE_PARAMETERS_INVALID=-20002;
}
