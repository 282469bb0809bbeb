/*
 * Exposes a device service binder to app code for clock and time zone, power and PCI reboot
 * scheduling, screen, battery, launcher visibility, auto start and per-app permission settings.
 * Each method runs the same sequence: it asks VerifyUtil.verifyStatus about one permission string
 * and, on a nonzero result, turns the code into a short tip text, hands both to the shared
 * TerminalManager.mInitCallback and returns early. Some methods then reject empty or out-of-range
 * arguments locally. Only after that is mService called, and any Throwable from the binder call is
 * logged under TAG and not rethrown. The class keeps no mutable state of its own, so calls may
 * come in any order.
 */
package com.tordedex.terminalmanager.device

import android.content.Context
import android.util.Log

import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.VerifyUtil
import com.tordedex.terminalmanager.aidl.device.IDeviceBinder
import com.tordedex.terminalmanager.aidl.device.entity.AppPermissionInfo
import com.tordedex.terminalmanager.device.constant.WakeUpType
import com.tordedex.terminalmanager.errorcode.CommonError
import com.tordedex.terminalmanager.errorcode.DeviceError

/**
 * Device operations forwarded to the device service binder.
 *
 * Every call first verifies the device permission; on failure (-10001, -10010, -10011)
 * the init callback is notified and a method-specific fallback value is returned.
 */
class DeviceManager(private val context: Context, private val mService: IDeviceBinder): IDeviceManager {

    /**
     * Prefix for every log line here; messages are built as method name plus e.message, and a null
     * message is printed as the text "null" by string concatenation.
     */
    private val TAG = "DeviceManager"

    /**
     * Bundle keys read by getAppListFromLauncher: the package name is read as a String under
     * KEY_PACKAGE_NAME and the hidden flag as a Boolean under KEY_IS_HIDE.
     */
    companion object {
        const val KEY_PACKAGE_NAME = "packageName"
        const val KEY_IS_HIDE = "isHide"
    }

    /**
     * Passes the time value to the service unchanged, with no range check here; on a failed check
     * it returns the verify code itself rather than -1, and a binder exception becomes
     * DEVICE_OTHER_ERROR, so callers must compare against both sets of codes.
     */
    override fun setSystemTime(time: Long): Int {
        // Every method passes this same permission string; 0 means the check passed and any other
        // value takes the early-return branch.
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyTag != 0) {
            var tip = ""
            // A nonzero code outside the three listed cases leaves tip as an empty string, and the
            // callback still fires, with the code and "".
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            // mInitCallback is a shared nullable field on TerminalManager; when it is null the
            // safe call skips notification and the caller learns of the refusal only from the
            // returned value.
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return verifyTag
        }

