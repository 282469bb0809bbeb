/*
 * Exercises the library across real binder transactions instead of direct local calls. The remote
 * wrapper hides a binder's local interface, so each Stub.asInterface builds a Proxy and every call
 * is marshalled into a Parcel and replayed through transact. Other tests write entities into a
 * Parcel and read them back, and replace every area binder with one that throws, to see each
 * manager's fallback value. The last test calls a location method from a worker thread to see
 * where the listener runs. Each test builds a TerminalHost, which clears and re-initialises the
 * shared TerminalManager connection.
 */
package com.tordedex.terminalmanager

import android.location.Location
import android.os.Binder
import android.os.DeadObjectException
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
import com.tordedex.terminalmanager.aidl.certification.ICertificationBinder
import com.tordedex.terminalmanager.aidl.device.IDeviceBinder
import com.tordedex.terminalmanager.aidl.device.entity.AppPermissionInfo
import com.tordedex.terminalmanager.aidl.deviceinfo.IDeviceInfoBinder
import com.tordedex.terminalmanager.aidl.location.ILocationBinder
import com.tordedex.terminalmanager.aidl.location.entity.GeoFence
import com.tordedex.terminalmanager.aidl.location.entity.LocationClientOption
import com.tordedex.terminalmanager.aidl.location.entity.MapLocation
import com.tordedex.terminalmanager.aidl.log.ILogBinder
import com.tordedex.terminalmanager.aidl.network.INetworkBinder
import com.tordedex.terminalmanager.aidl.network.entity.ApnConfiguration
import com.tordedex.terminalmanager.aidl.network.entity.AppDataUsageInfo
import com.tordedex.terminalmanager.aidl.network.entity.DataUsageStats
import com.tordedex.terminalmanager.aidl.network.entity.WifiNetwork
import com.tordedex.terminalmanager.aidl.perceptioninfo.IPerceptionInfoBinder
import com.tordedex.terminalmanager.aidl.resource.IResourceBinder
import com.tordedex.terminalmanager.device.DeviceManager
import com.tordedex.terminalmanager.location.constant.LocationConstant
import com.tordedex.terminalmanager.log.constant.PackageFilterMode
import com.tordedex.terminalmanager.network.constant.WifiSecurityType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date
import kotlin.concurrent.thread

/**
 * What crosses the Binder: transactions through Proxies, the entities in a Parcel, a service whose
 * calls fail, and results that arrive on another thread.
 */
