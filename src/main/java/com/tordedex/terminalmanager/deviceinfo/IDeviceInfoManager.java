/*
 * Declares read-only queries for device identity, firmware and kernel versions, SIM data per slot,
 * and MAC addresses.
 */
package com.tordedex.terminalmanager.deviceinfo;

public interface IDeviceInfoManager {
    String getSdkServiceVersion();
    String getSerialNo();
    /**
     * Returns arrays, while the per-SIM getters below take a slot index.
     */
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

    @Deprecated
    String getBluetoothMac();

    String getAttributeValueByName(AttributeValue attributeValue);

    /**
     * The MacType argument selects the interface to report.
     */
    String getDeviceMac(MacType macType);
}