        // try is used as an expression: its value is the binder result, or the catch block's value
        // when the call throws, for example a RemoteException when the service process is gone.
        return try {
            mService.setSystemTime(time)
        } catch (e: Throwable) {
            Log.e(TAG, "setSystemTime Exception: " + e.message)
            DeviceError.DEVICE_OTHER_ERROR
        }
    }

    /**
     * Reads the service's systemTime property; both the refused check and the exception path
     * return DEVICE_ERROR_INIT widened to Long, so the value alone does not show which of the two
     * happened.
     */
    override fun getSystemTime(): Long {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyTag != 0) {
            var tip = ""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return DeviceError.DEVICE_ERROR_INIT.toLong()
        }

        return try {
            mService.systemTime
        } catch (e: Throwable) {
            Log.e(TAG, "getSystemTime Exception: " + e.message)
            DeviceError.DEVICE_ERROR_INIT.toLong()
        }
    }

    /**
     * No local check is made on timeZone, so null or an empty string is sent to the service as is;
     * return codes follow the same scheme as setSystemTime.
     */
    override fun setTimeZone(timeZone: String?): Int {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyTag != 0) {
            var tip = ""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return verifyTag
        }

        return try {
            mService.setTimeZone(timeZone)
        } catch (e: Throwable) {
            Log.e(TAG, "setTimeZone Exception: " + e.message)
            DeviceError.DEVICE_OTHER_ERROR
        }
    }

    /**
     * An empty string is returned both when the check fails and when the binder call throws.
     */
    override fun getTimeZone(): String {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyTag != 0) {
            var tip = ""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return ""
        }

        return try {
            mService.timeZone
        } catch (e: Throwable) {
            Log.e(TAG, "getTimeZone Exception: " + e.message)
            ""
        }
    }

    /**
     * Returns Unit, so a refused check or a binder exception is visible only through the callback
     * or the log; the method returns normally in every case.
     */
    override fun reboot() {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyTag != 0) {
            var tip = ""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return
        }

        try {
            mService.reboot()
        } catch (e: Throwable) {
            Log.e(TAG, "reboot Exception: " + e.message)
        }
    }

    /**
     * Same shape as reboot: nothing is returned, and failure shows up only in the callback or the
     * log.
     */
    override fun shutdown() {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyTag != 0) {
            var tip = ""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return
        }

        try {
            mService.shutdown()
        } catch (e: Throwable) {
            Log.e(TAG, "shutdown Exception: " + e.message)
        }
    }

    /**
     * Single-argument form of the PCI reboot schedule; the value goes to the service unchanged.
     * AIDL cannot overload names, so the two-argument overload below calls the separately named
     * setPCIRebootWithMode.
     */
    override fun setPCIReboot(time: Long): Int {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyTag != 0) {
            var tip = ""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return verifyTag
        }

        return try {
            mService.setPCIReboot(time)
        } catch (e: Throwable) {
            Log.e(TAG, "setPCIReboot Exception: " + e.message)
            DeviceError.DEVICE_OTHER_ERROR
        }
    }

    /**
     * Same return scheme as setPCIReboot: the verify code on a failed check, DEVICE_OTHER_ERROR on
     * a binder exception, otherwise the service's own result.
     */
    override fun cancelPCIReboot(): Int {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyTag != 0) {
            var tip = ""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return verifyTag
        }

        return try {
            mService.cancelPCIReboot()
        } catch (e: Throwable) {
            Log.e(TAG, "cancelPCIReboot Exception: " + e.message)
            DeviceError.DEVICE_OTHER_ERROR
        }
    }

    /**
     * The flag is forwarded as is and nothing is returned, so the caller cannot tell whether the
     * setting took effect.
     */
    override fun setSilentInstall(isOpen: Boolean) {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyTag != 0) {
            var tip = ""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return
        }

        try {
            mService.setSilentInstall(isOpen)
        } catch (e: Throwable) {
            Log.e(TAG, "setSilentInstall Exception: " + e.message)
        }
    }

    /**
     * Like setSilentInstall, the flag is forwarded unchanged and the outcome is not reported back
     * to the caller.
     */
    override fun forcePermission(isOpen: Boolean) {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyTag != 0) {
            var tip = ""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return
        }

        try {
            mService.forcePermission(isOpen)
        } catch (e: Throwable) {
            Log.e(TAG, "forcePermission Exception: " + e.message)
        }
    }

    /**
     * Unlike setSystemTime, a failed check here returns -1 instead of the verify code.
     */
    override fun setScreenTimeOut(timeOut: Int): Int {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyTag !=0) {
            var tip =""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return -1
        }

        // Worked cases: 0 and 1800 reach the service, 1801 or -5 return DEVICE_PARAMETERS_INVALID
        // with no binder call, and an exception from the service yields -1.
        return try {
            // Only 0..1800 seconds are accepted; anything else is rejected locally.
            if (timeOut in 0..1800) mService.setScreenTimeOut(timeOut) else DeviceError.DEVICE_PARAMETERS_INVALID
        } catch (e: Throwable) {
            Log.e(TAG, "forcePermission Exception: " + e.message)
            -1
        }
    }

    /**
     * isConfirm is forwarded unchanged; -1 comes back on a failed check and on an exception, the
     * same value a service could return itself.
     */
    override fun sleep(isConfirm: Boolean): Int {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")

        if (verifyTag != 0) {
            var tip = ""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return -1
        }

        return try {
            mService.sleep(isConfirm)
        } catch (e: Throwable) {
            Log.e(TAG, "sleep Exception: " + e.message)
            -1
        }
    }

    /**
     * The permission check runs before the null test, so a null type with a failed check fires the
     * callback and returns -1, while a null type that passes the check returns -1 without any
     * binder call.
     */
    override fun wakeUp(type: WakeUpType?, open: Boolean): Int {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")

        if (verifyTag != 0) {
            var tip = ""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return -1
        }

        if (type == null) {
            Log.d(TAG, "wakeUp type is null")
            return -1
        }

        return try {
            // Only the enum's code Int crosses the binder; the service sees an integer, not the
            // WakeUpType.
            mService.wakeUp(type.code, open)
        } catch (e: Throwable) {
            Log.e(TAG, "sleep Exception: " + e.message)
            -1
        }
    }

    /**
     * Falls back to 0 on a failed check and on an exception, so a 0 result alone does not show
     * that the service answered.
     */
    override fun isSupportEepromBattery(): Int {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")

        if (verifyTag !=0) {
            var tip =""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return 0
        }

        return try {
            mService.isSupportEepromBattery()
        } catch (e: Throwable) {
            Log.e(TAG, "isSupportEepromBattery Exception: " + e.message)
            0
        }
    }

    /**
     * 0 is returned both when the check fails and when the binder call throws.
     */
    override fun getBatteryCycleCount(): Int {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")

        if (verifyTag !=0) {
            var tip =""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return 0
        }

        return try {
            mService.batteryCycleCount
        } catch (e: Throwable) {
            Log.e(TAG, "getBatteryCycleCount Exception: " + e.message)
            0
        }
    }

    /**
     * Unlike the other battery readers, the fallback here is 100 on both the refused-check path
     * and the exception path, so callers receive 100 in either case.
     */
    override fun getBatteryHealth(): Int {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyTag !=0) {
            var tip =""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return 100
        }

        return try {
              mService.batteryHealth
        } catch (e: Throwable) {
            Log.e(TAG, "getBatteryHealth Exception: " + e.message)
            100
        }
    }

    /**
     * A new empty map is returned on a failed check and on any exception, so callers never get
     * null from this method.
     */
    override fun readEepromBatteryField(): MutableMap<String, String> {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")

        if (verifyTag !=0) {
            var tip =""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return mutableMapOf()
        }

        return try {
            // The cast does not check key and value types, so a non-String entry would fail only
            // later when read; a null result from the service fails the non-null cast, is caught
            // below and becomes an empty map.
            @Suppress("UNCHECKED_CAST")
            mService.readEepromBatteryField() as MutableMap<String, String>
        } catch (e: Throwable) {
            Log.e(TAG, "readEepromBatteryField Exception: " + e.message)
            mutableMapOf()
        }
    }

    /**
     * Reads the service's pciRebootCountdownTime property; 0 is returned on a failed check or an
     * exception.
     */
    override fun getPCIRebootCountdownTime(): Long {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")

        if (verifyTag !=0) {
            var tip =""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return 0
        }

        return try {
            mService.pciRebootCountdownTime
        } catch (e: Throwable) {
            Log.e(TAG, "getPCIRebootCountdownTime Exception: " + e.message)
            0
        }
    }

    /**
     * Reads the service's pciReboot property, with 0 on a failed check or an exception.
     */
    override fun getPCIReboot(): Long {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")

        if (verifyTag !=0) {
            var tip =""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return 0
        }

        return try {
            mService.pciReboot
        } catch (e: Throwable) {
            Log.e(TAG, "getPCIReboot Exception: " + e.message)
            0
        }
    }

    /**
     * null is returned on three paths: a failed check, an empty package name and a binder
     * exception; it is also whatever the service returns if it returns null.
     */
    override fun getAppPermissions(packageName: String?): MutableList<AppPermissionInfo>? {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")

        if (verifyTag !=0) {
            var tip =""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return null
        }

        // Only "" enters this branch: for null the safe call yields null, null == true is false,
        // and the null name goes on to the service.
        if (packageName?.isEmpty() == true) {
            Log.d(TAG, "getAppPermissions packageName is null !!!")
            return null
        }

        return try {
            mService.getAppPermissions(packageName)
        } catch (e: Throwable) {
            Log.e(TAG, "getAppPermissions Exception: " + e.message)
            null
        }
    }

    /**
     * Returns -1 on a failed check, on an empty package or permission name, and on an exception;
     * otherwise the service's result.
     */
    override fun setAppPermission(packageName: String?, permissionName: String?, enable: Boolean): Int {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")

        if (verifyTag !=0) {
            var tip =""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return -1
        }

        // Either empty name rejects the call, e.g. ("pkg", "") returns -1 with no binder call;
        // null values pass this test for the same reason as in getAppPermissions.
        if (packageName?.isEmpty() == true || permissionName?.isEmpty() == true) {
            Log.d(TAG, "setAppPermission packageName/permissionName is null !!!")
            return -1
        }

        return try {
            mService.setAppPermission(packageName, permissionName, enable)
        } catch (e: Throwable) {
            Log.e(TAG, "setAppPermission Exception: " + e.message)
            -1
        }
    }

    /**
     * Returns the service's Int answer, or -1 on a failed check or an exception.
     */
    override fun isDeveloperMode(): Int {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")

        if (verifyTag !=0) {
            var tip =""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return -1
        }

        return try {
            mService.isDeveloperMode()
        } catch (e: Throwable) {
            Log.e(TAG, "isDeveloperMode Exception: " + e.message)
            -1
        }
    }

    /**
     * Asks the service to set the clock from NTP; -1 on a failed check or an exception, otherwise
     * the service's code.
     */
    override fun syncSystemTimeFromNtp(): Int {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")

        if (verifyTag !=0) {
            var tip =""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return -1
        }

        return try {
            mService.syncSystemTimeFromNtp()
        } catch (e: Throwable) {
            Log.e(TAG, "syncSystemTimeFromNtp Exception: " + e.message)
            -1
        }
    }

    /**
     * Same pattern as syncSystemTimeFromNtp, but for the time zone.
     */
    override fun syncTimeZoneFromNetwork(): Int {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")

        if (verifyTag !=0) {
            var tip =""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return -1
        }

        return try {
            mService.syncTimeZoneFromNetwork()
        } catch (e: Throwable) {
            Log.e(TAG, "syncTimeZoneFromNetwork Exception: " + e.message)
            -1
        }
    }

    /**
     * The enabled flag is forwarded unchanged; -1 on a failed check or an exception.
     */
    override fun setAutoSystemTimeSyncEnabled(enabled: Boolean): Int {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")

        if (verifyTag !=0) {
            var tip =""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return -1
        }

        return try {
            mService.setAutoSystemTimeSyncEnabled(enabled)
        } catch (e: Throwable) {
            Log.e(TAG, "setAutoSystemTimeSyncEnabled Exception: " + e.message)
            -1
        }
    }

    /**
     * Same pattern as setAutoSystemTimeSyncEnabled, but for automatic time zone updates.
     */
    override fun setAutoTimeZoneSyncEnabled(enabled: Boolean): Int {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")

        if (verifyTag !=0) {
            var tip =""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return -1
        }

        return try {
            mService.setAutoTimeZoneSyncEnabled(enabled)
        } catch (e: Throwable) {
            Log.e(TAG, "setAutoTimeZoneSyncEnabled Exception: " + e.message)
            -1
        }
    }

    /**
     * Sends one package name and a hide flag to the service; -1 on a failed check, an empty name
     * or an exception.
     */
    override fun hideAppFromLauncher(packageName: String?, isHide: Boolean): Int {

        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyTag !=0) {
            var tip =""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return -1
        }

        // Only "" is rejected here; a null packageName reaches the service.
        if (packageName?.isEmpty() == true) {
            Log.d(TAG, "hideAppFromLauncher packageName is null !!!")
            return -1
        }

        return try {
            mService.hideAppFromLauncher(packageName, isHide)
        } catch (e: Throwable) {
            Log.e(TAG, "hideAppFromLauncher Exception: " + e.message)
            -1
        }
    }

    /**
     * Builds a map from package name to hidden flag out of the service's Bundle list. Every exit
     * yields a map, never null: an empty one on a failed check, on an exception or when the list
     * is null.
     */
    override fun getAppListFromLauncher(): Map<String, Boolean>? {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")

        if (verifyTag !=0) {
            var tip =""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return emptyMap()
        }

        return try {
            // The list may be null, in which case the elvis at the end supplies an empty map.
            val bundleList = mService.appListFromLauncher
            // Bundles without a package name are skipped.
            bundleList?.mapNotNull { appBundle ->
                appBundle.getString(KEY_PACKAGE_NAME)?.let { pkgName ->
                    val isHide = appBundle.getBoolean(KEY_IS_HIDE, false)
                    // A missing KEY_IS_HIDE reads as false. toMap keeps the last pair for a
                    // repeated name, e.g. [(a,true),(a,false)] gives {a=false}, and a null Bundle
                    // in the list throws on getString, so the whole result becomes empty through
                    // the catch.
                    pkgName to isHide
                }
            }?.toMap() ?: mutableMapOf()
        } catch (e: Throwable) {
            Log.e(TAG, "getAppListFromLauncher Exception: " + e.message)
            emptyMap()
        }
    }


    /**
     * Returns Unit; a failed check or binder exception is reported only through the callback or
     * the log.
     */
    override fun setScreenReader(enabled:Boolean) {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyTag !=0) {
            var tip =""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return
        }
        try {
            mService.setScreenReader(enabled)
        } catch (e: Throwable) {
            Log.e(TAG, "setScreenReader Exception: " + e.message)
        }
    }

    /**
     * false is returned on a failed check and on an exception, the same value as a real "disabled"
     * answer.
     */
    override fun isScreenReaderEnabled(): Boolean {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyTag !=0) {
            var tip =""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return false
        }
        return try {
            mService.isScreenReaderEnabled
        } catch (e: Throwable) {
            Log.e(TAG, "isScreenReaderEnabled Exception: " + e.message)
            false
        }
    }

    /**
     * The path is forwarded unchanged once it is known not to be empty; no file check is made
     * here.
     */
    override fun setPrimaryScreenWallpaper(path: String?): Int {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyTag !=0) {
            var tip =""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return -1
        }

        // Only "" is rejected here; a null path reaches the service.
        if (path?.isEmpty() == true) {
            Log.d(TAG, "setPrimaryScreenWallpaper path is null !!!")
            return -1
        }

        return try {
            mService.setPrimaryScreenWallpaper(path)
        } catch (e: Throwable) {
            Log.e(TAG, "setPrimaryScreenWallpaper Exception: " + e.message)
            -1
        }
    }

    /**
     * Same codes as the single-argument overload, with mode and timestamp passed unchanged; the
     * log text matches the other overload, so the log line does not show which overload failed.
     */
    override fun setPCIReboot(mode: Int, timestamp: Long): Int {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyTag != 0) {
            var tip = ""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return verifyTag
        }

        return try {
            mService.setPCIRebootWithMode(mode, timestamp)
        } catch (e: Throwable) {
            Log.e(TAG, "setPCIReboot Exception: " + e.message)
            DeviceError.DEVICE_OTHER_ERROR
        }
    }

    /**
     * Returns -1 on a failed check, an empty package name or an exception; otherwise the service's
     * result.
     */
    override fun setAppAutoStart(packageName: String?): Int {
        val verifyTag = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyTag !=0) {
            var tip =""
            when (verifyTag) {
                CommonError.SERVICE_DISCONNECT -> tip = "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> tip = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> tip = "Feature unsupported."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyTag, tip)
            return -1
        }

        // Only "" is rejected here; a null packageName is passed on to setAppAutoStart on the
        // service.
        if (packageName?.isEmpty() == true) {
            Log.d(TAG, "setAppAutoStart packageName is null !!!")
            return -1
        }

        return try {
            mService.setAppAutoStart(packageName)
        } catch (e: Throwable) {
            Log.e(TAG, "setAppAutoStart Exception: " + e.message)
            -1
        }
    }
}
