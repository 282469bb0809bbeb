/*
 * Stand-in for the terminal's system service, which is the device's firmware and is not rebuilt
 * here. It answers the library's binder calls from their input and its own state, for the tests
 * and the example only.
 */
package com.tordedex.terminalmanager.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
import com.tordedex.terminalmanager.deviceinfo.AttributeValue
import com.tordedex.terminalmanager.deviceinfo.MacType

class TerminalManagerService : Service() {
    val certification by lazy { CertificationStandIn() }
    val device by lazy { DeviceStandIn(this) }
    val deviceInfo by lazy { DeviceInfoStandIn() }
    val location by lazy { LocationStandIn(this) }
    val network by lazy { NetworkStandIn() }
    val resource by lazy { ResourceStandIn(this) }
    val log by lazy { LogStandIn(this) }
    val perceptionInfo by lazy { PerceptionInfoStandIn(this) }

    private val binder = object : IXCTerminalManagerBinder.Stub() {
        override fun getCertificationManager() = certification
        override fun getDeviceInfoManager() = deviceInfo
        override fun getDeviceManager() = device
        override fun getLocationManager() = location
        override fun getNetworkManager() = network
        override fun getResourceManager() = resource
        override fun getPerceptionInfoManager() = perceptionInfo
        override fun getTerminalManagerServiceVersionCode() = StandInDevice.VERSION_CODE
        override fun getLogManager() = log
    }

    override fun onBind(intent: Intent?): IBinder = binder
}

/**
 * The stand-in device's values that have no setter and that android.os.Build does not hold.
 * Per-slot values are indexed by SIM slot; an empty ICCID means no SIM in that slot.
 */
object StandInDevice {
    const val VERSION_NAME = "1.3.0"
    /** 1.3.0 gives 10300. */
    val VERSION_CODE = VERSION_NAME.split('.').fold(0L) { code, part -> code * 100 + part.toLong() }

    const val SERIAL_NO = "TD10A0000417"
    const val MCU_VERSION = "MCU_V2.1.4"
    const val EMV_KERNEL_VERSION = "EMV_L2_4.3j"
    const val TUSN = "TUSN000001TD10A"
    const val CSN = "CSN3F92A17C"
    const val TMS_ADDRESS = "https://tms.terminal.invalid/api"
    val IMSI = arrayOf("460011234567890", "")
    val IMEI = arrayOf("861234560000017", "861234560000025")
    val ICCID = arrayOf("89860112345678901234", "")
    val PHONE_NUMBER = arrayOf("+8613800000417", "")
    val MACS = mapOf(
        MacType.WIFI to "02:1A:7E:00:04:17",
        MacType.ETHERNET to "02:1A:7E:00:04:18",
        MacType.BLUETOOTH to "02:1A:7E:00:04:19",
    )
    val ATTRIBUTES = mapOf(
        AttributeValue.ATTRIBUTE_VALUE_RESOURCE_INFO_VERSION to "R1.0.7",
        AttributeValue.ATTRIBUTE_VALUE_RESOURCE_INFO_PROTOCOL_VERSION to "P2",
    )
    const val HAS_BLUETOOTH = true

    const val EEPROM_BATTERY_SUPPORTED = 1
    const val BATTERY_CYCLE_COUNT = 214
    const val BATTERY_HEALTH = 91
    const val BATTERY_DESIGN_CAPACITY = 2600
    const val BATTERY_CURRENT_MAX_CAPACITY = 2366
    const val BATTERY_HEALTH_STATUS = "GOOD"
    const val SMALL_BATTERY_VOLTAGE = "3.02"
    const val PRINT_DISTANCE = "1532.6"

    /** Traffic the device has seen: uid, package, Wi-Fi or not, minutes ago, received and sent bytes. */
    class Traffic(val uid: Int, val packageName: String, val wifi: Boolean, minutesAgo: Long, val rxBytes: Long, val txBytes: Long) {
        val time = BOOT_TIME - minutesAgo * 60_000
    }
    private val BOOT_TIME = System.currentTimeMillis()
    val TRAFFIC = listOf(
        Traffic(10061, "com.example.payment", true, 120, 52_000, 8_000),
        Traffic(10061, "com.example.payment", false, 60, 14_000, 3_000),
        Traffic(10061, "com.example.payment", true, 30, 26_000, 4_000),
        Traffic(10074, "com.example.store", true, 90, 310_000, 12_000),
        Traffic(10074, "com.example.store", false, 600, 75_000, 9_000),
    )
}
