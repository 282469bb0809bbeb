/*
 * Walks each manager the library offers through its normal calls against the in-process
 * TerminalManagerService, one test per area. Every test starts with a TerminalHost, which clears
 * TerminalManager's shared service, binds the service, runs init and idles the main looper. The
 * managers are then taken from TerminalManager's getters. Results are checked through the
 * manager's own getters and also by reading host.service fields directly, which shows a call
 * reached the service rather than only returning 0. Listener results that are posted need
 * host.idle before they can be checked.
 */
package com.tordedex.terminalmanager

import android.Manifest
import android.location.Location
import android.os.ParcelFileDescriptor
import android.provider.Settings
import com.tordedex.terminalmanager.aidl.location.entity.GeoFence
import com.tordedex.terminalmanager.aidl.location.entity.LocationClientOption
import com.tordedex.terminalmanager.aidl.location.entity.MapLocation
import com.tordedex.terminalmanager.aidl.network.entity.ApnConfiguration
import com.tordedex.terminalmanager.device.constant.WakeUpType
import com.tordedex.terminalmanager.deviceinfo.AttributeValue
import com.tordedex.terminalmanager.deviceinfo.MacType
import com.tordedex.terminalmanager.location.constant.LocationConstant
import com.tordedex.terminalmanager.log.OnCompressListener
import com.tordedex.terminalmanager.log.constant.PackageFilterMode
import com.tordedex.terminalmanager.network.constant.NetworkMode
import com.tordedex.terminalmanager.network.constant.WifiSecurityType
import com.tordedex.terminalmanager.resource.OnAppUpdateListener
import com.tordedex.terminalmanager.resource.OnUpdateCustomResListener
import com.tordedex.terminalmanager.resource.OnUpdateOTAListener
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties
import java.io.File
import java.util.Date
import java.util.TimeZone
import java.util.zip.ZipFile