@RunWith(RobolectricTestRunner::class)
class BinderWireTest {
    /** A binder that is not local, so that asInterface wraps it in a Proxy and each call is a transaction. */
    private fun remote(local: IBinder) = object : Binder() {
        // Returning null makes asInterface treat this binder as remote. Otherwise the Stub itself
        // would be returned, and no Parcel would ever be written.
        override fun queryLocalInterface(descriptor: String): IInterface? = null
        // Forwards the transaction code and both Parcels unchanged, so the real Stub unmarshals
        // exactly what the Proxy wrote and its reply goes back the same way.
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) = local.transact(code, data, reply, flags)
    }

    @Test
    fun theProxyPathReachesTheStandIn() {
        // Only the top-level binder is wrapped here, so TerminalManager's own connection and the
        // area binders it hands out go through Proxies.
        val host = TerminalHost(bind = { remote(it.onBind(null)) })

        // Guards the rest of the test: if the wrapper were bypassed, every assertion below would
        // still pass without any marshalling.
        assertFalse(TerminalManager.mService is IXCTerminalManagerBinder.Stub)
        assertEquals(10300L, TerminalManager.mService!!.terminalManagerServiceVersionCode)
        assertEquals("TD10A0000417", TerminalManager.getDeviceInfoManager()!!.serialNo)
        assertEquals(0, TerminalManager.getDeviceManager()!!.setTimeZone("Asia/Tokyo"))
        // Reads the zone from the service object itself, which proves the argument crossed the
        // transaction and not just that a 0 came back.
        assertEquals("Asia/Tokyo", host.service.device.timeZone)

        // The area binders' Proxies carry a raw Map and typed lists.
        val device = DeviceManager(host.app, IDeviceBinder.Stub.asInterface(remote(host.service.device)))
        // The EEPROM fields come back as a Map of strings. "91" here matches the battery health
        // the eepromBattery test reads through the same service.
        assertEquals("91", device.readEepromBatteryField()["health"])
        assertEquals(false, device.appListFromLauncher!![host.app.packageName])
        val network = INetworkBinder.Stub.asInterface(remote(host.service.network))
        // addApn sends an ApnConfiguration through its Parcelable code, and apnList brings back a
        // typed list. single() also fails if anything other than exactly one entry was stored.
        network.addApn(ApnConfiguration("work", "internet.work"))
        assertEquals("internet.work", network.apnList.single().apn)
    }

    /**
     * Writes value with flags 0, rewinds the Parcel and rebuilds the value with creator. The two
     * are compared by toString, so a field that toString leaves out is not checked. The Parcel is
     * recycled even when an assertion throws.
     */
    private fun <T : Parcelable> assertSurvivesAParcel(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            // Without rewinding, createFromParcel would start reading at the end of the written
            // data.
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel).also { assertEquals(value.toString(), it.toString()) }
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun entitiesSurviveAParcel() {
        val fix = MapLocation(Location("gps").apply { latitude = 31.23; longitude = 121.47; accuracy = 5f })
        val fence = GeoFence().apply {
            centerPointLongitude = 121.47
            enterPointLatitude = 31.23
            // The fence carries a nested location. A second fence without one is checked below and
            // must come back with a null currentLocation rather than fail.
            currentLocation = fix
            customId = "shop"
            action = "fence.IN"
            setAble(true)
        }

        // A delta of 0.0 is used because a double written to and read from a Parcel keeps its
        // exact value.
        assertEquals(31.23, assertSurvivesAParcel(fence, GeoFence.CREATOR).currentLocation.latitude, 0.0)
        assertNull(assertSurvivesAParcel(GeoFence().apply { customId = "kiosk" }, GeoFence.CREATOR).currentLocation)
        // Each setter returns the option itself, so the chain builds one LocationClientOption
        // carrying all five settings.
        assertSurvivesAParcel(
            LocationClientOption().setLocationMode(LocationConstant.LocationMode.Battery_Saving).setHttpTimeOut(5000)
                .setNeedAddress(true).setGeoLanguage(LocationConstant.GeoLanguage.EN)
                .setSignalMode(LocationConstant.SignalMode.BEIDOU_FIRST),
            LocationClientOption.CREATOR
        )
        assertSurvivesAParcel(WifiNetwork(7, "shop", WifiSecurityType.WPA3_SAE, true, false), WifiNetwork.CREATOR)
        assertSurvivesAParcel(DataUsageStats(10061, "com.example.payment", Date(1000), Date(2000), 1500, 500), DataUsageStats.CREATOR)
        assertSurvivesAParcel(AppPermissionInfo().apply { name = "android.permission.CAMERA"; isGranted = true; flags = 3 }, AppPermissionInfo.CREATOR)
        assertSurvivesAParcel(ApnConfiguration("work", "internet.work"), ApnConfiguration.CREATOR)
        assertSurvivesAParcel(AppDataUsageInfo("com.example.payment", 92_000, 15_000), AppDataUsageInfo.CREATOR)
    }

    /** A binder whose every call fails, as a dead service's does. */
    private val dead = object : Binder() {
        // Every transaction throws DeadObjectException, the RemoteException a call gets when the
        // binder's process has died, so each Proxy call fails before any reply is read.
        override fun queryLocalInterface(descriptor: String): IInterface? = null
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean = throw DeadObjectException()
    }

    @Test
    fun eachManagerFallsBackWhenTheServiceThrows() {
        // Only the area binders are dead. The top-level Stub answers locally, so init succeeds and
        // each getter returns a manager wrapped around a failing Proxy.
        TerminalHost(bind = {
            object : IXCTerminalManagerBinder.Stub() {
                override fun getCertificationManager() = ICertificationBinder.Stub.asInterface(dead)
                override fun getDeviceInfoManager() = IDeviceInfoBinder.Stub.asInterface(dead)
                override fun getDeviceManager() = IDeviceBinder.Stub.asInterface(dead)
                override fun getLocationManager() = ILocationBinder.Stub.asInterface(dead)
                override fun getNetworkManager() = INetworkBinder.Stub.asInterface(dead)
                override fun getResourceManager() = IResourceBinder.Stub.asInterface(dead)
                override fun getPerceptionInfoManager() = IPerceptionInfoBinder.Stub.asInterface(dead)
                override fun getTerminalManagerServiceVersionCode() = 0L
                override fun getLogManager() = ILogBinder.Stub.asInterface(dead)
            }
        })
        val certification = TerminalManager.getCertificationManager()!!
        val device = TerminalManager.getDeviceManager()!!
        val info = TerminalManager.getDeviceInfoManager()!!
        val location = TerminalManager.getLocationManager()!!
        val network = TerminalManager.getNetworkManager()!!
        val log = TerminalManager.getLogManager()!!
        val perception = TerminalManager.getPerceptionInfoManager()!!

        // Each expected value is the fallback a manager returns when its call throws. The codes
        // differ by area, and getters fall back to null, an empty string, an empty collection or a
        // default enum instead of passing the exception on.
        assertEquals(-19999, certification.updateAppSignature("cert"))
        assertNull(certification.appSignatureInfo)
        // The time setter and getter fall back to different codes. -20000 comes back as a Long
        // time value, so a caller cannot tell it from a real time by its type.
        assertEquals(-20001, device.setSystemTime(0))
        assertEquals(-20000L, device.systemTime)
        // These two fall back to plain values rather than area codes: -1 for the setter, and 100
        // for battery health.
        assertEquals(-1, device.setScreenTimeOut(60))
        assertEquals(100, device.batteryHealth)
        assertEquals(mapOf<String, String>(), device.readEepromBatteryField())
        // In the same manager, the serial number falls back to an empty string while the IMEI
        // falls back to null, so callers must handle both.
        assertEquals("", info.serialNo)
        assertNull(info.imei)
        assertEquals("", info.getDeviceMac(com.tordedex.terminalmanager.deviceinfo.MacType.WIFI))
        assertEquals(-30004, location.open())
        assertFalse(location.isInBlockOpenAppList("com.example.payment"))
        assertNull(location.blockOpenAppList)
        assertEquals(-40001, network.addApn(ApnConfiguration("work", "internet.work")))
        assertEquals(-1, network.setCellularNetworkMode(0x12, 0))
        assertNull(network.apnList)
        assertEquals(-50001, TerminalManager.getResourceManager()!!.installOrUpdate("/sdcard/app.apk"))
        assertEquals(-10001, log.enableLog(true))
        assertNull(log.deviceLogsPath)
        // The filter mode falls back to OFF, never to null.
        assertEquals(PackageFilterMode.OFF, log.packageFilterMode)
        assertEquals(arrayListOf<String>(), perception.printDistance)
        assertNull(perception.collectPerceptionData())
    }

    @Test
    fun aLocationResultFromAnotherThreadIsDeliveredOnTheMainThread() {
        val host = TerminalHost()
        // Gives the shadow location service a last known gps fix, so startOnceLocation has a
        // result to deliver.
        shadowOf(host.app.getSystemService(android.location.LocationManager::class.java))
            .setLastKnownLocation("gps", Location("gps"))
        val location = TerminalManager.getLocationManager()!!
        val threads = mutableListOf<Thread>()
        location.registerLocationListener { _, _, _ -> threads.add(Thread.currentThread()) }
        // The location service is opened before the request, as in the location test.
        location.open()

        // The worker thread is joined before the check, yet the listener has not run. The result
        // is posted to the main looper, not called on the requesting thread.
        thread { location.startOnceLocation() }.join()
        assertTrue(threads.isEmpty())
        host.idle()

        // After idling, the listener has run exactly once, on the main looper's thread.
        assertEquals(listOf(Looper.getMainLooper().thread), threads)
    }
}
