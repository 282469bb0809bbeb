/*
 * Puts a device-permission gate in front of an IPerceptionInfoBinder that supplies a
 * perception-data descriptor and seven lists of battery, voltage and print-distance strings. All
 * eight public methods use the same template. They call VerifyUtil.verifyStatus, report any
 * nonzero code to the static TerminalManager.mInitCallback, and only on a zero code call the
 * matching binder method inside a catch-all try. No method depends on another, so they can be
 * called in any order. Beyond the context and binder passed in, the only state they share is that
 * static callback.
 */
package com.tordedex.terminalmanager.perceptioninfo

import android.content.Context
import android.os.ParcelFileDescriptor
import android.util.Log
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.VerifyUtil
import com.tordedex.terminalmanager.aidl.perceptioninfo.IPerceptionInfoBinder
import com.tordedex.terminalmanager.errorcode.CommonError

/**
 * Each call first checks the caller's status for the device permission. Any nonzero result is
 * reported through the init callback, and the call returns null or an empty list without reaching
 * the service. Errors thrown by the service are logged and never passed to the caller.
 */
class PerceptionInfoManager(
    private val context: Context,
    private val mService: IPerceptionInfoBinder
) : IPerceptionInfoManager {

    /**
     * Serves as the log tag in every catch branch, and each message names its own method, so this
     * one tag covers all eight methods.
     */
    private val TAG = "PerceptionInfoManager"

    /**
     * Returns null both when the check fails and when the service call fails. A returned
     * descriptor is the caller's to close.
     */
    override fun collectPerceptionData(): ParcelFileDescriptor? {
        // The check runs again on every call rather than once at construction, so a change in the
        // status that verifyStatus returns affects the next call.
        val verifyResult =
            VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        // Only 0 lets the call go on to the service.
        if (verifyResult != 0) {
            // The text is only a readable label. The callback also gets the numeric code, and
            // callers should branch on that code because three codes share this text and any other
            // code gets none.
            val desc =
                when (verifyResult) {
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    else -> ""
                }
            // The callback may be unset, and then the failure is silent apart from the returned
            // value. Nonzero codes other than the three listed are reported with an empty
            // description.
            TerminalManager.mInitCallback?.onInitResult(verifyResult, desc)
            // Returning here means the binder is never called when the check fails.
            return null
        }
        // Throwable is caught, not only Exception, so even an Error raised during the binder call
        // ends as a logged null.
        return try {
            mService.collectPerceptionData()
        } catch (e: Throwable) {
            // Only the message is logged, with no stack trace, and a throwable without a message
            // is logged as "null".
            Log.e(TAG, "collectPerceptionData Exception: ${e.message}")
            null
        }
    }

    /**
     * An empty list can mean a failed check, a service error or a null result. Callers cannot tell
     * these apart from the return value alone.
     */
    override fun getBatteryCycleCount(): ArrayList<String> {
        // The permission string appears as a literal in each of the eight methods, so changing the
        // required permission means editing every copy.
        val verifyResult =
            VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyResult != 0) {
            val desc =
                when (verifyResult) {
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    else -> ""
                }
            TerminalManager.mInitCallback?.onInitResult(verifyResult, desc)
            // Each call builds a new empty list, so a caller that adds to a returned empty list
            // does not change what later calls return.
            return arrayListOf()
        }
        return try {
            // Copying into a new ArrayList gives the caller a list it can change freely. If the
            // service returns null, the constructor throws, and the catch turns that into an empty
            // list.
            ArrayList<String>(mService.getBatteryCycleCount())
        } catch (e: Throwable) {
            // The log line is the only trace of a service failure, because the caller gets the
            // same empty list as for a failed check.
            Log.e(TAG, "getBatteryCycleCount Exception: ${e.message}")
            arrayListOf()
        }
    }

    /**
     * Follows the getBatteryCycleCount template: the permission check, a callback on a nonzero
     * code, then either a copy of the binder's list or an empty list.
     */
    override fun getBatteryDesignCapacity(): ArrayList<String> {
        val verifyResult =
            VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyResult != 0) {
            val desc =
                when (verifyResult) {
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    else -> ""
                }
            TerminalManager.mInitCallback?.onInitResult(verifyResult, desc)
            return arrayListOf()
        }
        return try {
            // The strings are passed through as the binder returns them, and this layer neither
            // parses nor validates them.
            ArrayList<String>(mService.getBatteryDesignCapacity())
        } catch (e: Throwable) {
            Log.e(TAG, "getBatteryDesignCapacity Exception: ${e.message}")
            arrayListOf()
        }
    }

    /**
     * Follows the same template as the other battery queries, and nothing here ties its list to
     * the order or length of the lists from the other methods.
     */
    override fun getBatteryCurrentMaxCapacity(): ArrayList<String> {
        val verifyResult =
            VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyResult != 0) {
            val desc =
                when (verifyResult) {
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    else -> ""
                }
            TerminalManager.mInitCallback?.onInitResult(verifyResult, desc)
            return arrayListOf()
        }
        return try {
            // A new ArrayList is made on every successful call, so two calls never return the same
            // list object.
            ArrayList<String>(mService.getBatteryCurrentMaxCapacity())
        } catch (e: Throwable) {
            Log.e(TAG, "getBatteryCurrentMaxCapacity Exception: ${e.message}")
            arrayListOf()
        }
    }

    /**
     * Health percentages come back as strings. A caller that needs numbers must parse them itself
     * and must first allow for the empty list that every failure path returns.
     */
    override fun getBatteryHealthPercent(): ArrayList<String> {
        val verifyResult =
            VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyResult != 0) {
            val desc =
                when (verifyResult) {
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    else -> ""
                }
            TerminalManager.mInitCallback?.onInitResult(verifyResult, desc)
            return arrayListOf()
        }
        return try {
            // The element count and order come straight from the binder, so an empty result here
            // can also mean the service simply returned no entries.
            ArrayList<String>(mService.getBatteryHealthPercent())
        } catch (e: Throwable) {
            Log.e(TAG, "getBatteryHealthPercent Exception: ${e.message}")
            arrayListOf()
        }
    }

    /**
     * Follows the same template as the methods above. Any change to the shared error mapping has
     * to be repeated here by hand.
     */
    override fun getBatteryHealthStatus(): ArrayList<String> {
        val verifyResult =
            VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyResult != 0) {
            val desc =
                when (verifyResult) {
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    else -> ""
                }
            TerminalManager.mInitCallback?.onInitResult(verifyResult, desc)
            return arrayListOf()
        }
        return try {
            ArrayList<String>(mService.getBatteryHealthStatus())
        } catch (e: Throwable) {
            Log.e(TAG, "getBatteryHealthStatus Exception: ${e.message}")
            arrayListOf()
        }
    }

    /**
     * The name is used as it stands. The method follows the same check-then-call template and
     * returns an empty list on every failure.
     */
    override fun getSmallBatteryVoltage(): ArrayList<String> {
        val verifyResult =
            VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyResult != 0) {
            val desc =
                when (verifyResult) {
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    else -> ""
                }
            TerminalManager.mInitCallback?.onInitResult(verifyResult, desc)
            return arrayListOf()
        }
        return try {
            ArrayList<String>(mService.getSmallBatteryVoltage())
        } catch (e: Throwable) {
            Log.e(TAG, "getSmallBatteryVoltage Exception: ${e.message}")
            arrayListOf()
        }
    }

    /**
     * This is the last copy of the template and is the only method here whose name is not about
     * battery or perception data, yet it is gated by the same device permission.
     */
    override fun getPrintDistance(): ArrayList<String> {
        val verifyResult =
            VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (verifyResult != 0) {
            val desc =
                when (verifyResult) {
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    else -> ""
                }
            TerminalManager.mInitCallback?.onInitResult(verifyResult, desc)
            return arrayListOf()
        }
        return try {
            // As in the other list methods, a null from the binder ends in the catch below and
            // becomes an empty list.
            ArrayList<String>(mService.getPrintDistance())
        } catch (e: Throwable) {
            Log.e(TAG, "getPrintDistance Exception: ${e.message}")
            // The empty list returned on failure matches what a failed permission check gives, so
            // callers handle both cases the same way.
            arrayListOf()
        }
    }
}
