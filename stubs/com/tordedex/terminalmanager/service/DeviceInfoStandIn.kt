/*
 * Stand-in for the terminal's system service (device information area): it answers from the call's input and its
 * own state, for the tests and the example only.
 */
package com.tordedex.terminalmanager.service

import android.os.Build
import com.tordedex.terminalmanager.aidl.deviceinfo.IDeviceInfoBinder
import com.tordedex.terminalmanager.deviceinfo.AttributeValue
import com.tordedex.terminalmanager.deviceinfo.MacType

class DeviceInfoStandIn : IDeviceInfoBinder.Stub() {
    override fun getSdkServiceVersion() = StandInDevice.VERSION_NAME
    override fun getSerialNo() = StandInDevice.SERIAL_NO
    override fun getImsi() = StandInDevice.IMSI.copyOf()
    override fun getImei() = StandInDevice.IMEI.copyOf()
    override fun getVendorName(): String = Build.MANUFACTURER
    override fun getDeviceModel(): String = Build.MODEL
    override fun getOsVersion(): String = Build.VERSION.RELEASE
    override fun getKernelVersion(): String = System.getProperty("os.version").orEmpty()
    override fun getMcuVersion() = StandInDevice.MCU_VERSION
    override fun getHardwareVersion(): String = Build.HARDWARE
    override fun getEmvKernelVersion() = StandInDevice.EMV_KERNEL_VERSION
    override fun getTUSN() = StandInDevice.TUSN
    override fun getCSN() = StandInDevice.CSN
    override fun getTmsAddress() = StandInDevice.TMS_ADDRESS

    /** An unknown slot has no ICCID or number. */
    override fun getIccid(slotIndex: Int) = StandInDevice.ICCID.getOrElse(slotIndex) { "" }
    override fun getPhoneNumber(slotIndex: Int) = StandInDevice.PHONE_NUMBER.getOrElse(slotIndex) { "" }

    override fun getBluetoothMac() = getDeviceMac(MacType.BLUETOOTH.code)

    /** Codes cross the binder; an unknown code gives "". */
    override fun getAttributeValueByName(attributeValue: Int) =
        StandInDevice.ATTRIBUTES[AttributeValue.fromInt(attributeValue)].orEmpty()

    override fun getDeviceMac(macType: Int) = StandInDevice.MACS[MacType.fromInt(macType)].orEmpty()
}
