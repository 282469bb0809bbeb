/*
 * Checks the validation each manager does before calling the service, and how managers turn enums,
 * Bundles and codes into what crosses the binder. Most tests use TerminalManager after
 * TerminalHost connects, then read host.service fields to see whether a call got through. Others
 * build DeviceManager or LogManager directly around an IDeviceBinder.Default or ILogBinder.Default
 * with one method overridden, so only that method answers.
 */
package com.tordedex.terminalmanager

import android.os.Bundle
import com.tordedex.terminalmanager.aidl.device.IDeviceBinder
import com.tordedex.terminalmanager.aidl.log.ILogBinder
import com.tordedex.terminalmanager.device.DeviceManager
import com.tordedex.terminalmanager.device.constant.WakeUpType
import com.tordedex.terminalmanager.location.constant.LocationConstant
import com.tordedex.terminalmanager.log.LogManager
import com.tordedex.terminalmanager.log.constant.PackageFilterMode
import com.tordedex.terminalmanager.network.constant.NetworkMode
import com.tordedex.terminalmanager.network.constant.WifiSecurityType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The managers' own checks of their parameters, and the conversions between their types and
 * what crosses the binder.
 */
@RunWith(RobolectricTestRunner::class)
class ParameterRulesTest {
    private val app = "com.example.payment"

    @Test
    fun screenTimeOutIsZeroTo1800Seconds() {
        val host = TerminalHost()
        val device = TerminalManager.getDeviceManager()!!

        // Both bounds, 0 and 1800, are accepted.
        assertEquals(0, device.setScreenTimeOut(0))
        assertEquals(0, host.service.device.screenTimeOutSeconds)
        assertEquals(0, device.setScreenTimeOut(1800))
        // -1 and 1801 each return -20002. The stored value stays at 1800 from the last accepted
        // call, so neither rejected value changed the service.
        assertEquals(-20002, device.setScreenTimeOut(-1))
        assertEquals(-20002, device.setScreenTimeOut(1801))

        assertEquals(1800, host.service.device.screenTimeOutSeconds)
    }

    @Test
    fun geoFenceNeedsARadiusOfAtLeast100AndAnId() {
        val host = TerminalHost()
        val location = TerminalManager.getLocationManager()!!

        // The radius limit is inclusive: 99.9 is refused with -30005 and 100 passes. An id of only
        // spaces is refused the same way, as blank.
        assertEquals(-30005, location.addGeoFence(121.47, 31.23, 99.9f, "shop"))
        assertEquals(0, location.addGeoFence(121.47, 31.23, 100f, "shop"))
        assertEquals(-30005, location.addGeoFence(121.47, 31.23, 500f, "  "))

        // Only the accepted fence was stored, keyed by its customId.
        assertEquals(setOf("shop"), host.service.location.geoFences.keys)
    }

    @Test
    fun emptyNamesStopAtTheManagerWhileNullReachesTheService() {
        val host = TerminalHost()
        host.installPackage(app)
        val device = TerminalManager.getDeviceManager()!!
        val network = TerminalManager.getNetworkManager()!!

        // An empty name is stopped in the manager with -1 or null. A null name goes through to the
        // service, which answers with its own code, -20002 or -40002.
        assertNull(device.getAppPermissions(""))
        assertEquals(-1, device.hideAppFromLauncher("", true))
        assertEquals(-20002, device.hideAppFromLauncher(null, true))
        assertEquals(-1, device.setAppAutoStart(""))
        assertEquals(-1, device.setPrimaryScreenWallpaper(""))
        assertEquals(-1, network.deleteApn(""))
        assertEquals(-40002, network.deleteApn(null))
        assertNull(network.getAppDataUsage("", 0, Long.MAX_VALUE))
        // A Wi-Fi network with an empty password or an empty SSID is not added, so the list stays
        // empty.
        network.addWifiNetwork("shop", "", WifiSecurityType.WPA_PSK)
        network.addWifiNetwork("", "secret99", WifiSecurityType.WPA_PSK)

        assertEquals(0, network.wifiNetworks!!.size)
    }

