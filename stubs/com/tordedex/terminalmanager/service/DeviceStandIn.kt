/*
 * Stand-in for the terminal's system service (device control area): it answers from the call's input and its
 * own state, for the tests and the example only.
 */
package com.tordedex.terminalmanager.service

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import com.tordedex.terminalmanager.aidl.device.IDeviceBinder
import com.tordedex.terminalmanager.aidl.device.entity.AppPermissionInfo
import com.tordedex.terminalmanager.device.DeviceManager
import com.tordedex.terminalmanager.device.constant.WakeUpType
import com.tordedex.terminalmanager.errorcode.DeviceError
import java.io.File
import java.util.TimeZone

/** The installed package of that name, or null. */
fun Context.installedPackage(packageName: String?, flags: Int = 0): PackageInfo? =
    packageName?.let { runCatching { packageManager.getPackageInfo(it, flags) }.getOrNull() }

class DeviceStandIn(private val context: Context) : IDeviceBinder.Stub() {
    /** The device clock runs this far from the host's. */
    private var clockOffset = 0L
    private var timeZone: String = TimeZone.getDefault().id
    var autoTimeSync = false
    var autoTimeZoneSync = false

    var bootCount = 0
    var poweredOn = true
    var screenOn = true
    var screenTimeOutSeconds = 60
    /** Whether each wake-up source is on, and whether it also wakes from deep sleep. */
    val wakeUpSources = mutableMapOf<WakeUpType, Boolean>()

    private var pciRebootTime = 0L
    var pciRebootMode = 0

    var silentInstallOn = false
    var permissionsForced = false
    val autoStartApps = LinkedHashSet<String>()
    private val permissionGrants = mutableMapOf<Pair<String, String>, Boolean>()
    private val hiddenApps = mutableMapOf<String, Boolean>()
    private var screenReader = false
    var wallpaper: String? = null

    private fun now() = System.currentTimeMillis() + clockOffset

    override fun setSystemTime(time: Long): Int {
        if (time < 0) return DeviceError.DEVICE_PARAMETERS_INVALID
        clockOffset = time - System.currentTimeMillis()
        return 0
    }

    override fun getSystemTime() = now()

    override fun setTimeZone(timeZone: String?): Int {
        if (timeZone == null || timeZone !in TimeZone.getAvailableIDs()) return DeviceError.DEVICE_PARAMETERS_INVALID
        this.timeZone = timeZone
        return 0
    }

    override fun getTimeZone() = timeZone

    override fun reboot() {
        bootCount++
        screenOn = true
    }

    override fun shutdown() {
        poweredOn = false
        screenOn = false
    }

    override fun setPCIReboot(time: Long) = setPCIRebootWithMode(0, time)

    override fun setPCIRebootWithMode(mode: Int, time: Long): Int {
        if (mode < 0) return DeviceError.PCI_REBOOT_MODE_INVALID
        if (time <= now()) return DeviceError.PCI_REBOOT_TIME_INVALID
        pciRebootMode = mode
        pciRebootTime = time
        return 0
    }

    override fun cancelPCIReboot(): Int {
        pciRebootTime = 0
        return 0
    }

    override fun getPCIReboot() = pciRebootTime

    override fun getPCIRebootCountdownTime() = if (pciRebootTime == 0L) 0 else maxOf(0, pciRebootTime - now())

    override fun setSilentInstall(isOpen: Boolean) {
        silentInstallOn = isOpen
    }

    override fun forcePermission(isOpen: Boolean) {
        permissionsForced = isOpen
    }

    override fun setAppAutoStart(packageName: String?): Int {
        val info = context.installedPackage(packageName) ?: return DeviceError.DEVICE_PARAMETERS_INVALID
        autoStartApps.add(info.packageName)
        return 0
    }

    override fun setScreenTimeOut(timeOut: Int): Int {
        screenTimeOutSeconds = timeOut
        return 0
    }

