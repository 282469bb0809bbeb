/*
 * Holds the device-info module's single error code: initialization failure at -60000.
 */
package com.tordedex.terminalmanager.errorcode;

public class DeviceInfoError {

    public static final int DEVICEINFO_ERROR_INIT = -60000;
}
