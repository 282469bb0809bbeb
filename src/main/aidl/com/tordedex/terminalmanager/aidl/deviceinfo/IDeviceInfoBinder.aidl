package com.tordedex.terminalmanager.aidl.deviceinfo;

/**
 * Device information area of the terminal service. Enums cross as their codes.
 */
interface IDeviceInfoBinder {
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
    String getTmsAddress();
    String getIccid(int slotIndex);
    String getPhoneNumber(int slotIndex);
    String getBluetoothMac();
    String getAttributeValueByName(int attributeValue);
    String getDeviceMac(int macType);
}