/**
 * One test for each area of calls that the library offers, from TerminalManager.init on, against
 * the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class TerminalManagerTest {
    private val app = "com.example.payment"

    @Test
    fun connect() {
        // Clearing mService first makes the null result certain, whatever an earlier test left in
        // the process-wide object.
        TerminalManager.mService = null
        assertNull(TerminalManager.getDeviceManager())

        val host = TerminalHost()

        // A successful init reports exactly once, with 0 and an empty message.
        assertEquals(listOf(0 to ""), host.results)
        assertNotNull(TerminalManager.getCertificationManager())
        assertNotNull(TerminalManager.getLogManager())
    }

    @Test
    fun callerChecks() {
        val host = TerminalHost()
        val device = TerminalManager.getDeviceManager()!!

        // With permission checks forced on, the call returns -10010. After mService is cleared,
        // the same manager returns -10001, so a manager already held checks the connection on each
        // call and not only when it is created.
        ShadowSystemProperties.override("persist.sys.apex.force_permission", "true")
        assertEquals(-10010, device.setSystemTime(0))
        TerminalManager.mService = null
        assertEquals(-10001, device.setSystemTime(0))

        // Every refusal is also sent to the init callback, and a missing connection sends two
        // messages.
        assertEquals(
            listOf(
                0 to "",
                -10010 to "Feature no permission.",
                -10001 to "TerminalManager is disconnect.",
                -10001 to "Financial service disconnect.",
            ),
            host.results
        )
    }

    @Test
    fun appSignatures() {
        TerminalHost()
        val certification = TerminalManager.getCertificationManager()!!

        // After two adds and one delete, only the other signature remains, so signatures are kept
        // as a list and not replaced by each update.
        assertEquals(0, certification.updateAppSignature("cert-a"))
        assertEquals(0, certification.updateAppSignature("cert-b"))
        assertEquals(0, certification.deleteAppSignature("cert-a"))

        assertEquals(listOf("cert-b"), certification.appSignatureInfo)
    }

    @Test
    fun time() {
        val host = TerminalHost()
        val device = TerminalManager.getDeviceManager()!!
        // About one year back, in milliseconds: far enough from now that the later NTP sync can be
        // told apart from it.
        val lastYear = System.currentTimeMillis() - 365L * 24 * 3600 * 1000

        assertEquals(0, device.setSystemTime(lastYear))
        // A 5,000 ms tolerance covers the time that passes between setting and reading the clock.
        assertEquals(lastYear.toDouble(), device.systemTime.toDouble(), 5000.0)
        assertEquals(0, device.setTimeZone("Asia/Shanghai"))
        assertEquals("Asia/Shanghai", device.timeZone)
        assertEquals(0, device.syncSystemTimeFromNtp())
        // The NTP sync brings the clock back to within 5,000 ms of the host's own time.
        assertEquals(System.currentTimeMillis().toDouble(), device.systemTime.toDouble(), 5000.0)
        assertEquals(0, device.syncTimeZoneFromNetwork())
        // The network time-zone sync resets the zone to the JVM's default, replacing
        // Asia/Shanghai.
        assertEquals(TimeZone.getDefault().id, device.timeZone)
        assertEquals(0, device.setAutoSystemTimeSyncEnabled(true))
        assertEquals(0, device.setAutoTimeZoneSyncEnabled(true))

        assertTrue(host.service.device.autoTimeSync && host.service.device.autoTimeZoneSync)
    }

    @Test
    fun power() {
        val host = TerminalHost()
        val device = TerminalManager.getDeviceManager()!!
        val standIn = host.service.device

        // Each reboot increments the service's boot count; sleep turns the screen off, and
        // shutdown clears poweredOn.
        device.reboot()
        assertEquals(1, standIn.bootCount)
        assertEquals(0, device.sleep(true))
        assertFalse(standIn.screenOn)
        assertEquals(0, device.wakeUp(WakeUpType.LIFT_TO_WAKE, true))
        assertEquals(mapOf(WakeUpType.LIFT_TO_WAKE to true), standIn.wakeUpSources)
        assertEquals(0, device.setScreenTimeOut(300))
        assertEquals(300, standIn.screenTimeOutSeconds)
        device.shutdown()
        assertFalse(standIn.poweredOn)
    }

    @Test
    fun scheduledPciReboot() {
        val host = TerminalHost()
        val device = TerminalManager.getDeviceManager()!!
        // One hour ahead. The countdown is checked between 3,590,000 and 3,600,000 ms, which
        // allows up to ten seconds between setting and reading.
        val inAnHour = System.currentTimeMillis() + 3_600_000

        assertEquals(0, device.setPCIReboot(inAnHour))
        assertEquals(inAnHour, device.pciReboot)
        assertTrue(device.pciRebootCountdownTime in 3_590_000..3_600_000)
        // The two-argument form also stores a mode, here 2, and replaces the earlier time.
        assertEquals(0, device.setPCIReboot(2, inAnHour + 60_000))
        assertEquals(2, host.service.device.pciRebootMode)
        assertEquals(inAnHour + 60_000, device.pciReboot)
        assertEquals(0, device.cancelPCIReboot())

        // After cancelling, both the time and the countdown read 0.
        assertEquals(0L, device.pciReboot)
        assertEquals(0L, device.pciRebootCountdownTime)
    }

    @Test
    fun installPolicy() {
        val host = TerminalHost()
        host.installPackage(app)
        val device = TerminalManager.getDeviceManager()!!

        // These two setters' return values are not checked; only the service state they leave is.
        device.setSilentInstall(true)
        device.forcePermission(true)
        assertEquals(0, device.setAppAutoStart(app))

        assertTrue(host.service.device.silentInstallOn)
        assertTrue(host.service.device.permissionsForced)
        assertEquals(setOf(app), host.service.device.autoStartApps)
    }

    @Test
    fun eepromBattery() {
        TerminalHost()
        val device = TerminalManager.getDeviceManager()!!

        // Support comes back as an Int, 1 here, not a Boolean.
        assertEquals(1, device.isSupportEepromBattery())
        assertEquals(214, device.batteryCycleCount)
        // These Ints match the strings in the raw EEPROM map: cycle count 214 and health 91.
        assertEquals(91, device.batteryHealth)
        assertEquals("214", device.readEepromBatteryField()["cycleCount"])
    }

    @Test
    fun appPermissions() {
        val host = TerminalHost()
        // The package must request CAMERA for that permission to appear in getAppPermissions.
        host.installPackage(app) { requestedPermissions = arrayOf(Manifest.permission.CAMERA) }
        val device = TerminalManager.getDeviceManager()!!

        assertEquals(0, device.setAppPermission(app, Manifest.permission.CAMERA, false))
        assertFalse(device.getAppPermissions(app).single { it.name == Manifest.permission.CAMERA }.isGranted)
        assertEquals(0, device.setAppPermission(app, Manifest.permission.CAMERA, true))
        // single() without a predicate also proves that CAMERA is the only permission listed.
        assertTrue(device.getAppPermissions(app).single().isGranted)
        // An empty permission name is refused with -1.
        assertEquals(-1, device.setAppPermission(app, "", true))
    }

    @Test
    fun launcher() {
        val host = TerminalHost()
        host.installPackage(app)
        host.installPackage("com.example.store")
        val device = TerminalManager.getDeviceManager()!!

        assertEquals(0, device.hideAppFromLauncher(app, true))

        // Packages that are not hidden also appear in the map, with false, so it covers every
        // launcher app, not just the hidden ones.
        val apps = device.appListFromLauncher
        assertEquals(true, apps[app])
        assertEquals(false, apps["com.example.store"])
    }

    @Test
    fun screenReaderWallpaperDeveloperMode() {
        val host = TerminalHost()
        val device = TerminalManager.getDeviceManager()!!
        val picture = File.createTempFile("wallpaper", ".png")
        // Developer options are turned on in Settings.Global, and isDeveloperMode is then expected
        // to return 1.
        Settings.Global.putInt(host.app.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1)

        device.setScreenReader(true)
        assertTrue(device.isScreenReaderEnabled)
        // The wallpaper is a real temporary file, and the service stores its path exactly as
        // given.
        assertEquals(0, device.setPrimaryScreenWallpaper(picture.path))
        assertEquals(picture.path, host.service.device.wallpaper)
        assertEquals(1, device.isDeveloperMode())
    }

    @Test
    fun deviceInfo() {
        TerminalHost()
        val info = TerminalManager.getDeviceInfoManager()!!

        assertEquals("1.3.0", info.sdkServiceVersion)
        assertEquals("TD10A0000417", info.serialNo)
        // IMSI holds one entry per slot, with an empty string for the second, empty slot. The IMEI
        // array is checked only for its two entries.
        assertArrayEquals(arrayOf("460011234567890", ""), info.imsi)
        assertEquals(2, info.imei.size)
        // Vendor, model, OS and hardware come from android.os.Build as Robolectric sets it, and
        // the kernel version comes from the JVM's os.version property.
        assertEquals(android.os.Build.MANUFACTURER, info.vendorName)
        assertEquals(android.os.Build.MODEL, info.deviceModel)
        assertEquals(android.os.Build.VERSION.RELEASE, info.osVersion)
        assertEquals(System.getProperty("os.version"), info.kernelVersion)
        assertEquals("MCU_V2.1.4", info.mcuVersion)
        assertEquals(android.os.Build.HARDWARE, info.hardwareVersion)
        assertEquals("EMV_L2_4.3j", info.emvKernelVersion)
        assertEquals("TUSN000001TD10A", info.tusn)
        assertEquals("CSN3F92A17C", info.csn)
        assertEquals("https://tms.terminal.invalid/api", info.tmsAddress)
        assertEquals("89860112345678901234", info.getIccid(0))
        assertEquals("", info.getPhoneNumber(1))
        assertEquals("02:1A:7E:00:04:18", info.getDeviceMac(MacType.ETHERNET))
        // The deprecated bluetoothMac must give the same value as getDeviceMac with
        // MacType.BLUETOOTH.
        @Suppress("DEPRECATION")
        assertEquals(info.getDeviceMac(MacType.BLUETOOTH), info.bluetoothMac)
        assertEquals("P2", info.getAttributeValueByName(AttributeValue.ATTRIBUTE_VALUE_RESOURCE_INFO_PROTOCOL_VERSION))
    }

    @Test
    fun location() {
        val host = TerminalHost()
        val location = TerminalManager.getLocationManager()!!
        val received = mutableListOf<Pair<MapLocation?, Int>>()
        val fix = Location("gps").apply { latitude = 31.23; longitude = 121.47 }
        shadowOf(host.app.getSystemService(android.location.LocationManager::class.java))
            .setLastKnownLocation("gps", fix)

        // Every open overload returns 0. The service keeps only the last key and type, and AMAP's
        // type crosses as 0.
        assertEquals(0, location.open())
        assertEquals(0, location.open("key"))
        assertEquals(0, location.open(LocationConstant.LocationType.AMAP))
        assertEquals(0, location.open("key", LocationConstant.LocationType.AMAP))
        assertEquals("key" to 0, host.service.location.key to host.service.location.locationType)
        // The option object reaches the service, whose stored copy keeps the address flag.
        assertEquals(0, location.setLocationOption(LocationClientOption().setNeedAddress(true)))
        assertTrue(host.service.location.option!!.isNeedAddress)
        assertEquals(0, location.registerLocationListener { loc, code, _ -> received.add(loc to code) })
        // The fix is posted to the main looper, so it only reaches the listener after idle.
        assertEquals(0, location.startOnceLocation())
        host.idle()
        assertEquals(31.23, received.single().first!!.latitude, 1e-9)
        assertEquals(0, location.stopLocation())
        assertEquals(0, location.unRegisterLocationListener())
        // After unregistering, a new request delivers nothing, so received keeps its single entry.
        location.startOnceLocation()
        host.idle()
        assertEquals(1, received.size)

        // onDestroy clears the service's location type back to null.
        location.onDestroy()
        assertNull(host.service.location.locationType)
    }

    @Test
    fun geoFences() {
        val host = TerminalHost()
        val location = TerminalManager.getLocationManager()!!
        val created = mutableListOf<List<GeoFence>>()

        assertEquals(0, location.registerGeoFenceCreateListener { fences, _, _ -> created.add(fences) })
        // The created fence carries the first action given here.
        assertEquals(0, location.setGeoFenceResultAction("fence.IN", "fence.OUT"))
        assertEquals(0, location.addGeoFence(121.47, 31.23, 150f, "shop"))
        // The creation listener is posted, like location results, so it runs only on idle.
        host.idle()
        assertEquals("shop", created.single().single().customId)
        assertEquals("fence.IN", created.single().single().action)
        // A radius of 50 is under the 100 minimum, so kiosk is refused.
        assertEquals(-30005, location.addGeoFence(121.47, 31.23, 50f, "kiosk"))
        assertEquals(0, location.removeAllGeoFence())

        assertTrue(host.service.location.geoFences.isEmpty())
    }

    @Test
    fun blockOpenAppList() {
        TerminalHost()
        val location = TerminalManager.getLocationManager()!!

        // Adding two apps and removing one leaves only the payment app, both in the list and by
        // isInBlockOpenAppList.
        assertEquals(0, location.addToBlockOpenAppList(app))
        assertEquals(0, location.addToBlockOpenAppList("com.example.store"))
        assertEquals(0, location.removeFromBlockOpenAppList("com.example.store"))

        assertTrue(location.isInBlockOpenAppList(app))
        assertFalse(location.isInBlockOpenAppList("com.example.store"))
        assertEquals(listOf(app), location.blockOpenAppList)
    }

    @Test
    fun apns() {
        val host = TerminalHost()
        val network = TerminalManager.getNetworkManager()!!

        assertEquals(0, network.addApn(ApnConfiguration("work", "internet.work")))
        assertEquals(0, network.addApn(ApnConfiguration("home", "internet.home")))
        // APNs are enabled and deleted by name, and the service records the enabled one as
        // activeApn.
        assertEquals(0, network.enableApn("work"))
        assertEquals("work", host.service.network.activeApn)
        assertEquals(0, network.deleteApn("home"))
        assertEquals(listOf("work" to "internet.work"), network.apnList!!.map { it.name to it.apn })
        // Disabling clears activeApn back to null.
        assertEquals(0, network.disableApn())

        assertNull(host.service.network.activeApn)
    }

    @Test
    fun cellular() {
        val host = TerminalHost()
        val network = TerminalManager.getNetworkManager()!!

        // The mode crosses as its value with slot 0. The service's map is keyed by slot and holds
        // the enum again.
        assertEquals(0, network.setCellularNetworkMode(NetworkMode.PREFER_4G.value, 0))
        assertEquals(mapOf(0 to NetworkMode.PREFER_4G), host.service.network.networkModes)
        // Slot 0 has a SIM and slot 1 has none, answered as 1 and 0. Mobile data is also reported
        // as an Int.
        assertEquals(1, network.isSimCardPresent(0))
        assertEquals(0, network.isSimCardPresent(1))
        assertEquals(0, network.setMobileDataEnabled(false))
        assertEquals(0, network.isMobileDataEnabled())
        network.setDataSaverAllowed(true)
        assertTrue(network.isDataSaverAllowed())

        // The range runs from the epoch to now, so it covers all the usage the service holds for
        // the app.
        val usage = network.getAppDataUsage(app, 0, System.currentTimeMillis())!!
        assertEquals(app to (92_000L to 15_000L), usage.packageName to (usage.rxBytes to usage.txBytes))

        // Without the network permission, nothing is set and the refusal is returned.
        ShadowSystemProperties.override("persist.sys.apex.force_permission", "true")
        // Under forced checks, isSimCardPresent also returns -10010, so its Int can be an error
        // code as well as 0 or 1. The map still holds PREFER_4G.
        assertEquals(-10010, network.setCellularNetworkMode(NetworkMode.PREFER_5G.value, 0))
        assertEquals(-10010, network.isSimCardPresent(0))
        assertEquals(mapOf(0 to NetworkMode.PREFER_4G), host.service.network.networkModes)
    }

    @Test
    fun wifi() {
        val host = TerminalHost()
        val network = TerminalManager.getNetworkManager()!!

        network.addWifiNetwork("shop", "secret99", WifiSecurityType.WPA_PSK)
        network.addWifiNetwork("guest", "guestpass", WifiSecurityType.WPA3_SAE)
        // Only the connected network is enabled, and the list keeps the order in which networks
        // were added.
        network.connectWifi("shop")
        assertEquals(listOf("shop" to true, "guest" to false), network.wifiNetworks!!.map { it.ssid to it.isEnabled })
        network.disconnectWifi()
        assertNull(host.service.network.connectedSsid)
        // Forgetting guest leaves shop with the security type it was added with.
        network.forgetWifi("guest")
        assertEquals(WifiSecurityType.WPA_PSK, network.wifiNetworks!!.single().securityType)
        network.toggleWifi(false)
        assertFalse(host.service.network.wifiOn)

        // The stats cover the range from the epoch to now, and the check keys them by package
        // name.
        val stats = network.getWifiDataUsageStats(Date(0), Date())!!
        assertEquals(mapOf(app to 78_000L, "com.example.store" to 310_000L), stats.associate { it.packageName to it.rxBytes })
    }

    @Test
    fun bluetooth() {
        TerminalHost()
        val network = TerminalManager.getNetworkManager()!!

        // toggleBluetooth's state is read back at once through isBluetoothActive, with no idle in
        // between.
        assertTrue(network.hasBluetooth())
        network.toggleBluetooth(true)
        assertTrue(network.isBluetoothActive)
        network.toggleBluetooth(false)
        assertFalse(network.isBluetoothActive)
    }

    @Test
    fun installUpdateAndUninstallApps() {
        val host = TerminalHost()
        host.installPackage(app)
        val resource = TerminalManager.getResourceManager()!!
        val apk = File.createTempFile("payment", ".apk")
        val events = mutableListOf<String>()

        // Both install calls are recorded in order, so the same path appears twice. The listener
        // has already reported success without the looper being idled.
        assertEquals(0, resource.installOrUpdate(apk.path))
        assertEquals(0, resource.installOrUpdateWithListener(apk.path, object : OnAppUpdateListener {
            override fun onSuccess() { events.add("success") }
            override fun onError(msg: String?, code: Int) { events.add("error $code") }
        }))
        assertEquals(listOf("success"), events)
        assertEquals(listOf(apk.path, apk.path), host.service.resource.installedApks)
        assertEquals(0, resource.unInstall(app))

        assertEquals(setOf(app), host.service.resource.uninstalledPackages)
    }

    @Test
    fun otaUpdate() {
        val host = TerminalHost()
        val resource = TerminalManager.getResourceManager()!!
        // 200 KiB of zeros. For this file the listener gets progress 32, 64, 96 and finally 100
        // before success.
        val ota = File.createTempFile("ota", ".zip").apply { writeBytes(ByteArray(200 * 1024)) }
        val progress = mutableListOf<Int>()
        var succeeded = false

        assertEquals(0, resource.updateOTA(ota.path))
        assertEquals(0, resource.updateOTAWithListener(ota.path, object : OnUpdateOTAListener {
            override fun onUpdateInProgress(extraInfo: Int) { progress.add(extraInfo) }
            override fun onSuccess() { succeeded = true }
            override fun onError(msg: String?, extraInfo: Int) {}
        }))

        assertEquals(listOf(32, 64, 96, 100), progress)
        assertTrue(succeeded)
        assertEquals(ota.path, host.service.resource.otaPackage)
    }

    @Test
    fun customResources() {
        TerminalHost()
        val resource = TerminalManager.getResourceManager()!!
        val res = File.createTempFile("logo", ".bin").apply { writeText("logo") }
        var stored: String? = null

        assertEquals(0, resource.updateCustomRes(res.path))
        assertEquals(0, resource.updateCustomResWithListener(res.path, object : OnUpdateCustomResListener {
            override fun onSuccess(filePath: String?) { stored = filePath }
            override fun onError(msg: String?, extraInfo: Int) {}
        }))

        // The listener gets the path of a stored copy, not the original file, and the copy has the
        // same content.
        assertTrue(stored != res.path)
        assertEquals("logo", File(stored!!).readText())
    }

    @Test
    fun logSettings() {
        val host = TerminalHost()
        val log = TerminalManager.getLogManager()!!
        val dir = File(host.app.filesDir, "terminal-logs").path

        // The directory given here is what deviceLogsPath later returns.
        assertEquals(0, log.initLogConfig(1024, 4096, 512, dir))
        assertEquals(dir, log.deviceLogsPath)
        assertEquals(0, log.enableLog(true))
        assertTrue(log.isLogEnabled)
        assertEquals(0, log.addFilterTag("Payment"))
        // Each list is read back before it is cleared. Tags, black list and white list all come
        // back as ArrayLists.
        assertEquals(arrayListOf("Payment"), log.filterTag)
        assertEquals(0, log.clearFilterTag())
        assertEquals(0, log.setFilterLevel("W"))
        assertEquals("W", log.filterLevel)
        assertEquals(0, log.addBlackList("com.example.noisy"))
        assertEquals(arrayListOf("com.example.noisy"), log.blackList)
        assertEquals(0, log.clearBlackList())
        assertEquals(0, log.addWhiteList(app))
        assertEquals(arrayListOf(app), log.whiteList)
        assertEquals(0, log.clearWhiteList())
        assertEquals(0, log.submitPackageFilter(PackageFilterMode.WHITE_LIST))
        assertEquals(PackageFilterMode.WHITE_LIST, log.packageFilterMode)
        assertEquals(0, log.confirmLogFilter(true))

        assertEquals(listOf<String>(), log.filterTag)
        // Confirming leaves the tag list empty from its earlier clear, and the service records the
        // confirmation.
        assertTrue(host.service.log.filterConfirmed)
    }

    @Test
    fun logZipByDateRange() {
        val host = TerminalHost()
        val log = TerminalManager.getLogManager()!!
        // No initLogConfig is called, so this is the default logs path, created here before files
        // are written into it.
        val dir = File(log.deviceLogsPath!!).apply { mkdirs() }
        // Modification times of 1,000,000 and 5,000,000 ms. Only the second falls in the 4,000,000
        // to 6,000,000 range, so the zip holds just today.log.
        File(dir, "old.log").apply { writeText("old"); setLastModified(1_000_000) }
        File(dir, "today.log").apply { writeText("today"); setLastModified(5_000_000) }
        var zip: String? = null
        val listener = object : OnCompressListener {
            // The zip path arrives through this callback before createZipByDateTime returns, since
            // it is read with no idle.
            override fun onCompressReady(path: String?) { zip = path }
            override fun onCompressFinished(success: Boolean, cause: String?) {}
            override fun onStatusChanged(status: Int) {}
        }

        assertEquals(0, log.createZipByDateTime(4_000_000, 6_000_000, listener))
        assertEquals(listOf("today.log"), ZipFile(zip!!).use { z -> z.entries().toList().map { it.name } })
        // The upload result is stored by the service as uploaded.
        assertEquals(0, log.reportUploadResult(true))

        assertEquals(true, host.service.log.uploaded)
    }

    @Test
    fun perceptionInfo() {
        TerminalHost()
        val perception = TerminalManager.getPerceptionInfoManager()!!

        // Each perception value comes back as a one-element list of strings. The cycle count and
        // health match the Ints the device manager returns.
        assertEquals(arrayListOf("214"), perception.batteryCycleCount)
        assertEquals(arrayListOf("2600"), perception.batteryDesignCapacity)
        assertEquals(arrayListOf("2366"), perception.batteryCurrentMaxCapacity)
        assertEquals(arrayListOf("91"), perception.batteryHealthPercent)
        assertEquals(arrayListOf("GOOD"), perception.batteryHealthStatus)
        assertEquals(arrayListOf("3.02"), perception.smallBatteryVoltage)
        assertEquals(arrayListOf("1532.6"), perception.printDistance)

        // The data arrives as a ParcelFileDescriptor, which AutoCloseInputStream closes with the
        // reader. Its text holds name=value lines.
        val data = ParcelFileDescriptor.AutoCloseInputStream(perception.collectPerceptionData())
            .bufferedReader().use { it.readText() }
        assertTrue(data.lines().contains("printDistance=1532.6"))
    }
}