    override fun sleep(isConfirm: Boolean): Int {
        screenOn = false
        return 0
    }

    override fun wakeUp(type: Int, open: Boolean): Int {
        val wakeUpType = WakeUpType.values().firstOrNull { it.code == type }
            ?: return DeviceError.DEVICE_PARAMETERS_INVALID
        wakeUpSources[wakeUpType] = open
        return 0
    }

    override fun isSupportEepromBattery() = StandInDevice.EEPROM_BATTERY_SUPPORTED
    override fun getBatteryCycleCount() = StandInDevice.BATTERY_CYCLE_COUNT
    override fun getBatteryHealth() = StandInDevice.BATTERY_HEALTH

    override fun readEepromBatteryField(): MutableMap<Any?, Any?> = hashMapOf(
        "cycleCount" to StandInDevice.BATTERY_CYCLE_COUNT.toString(),
        "health" to StandInDevice.BATTERY_HEALTH.toString(),
        "designCapacity" to StandInDevice.BATTERY_DESIGN_CAPACITY.toString(),
        "currentMaxCapacity" to StandInDevice.BATTERY_CURRENT_MAX_CAPACITY.toString(),
    )

    /** The permissions that the package requests, granted as Android says unless set here. */
    override fun getAppPermissions(packageName: String?): List<AppPermissionInfo>? {
        val info = context.installedPackage(packageName, PackageManager.GET_PERMISSIONS) ?: return null
        return info.requestedPermissions.orEmpty().mapIndexed { i, permission ->
            AppPermissionInfo().apply {
                name = permission
                isGranted = permissionGrants[info.packageName to permission]
                    ?: (context.packageManager.checkPermission(permission, info.packageName) == PackageManager.PERMISSION_GRANTED)
                flags = info.requestedPermissionsFlags?.getOrNull(i) ?: 0
            }
        }
    }

    override fun setAppPermission(packageName: String?, permissionName: String?, enable: Boolean): Int {
        val info = context.installedPackage(packageName, PackageManager.GET_PERMISSIONS)
        if (info == null || permissionName !in info.requestedPermissions.orEmpty()) {
            return DeviceError.DEVICE_PARAMETERS_INVALID
        }
        permissionGrants[info.packageName to permissionName!!] = enable
        return 0
    }

    override fun isDeveloperMode() =
        Settings.Global.getInt(context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0)

    /** The host's clock and zone stand for the network's. */
    override fun syncSystemTimeFromNtp(): Int {
        clockOffset = 0
        return 0
    }

    override fun syncTimeZoneFromNetwork(): Int {
        timeZone = TimeZone.getDefault().id
        return 0
    }

    override fun setAutoSystemTimeSyncEnabled(enabled: Boolean): Int {
        autoTimeSync = enabled
        return 0
    }

    override fun setAutoTimeZoneSyncEnabled(enabled: Boolean): Int {
        autoTimeZoneSync = enabled
        return 0
    }

    override fun hideAppFromLauncher(packageName: String?, isHide: Boolean): Int {
        val info = context.installedPackage(packageName) ?: return DeviceError.DEVICE_PARAMETERS_INVALID
        hiddenApps[info.packageName] = isHide
        return 0
    }

    /** One bundle for each installed package. */
    override fun getAppListFromLauncher() = context.packageManager.getInstalledPackages(0).map {
        Bundle().apply {
            putString(DeviceManager.KEY_PACKAGE_NAME, it.packageName)
            putBoolean(DeviceManager.KEY_IS_HIDE, hiddenApps[it.packageName] == true)
        }
    }

    override fun setScreenReader(enabled: Boolean) {
        screenReader = enabled
    }

    override fun isScreenReaderEnabled() = screenReader

    override fun setPrimaryScreenWallpaper(path: String?): Int {
        if (path == null || !File(path).isFile) return DeviceError.DEVICE_PARAMETERS_INVALID
        wallpaper = path
        return 0
    }
}
