/*
 * Declares read-only queries for terminal identity and versions; each returns a string, except
 * IMSI and IMEI, which come back as string arrays.
 */
package com.tordedex.terminalmanager.deviceinfo;

public interface IDeviceInfoManager {
    String getSdkServiceVersion();
    String getSerialNo();
    String[] getImsi();
    String[] getImei();
    String getVendorName();
    String getDeviceModel();
    String getOsVersion();
    String getKernelVersion();
    String getMcuVersion();
    String getHardwareVersion();
    String getEmvKernelVersion();
    String getTUSN();
    String getCSN();
}