    @Test
    fun negativeSlotOrModeIsRefusedBeforeTheService() {
        val host = TerminalHost()
        val network = TerminalManager.getNetworkManager()!!

        // A negative mode or slot returns -1. Mode 5 passes the manager but the service refuses it
        // with -40002, and the service's map stays empty in every case.
        assertEquals(-1, network.setCellularNetworkMode(-1, 0))
        assertEquals(-1, network.setCellularNetworkMode(NetworkMode.PREFER_5G.value, -1))
        assertEquals(-1, network.isSimCardPresent(-1))
        assertEquals(-40002, network.setCellularNetworkMode(5, 0))

        assertTrue(host.service.network.networkModes.isEmpty())
    }

    @Test
    fun launcherBundlesBecomeAMap() {
        val host = TerminalHost()
        // Leaves a key out of the Bundle when its argument is null, to test missing entries.
        fun app(name: String?, hide: Boolean?) = Bundle().apply {
            name?.let { putString(DeviceManager.KEY_PACKAGE_NAME, it) }
            hide?.let { putBoolean(DeviceManager.KEY_IS_HIDE, it) }
        }
        // Default answers every method with defaults; only the launcher list is overridden.
        val launcher = object : IDeviceBinder.Default() {
            override fun getAppListFromLauncher() =
                listOf(app("a", false), app(null, true), app("b", null), app("a", true))
        }

        // The Bundle without a package name is dropped, and a missing hide flag reads as false.
        // For the repeated package, the later Bundle wins, so a maps to true. The plain Default
        // binder yields an empty map, not null.
        assertEquals(mapOf("a" to true, "b" to false), DeviceManager(host.app, launcher).appListFromLauncher)
        assertEquals(mapOf<String, Boolean>(), DeviceManager(host.app, IDeviceBinder.Default()).appListFromLauncher)
    }

    @Test
    fun packageFilterModeCodes() {
        // Builds a LogManager whose binder returns only the given code, so each call tests just
        // the code-to-enum conversion.
        fun modeOf(code: Int) = LogManager(object : ILogBinder.Default() {
            override fun getPackageFilterMode() = code
        }).packageFilterMode
        var sent: Int? = null
        val log = LogManager(object : ILogBinder.Default() {
            override fun submitPackageFilter(mode: Int): Int {
                sent = mode
                return 0
            }
        })

        // Unknown codes, negative or too large, become OFF, while 1 becomes BLACK_LIST. Submitting
        // null sends OFF's code.
        assertEquals(PackageFilterMode.OFF, modeOf(-1))
        assertEquals(PackageFilterMode.OFF, modeOf(7))
        assertEquals(PackageFilterMode.BLACK_LIST, modeOf(1))
        log.submitPackageFilter(null)
        assertEquals(PackageFilterMode.OFF.code, sent)
    }

    @Test
    fun enumsCrossTheBinderAsTheirCodes() {
        val host = TerminalHost()
        val device = TerminalManager.getDeviceManager()!!

        // A null wake-up type is refused with -1. A real one crosses as its code, and the
        // service's map holds it back as the enum.
        assertEquals(-1, device.wakeUp(null, true))
        assertEquals(0, device.wakeUp(WakeUpType.TAP_OR_INSERT_CARD, false))
        assertEquals(mapOf(WakeUpType.TAP_OR_INSERT_CARD to false), host.service.device.wakeUpSources)
        val network = TerminalManager.getNetworkManager()!!
        // A null security type is stored as OPEN.
        network.addWifiNetwork("lobby", "secret99", null)
        assertEquals(WifiSecurityType.OPEN, network.wifiNetworks!!.single().securityType)
        // open with no arguments makes the service record the BAIDU location type.
        TerminalManager.getLocationManager()!!.open()
        assertEquals(LocationConstant.LocationType.BAIDU.value, host.service.location.locationType)
    }
}
