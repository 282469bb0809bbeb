/*
 * Drives TerminalManager.init through TerminalHost under other installed service versions, a null
 * context, a dropped connection and forced permission checks. It then reads back the codes and
 * messages each run records. VersionUtil's comparison is tested on its own with pairs of version
 * strings.
 */
package com.tordedex.terminalmanager

import com.tordedex.terminalmanager.util.VersionUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties

/**
 * The rules under every call: which service init accepts, what a lost service does, and the
 * caller checks.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectionRulesTest {
    @Test
    fun serviceOfAnotherMajorOrALowerMinorIsRefusedAndUnbound() {
        // A different major version and a lower minor version are both refused with -10000.
        // Afterwards the service is unbound and TerminalManager holds no service.
        for (version in listOf("2.3.0", "1.2.9")) {
            val host = TerminalHost(version)

            assertEquals(listOf(-10000 to "TerminalManager version not match."), host.results)
            assertNull(TerminalManager.mService)
            assertEquals(1, shadowOf(host.app).unboundServiceConnections.size)
        }
    }

    @Test
    fun versionCompatibility() {
        // The pairs show the rules: a leading v and a -rc suffix are accepted, and a higher minor
        // passes. A lower minor, another major, a missing minor, an empty string, a non-numeric
        // part and an 11-digit major are all refused.
        assertTrue(VersionUtil.isVersionCompatible("2.1", "v2.3-rc"))
        assertTrue(VersionUtil.isVersionCompatible("1.3.0", "1.3"))
        assertFalse(VersionUtil.isVersionCompatible("2.4", "v2.3-rc"))
        assertFalse(VersionUtil.isVersionCompatible("1.3.0", "2.3.0"))
        assertFalse(VersionUtil.isVersionCompatible("1.3.0", "1"))
        assertFalse(VersionUtil.isVersionCompatible("1.3.0", ""))
        assertFalse(VersionUtil.isVersionCompatible("1.3.0", "1.x"))
        assertFalse(VersionUtil.isVersionCompatible("1.3.0", "99999999999.3"))
    }

    @Test
    fun nullContextIsReportedToTheEarlierCallback() {
        val host = TerminalHost()

        // The null application is reported to the callback the host's init registered, since this
        // call passes no callback of its own.
        TerminalManager.init(null, null)

        assertEquals(-19999 to "application is null.", host.results.last())
    }

    @Test
    fun lostServiceReachesTheCallbackAndGettersGiveNull() {
        val host = TerminalHost()

        // Calls the ServiceConnection directly, as the system does when the service process dies.
        shadowOf(host.app).boundServiceConnections.last().onServiceDisconnected(SERVICE_COMPONENT)

        assertNull(TerminalManager.getNetworkManager())
        // The loss is reported twice with -10001: once by the connection, and again when the
        // getter finds no service and returns null.
        assertEquals(
            listOf(0 to "", -10001 to "TerminalManager-service disconnect.", -10001 to "TerminalManager is disconnect."),
            host.results
        )
    }

    @Test
    fun aGrantedSuperPermissionUnlocksItsOwnGroupOnly() {
        val host = TerminalHost()
        // With permission checks forced on, only the permissions granted to the app pass.
        // ACCESS_DEVICEINFO is the only one granted here.
        ShadowSystemProperties.override("persist.sys.apex.force_permission", "true")
        shadowOf(host.app).grantPermissions(VerifyUtil.ACCESS_DEVICEINFO)
        val info = TerminalManager.getDeviceInfoManager()!!

        assertEquals("TD10A0000417", info.serialNo)
        assertEquals("+8613800000417", info.getPhoneNumber(0))
        // tmsAddress falls under a permission other than ACCESS_DEVICEINFO. It returns an empty
        // string, and it causes the only -10010 in the results.
        assertEquals("", info.tmsAddress)
        // Certification asks for no permission, and logs are not checked at all.
        assertEquals(0, TerminalManager.getCertificationManager()!!.updateAppSignature("cert"))
        assertEquals(0, TerminalManager.getLogManager()!!.enableLog(true))

        assertEquals(listOf(0 to "", -10010 to "Feature no permission."), host.results)
    }
}
