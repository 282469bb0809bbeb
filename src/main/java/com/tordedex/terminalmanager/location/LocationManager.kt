/*
 * Wraps a location binder service behind an API where each call returns a status code or a plain
 * value and never throws. Every public method first checks status for the location permission
 * string through VerifyUtil; a nonzero status is reported to TerminalManager.mInitCallback with a
 * short message and returned (or turned into false, null or a bare return), so the service is not
 * contacted. Otherwise the call is forwarded to mService inside runCatching, and any exception is
 * logged and mapped to LocationError.ERROR_UNKNOWN or the matching empty value. The caller's
 * listeners are kept in sdkLocListener and sdkGeoFenceListener. The service only ever receives the
 * two private stubs, which pass its callbacks to those fields inside mainThread. onDestroy clears
 * both fields before telling the service to shut down.
 */
package com.tordedex.terminalmanager.location

import android.content.Context
import android.util.Log
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.VerifyUtil
import com.tordedex.terminalmanager.aidl.location.GeoFenceCreateListener
import com.tordedex.terminalmanager.aidl.location.ILocationBinder
import com.tordedex.terminalmanager.aidl.location.LocationChangedListener
import com.tordedex.terminalmanager.aidl.location.entity.GeoFence
import com.tordedex.terminalmanager.aidl.location.entity.LocationClientOption
import com.tordedex.terminalmanager.aidl.location.entity.MapLocation
import com.tordedex.terminalmanager.errorcode.CommonError
import com.tordedex.terminalmanager.errorcode.LocationError
import com.tordedex.terminalmanager.location.constant.LocationConstant
import com.tordedex.terminalmanager.mainThread

/**
 * Provide location SDK service.
 */
class LocationManager internal constructor(private val context: Context, private val mService: ILocationBinder):ILocationManager {
    /**
     * Holds the log tag that every error and debug line in this class uses.
     */
    companion object {
        private const val TAG = "LocationManagerClient"
    }

    /**
     * Location listener registered by the caller.
     */
    internal var sdkLocListener: ILocationChangedListener? = null

    /**
     * GeoFence listener registered by the caller.
     */
    internal var sdkGeoFenceListener: IGeoFenceCreateListener? = null

    /**
     * Opens the service with no key and the BAIDU location type. Example: if verifyStatus returns
     * CommonError.FEATURE_NOPERMISSION, the init callback receives that code with "Feature no
     * permission.", the same code is returned and mService.open is never called.
     */
    override fun open(): Int {
        // takeIf maps a zero status to null, so the let block runs only for a nonzero status and
        // zero falls through to the service call.
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_LOCATION").takeIf { it != 0 }?.let { code ->
            val errorMessage = when (code) {
                CommonError.SERVICE_DISCONNECT -> {
                    "Financial service disconnect."
                }
                CommonError.FEATURE_NOPERMISSION -> {
                    "Feature no permission."
                }
                CommonError.FEATURE_UNSUPPORTED -> {
                    "Feature unsupported."
                }
                else -> {
                    ""
                }
            }
            // The init callback is optional; when mInitCallback is null, the failure code is still
            // returned to the caller.
            TerminalManager.mInitCallback?.onInitResult(code, errorMessage)
            // let is inline, so this return leaves open() itself and skips the service call below.
            return code
        }
        // runCatching catches any Throwable, including a failed binder transaction, so callers get
        // ERROR_UNKNOWN rather than an exception.
        return runCatching {
            // A null key is passed, so the service side decides what opening without a key means.
            mService.open(null, LocationConstant.LocationType.BAIDU.value)
        }.getOrElse {
            Log.e(TAG, "open Exception: ${it.message}")
            LocationError.ERROR_UNKNOWN
        }
    }

    /**
     * Same as open(), but forwards the caller's key unchanged; the key is not checked for being
     * blank here.
     */
    override fun open(key: String): Int {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_LOCATION").takeIf { it != 0 }?.let { code ->
            val errorMessage = when (code) {
                CommonError.SERVICE_DISCONNECT -> {
                    "Financial service disconnect."
                }
                CommonError.FEATURE_NOPERMISSION -> {
                    "Feature no permission."
                }
                CommonError.FEATURE_UNSUPPORTED -> {
                    "Feature unsupported."
                }
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(code, errorMessage)
            return code
        }
        return runCatching {
            mService.open(key, LocationConstant.LocationType.BAIDU.value)
        }.getOrElse {
            Log.e(TAG, "open Exception: ${it.message}")
            LocationError.ERROR_UNKNOWN
        }
    }

    /**
     * Opens with a null key and the caller's location type; only the type's value crosses the
     * binder, not the enum itself.
     */
    override fun open(locationType: LocationConstant.LocationType): Int {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_LOCATION").takeIf { it != 0 }?.let { code ->
            val errorMessage = when (code) {
                CommonError.SERVICE_DISCONNECT -> {
                    "Financial service disconnect."
                }
                CommonError.FEATURE_NOPERMISSION -> {
                    "Feature no permission."
                }
                CommonError.FEATURE_UNSUPPORTED -> {
                    "Feature unsupported."
                }
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(code, errorMessage)
            return code
        }
        return runCatching {
            mService.open(null, locationType.value)
        }.getOrElse {
            Log.e(TAG, "open Exception: ${it.message}")
            LocationError.ERROR_UNKNOWN
        }
    }

    /**
     * Forwards both the caller's key and the chosen type's value; it has the same permission check
     * and exception mapping as the other open overloads.
     */
    override fun open(key: String, locationType: LocationConstant.LocationType): Int {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_LOCATION").takeIf { it != 0 }?.let { code ->
            val errorMessage = when (code) {
                CommonError.SERVICE_DISCONNECT -> {
                    "Financial service disconnect."
                }
                CommonError.FEATURE_NOPERMISSION -> {
                    "Feature no permission."
                }
                CommonError.FEATURE_UNSUPPORTED -> {
                    "Feature unsupported."
                }
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(code, errorMessage)
            return code
        }
        return runCatching {
            mService.open(key, locationType.value)
        }.getOrElse {
            Log.e(TAG, "open Exception: ${it.message}")
            LocationError.ERROR_UNKNOWN
        }
    }

    /**
     * Passes the option object to the service as is and returns the service's result code; no
     * field of the option is validated here.
     */
    override fun setLocationOption(locationClientOption: LocationClientOption): Int {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_LOCATION").takeIf { it != 0 }?.let { code ->
            val errorMessage = when (code) {
                CommonError.SERVICE_DISCONNECT -> {
                    "Financial service disconnect."
                }
                CommonError.FEATURE_NOPERMISSION -> {
                    "Feature no permission."
                }
                CommonError.FEATURE_UNSUPPORTED -> {
                    "Feature unsupported."
                }
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(code, errorMessage)
            return code
        }
        return runCatching {
            mService.setLocationOption(locationClientOption)
        }.getOrElse {
            Log.e(TAG, "setLocationOption Exception: ${it.message}")
            LocationError.ERROR_UNKNOWN
        }
    }

    /**
     * Returns only the service's status code; this class does not wait for a location, and any
     * result would come back through locListener.
     */
    override fun startOnceLocation(): Int {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_LOCATION").takeIf { it != 0 }?.let { code ->
            val errorMessage = when (code) {
                CommonError.SERVICE_DISCONNECT -> {
                    "Financial service disconnect."
                }
                CommonError.FEATURE_NOPERMISSION -> {
                    "Feature no permission."
                }
                CommonError.FEATURE_UNSUPPORTED -> {
                    "Feature unsupported."
                }
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(code, errorMessage)
            return code
        }
        return runCatching {
            mService.startOnceLocation()
        }.getOrElse {
            Log.e(TAG, "startOnceLocation Exception: ${it.message}")
            LocationError.ERROR_UNKNOWN
        }
    }

    /**
     * Registers for location updates; a second call replaces the listener stored before it,
     * because only one field holds it.
     */
    override fun registerLocationListener(listener: ILocationChangedListener): Int {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_LOCATION").takeIf { it != 0 }?.let { code ->
            val errorMessage = when (code) {
                CommonError.SERVICE_DISCONNECT -> {
                    "Financial service disconnect."
                }
                CommonError.FEATURE_NOPERMISSION -> {
                    "Feature no permission."
                }
                CommonError.FEATURE_UNSUPPORTED -> {
                    "Feature unsupported."
                }
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(code, errorMessage)
            return code
        }
        return runCatching {
            // The field is assigned before the binder call, so it holds the new listener even if
            // the registration call then throws.
            sdkLocListener = listener
            // The service receives the shared locListener stub, never the caller's object, which
            // keeps the AIDL type out of the public listener interface.
            mService.registerLocationListener(locListener)
        }.getOrElse {
            Log.e(TAG, "registerLocationListener Exception: ${it.message}")
            LocationError.ERROR_UNKNOWN
        }
    }

    /**
     * Clearing the field first means a callback that arrives after this point finds sdkLocListener
     * null and is dropped by the null-safe call in locListener.
     */
    override fun unRegisterLocationListener(): Int {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_LOCATION").takeIf { it != 0 }?.let { code ->
            val errorMessage = when (code) {
                CommonError.SERVICE_DISCONNECT -> {
                    "Financial service disconnect."
                }
                CommonError.FEATURE_NOPERMISSION -> {
                    "Feature no permission."
                }
                CommonError.FEATURE_UNSUPPORTED -> {
                    "Feature unsupported."
                }
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(code, errorMessage)
            return code
        }

        return runCatching {
            sdkLocListener = null
            mService.unRegisterLocationListener()
        }.getOrElse {
            Log.e(TAG, "unRegisterLocationListener Exception: ${it.message}")
            LocationError.ERROR_UNKNOWN
        }
    }

    /**
     * Forwards the stop request and returns the service's code; it leaves sdkLocListener as it is,
     * so a later start still reports to the same listener.
     */
    override fun stopLocation(): Int {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_LOCATION").takeIf { it != 0 }?.let { code ->
            val errorMessage = when (code) {
                CommonError.SERVICE_DISCONNECT -> {
                    "Financial service disconnect."
                }
                CommonError.FEATURE_NOPERMISSION -> {
                    "Feature no permission."
                }
                CommonError.FEATURE_UNSUPPORTED -> {
                    "Feature unsupported."
                }
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(code, errorMessage)
            return code
        }

        return runCatching {
            mService.stopLocation()
        }.getOrElse {
            Log.e(TAG, "stopLocation Exception: ${it.message}")
            LocationError.ERROR_UNKNOWN
        }
    }

    /**
     * The permission check runs before parameter validation, so a call without permission reports
     * that failure even when its arguments are also invalid.
     */
    override fun addGeoFence(longitude: Double, latitude: Double, radius: Float, customId: String): Int {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_LOCATION").takeIf { it != 0 }?.let { code ->
            val errorMessage = when (code) {
                CommonError.SERVICE_DISCONNECT -> {
                    "Financial service disconnect."
                }
                CommonError.FEATURE_NOPERMISSION -> {
                    "Feature no permission."
                }
                CommonError.FEATURE_UNSUPPORTED -> {
                    "Feature unsupported."
                }
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(code, errorMessage)
            return code
        }
        // Rejects small radii and blank ids without calling the service. Example: a radius of
        // 99.5f or a customId of "  " returns ERROR_PARAMETERS_INVALID, while 100f with "shop1"
        // goes on. Longitude and latitude are not range-checked here.
        if (radius < 100 || customId.isBlank()) {
            return LocationError.ERROR_PARAMETERS_INVALID
        }
        return runCatching {
            mService.addGeoFence(longitude, latitude, radius, customId)
        }.getOrElse {
            Log.e(TAG, "addGeoFence Exception: ${it.message}")
            LocationError.ERROR_UNKNOWN
        }
    }

    /**
     * Works like registerLocationListener: the caller's listener is stored and the shared
     * geoFenceListener stub is handed to the service.
     */
    override fun registerGeoFenceCreateListener(listener: IGeoFenceCreateListener): Int {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_LOCATION").takeIf { it != 0 }?.let { code ->
            val errorMessage = when (code) {
                CommonError.SERVICE_DISCONNECT -> {
                    "Financial service disconnect."
                }
                CommonError.FEATURE_NOPERMISSION -> {
                    "Feature no permission."
                }
                CommonError.FEATURE_UNSUPPORTED -> {
                    "Feature unsupported."
                }
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(code, errorMessage)
            return code
        }

        return runCatching {
            // The field is set before the binder call, so the stored listener stays even when that
            // call throws; registering again replaces it.
            sdkGeoFenceListener = listener
            mService.registerGeoFenceCreateListener(geoFenceListener)
        }.getOrElse {
            Log.e(TAG, "registerGeoFenceCreateListener Exception: ${it.message}")
            LocationError.ERROR_UNKNOWN
        }
    }

    /**
     * Forwards the action and package name strings unchanged and returns the service's code;
     * neither string is checked for being blank.
     */
    override fun setGeoFenceResultAction(action: String, pkgName: String): Int {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_LOCATION").takeIf { it != 0 }?.let { code ->
            val errorMessage = when (code) {
                CommonError.SERVICE_DISCONNECT -> {
                    "Financial service disconnect."
                }
                CommonError.FEATURE_NOPERMISSION -> {
                    "Feature no permission."
                }
                CommonError.FEATURE_UNSUPPORTED -> {
                    "Feature unsupported."
                }
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(code, errorMessage)
            return code
        }
        return runCatching {
            mService.setGeoFenceResultAction(action, pkgName)
        }.getOrElse {
            Log.e(TAG, "setGeoFenceResultAction Exception: ${it.message}")
            LocationError.ERROR_UNKNOWN
        }
    }

    /**
     * Asks the service to drop its fences and returns its code; the stored geofence listener is
     * kept.
     */
    override fun removeAllGeoFence(): Int {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_LOCATION").takeIf { it != 0 }?.let { code ->
            val errorMessage = when (code) {
                CommonError.SERVICE_DISCONNECT -> {
                    "Financial service disconnect."
                }
                CommonError.FEATURE_NOPERMISSION -> {
                    "Feature no permission."
                }
                CommonError.FEATURE_UNSUPPORTED -> {
                    "Feature unsupported."
                }
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(code, errorMessage)
            return code
        }
        return runCatching {
            mService.removeAllGeoFence()
        }.getOrElse {
            Log.e(TAG, "removeAllGeoFence Exception: ${it.message}")
            LocationError.ERROR_UNKNOWN
        }
    }

    /**
     * Forwards the package name to the service's block list and returns the service's result code.
     */
    override fun addToBlockOpenAppList(pkgName: String): Int {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_LOCATION").takeIf { it != 0 }?.let { code ->
            val errorMessage = when (code) {
                CommonError.SERVICE_DISCONNECT -> {
                    "Financial service disconnect."
                }
                CommonError.FEATURE_NOPERMISSION -> {
                    "Feature no permission."
                }
                CommonError.FEATURE_UNSUPPORTED -> {
                    "Feature unsupported."
                }
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(code, errorMessage)
            return code
        }
        return runCatching {
            mService.addToBlockOpenAppList(pkgName)
        }.getOrElse {
            Log.e(TAG, "addToBlockOpenAppList Exception: ${it.message}")
            LocationError.ERROR_UNKNOWN
        }
    }

    /**
     * Counterpart of addToBlockOpenAppList, with the same permission check and exception mapping.
     */
    override fun removeFromBlockOpenAppList(pkgName: String): Int {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_LOCATION").takeIf { it != 0 }?.let { code ->
            val errorMessage = when (code) {
                CommonError.SERVICE_DISCONNECT -> {
                    "Financial service disconnect."
                }
                CommonError.FEATURE_NOPERMISSION -> {
                    "Feature no permission."
                }
                CommonError.FEATURE_UNSUPPORTED -> {
                    "Feature unsupported."
                }
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(code, errorMessage)
            return code
        }
        return runCatching {
            mService.removeFromBlockOpenAppList(pkgName)
        }.getOrElse {
            Log.e(TAG, "removeFromBlockOpenAppList Exception: ${it.message}")
            LocationError.ERROR_UNKNOWN
        }
    }

    /**
     * Because the result is Boolean, a failed permission check and a thrown exception both return
     * false, which callers cannot tell apart from a package that is not in the list.
     */
    override fun isInBlockOpenAppList(pkgName: String): Boolean {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_LOCATION").takeIf { it != 0 }?.let { code ->
            val errorMessage = when (code) {
                CommonError.SERVICE_DISCONNECT -> {
                    "Financial service disconnect."
                }
                CommonError.FEATURE_NOPERMISSION -> {
                    "Feature no permission."
                }
                CommonError.FEATURE_UNSUPPORTED -> {
                    "Feature unsupported."
                }
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(code, errorMessage)
            return false
        }
        return runCatching {
            mService.isInBlockOpenAppList(pkgName)
        }.getOrElse {
            Log.e(TAG, "isInBlockOpenAppList Exception: ${it.message}")
            false
        }
    }

    /**
     * Returns null both on a failed permission check and on an exception; otherwise it returns
     * whatever list the service gives back.
     */
    override fun getBlockOpenAppList(): MutableList<String>? {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_LOCATION").takeIf{ it != 0 }?.let { code ->
            val errorMessage = when (code) {
                CommonError.SERVICE_DISCONNECT -> {
                    "Financial service disconnect."
                }
                CommonError.FEATURE_NOPERMISSION -> {
                    "Feature no permission."
                }
                CommonError.FEATURE_UNSUPPORTED -> {
                    "Feature unsupported."
                }
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(code, errorMessage)
            return null
        }
        return runCatching {
            // Kotlin property syntax calls the binder's getBlockOpenAppList getter.
            mService.blockOpenAppList
        }.getOrElse {
            // Logs the whole throwable through its toString rather than only its message, as the
            // other methods do.
            Log.e(TAG, "getBlockOpenAppList Exception: $it")
            // This return is non-local, so it leaves getBlockOpenAppList directly with null.
            return null
        }
    }

    /**
     * Returns nothing, so a failed permission check is reported only through the init callback,
     * and the listeners are not cleared in that case.
     */
    override fun onDestroy() {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_LOCATION").takeIf{ it != 0 }?.let { code ->
            val errorMessage = when (code) {
                CommonError.SERVICE_DISCONNECT -> {
                    "Financial service disconnect."
                }
                CommonError.FEATURE_NOPERMISSION -> {
                    "Feature no permission."
                }
                CommonError.FEATURE_UNSUPPORTED -> {
                    "Feature unsupported."
                }
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(code, errorMessage)
            return
        }
        // Both listener fields are cleared before the service call, so late callbacks are dropped
        // even if mService.onDestroy throws.
        runCatching {
            sdkLocListener = null
            sdkGeoFenceListener = null
            mService.onDestroy()
        }.getOrElse {
            // The failure is only logged; onDestroy gives the caller no result.
            Log.e(TAG, "onDestroy Exception: ${it.message}")
        }
    }

    /**
     * Location listener passed to the service; forwards results on the main thread.
     */
    private val locListener = object : LocationChangedListener.Stub() {
        // Runs on whatever thread the binder delivers on; the work is handed to mainThread so the
        // caller's listener is invoked there.
        override fun onLocationChanged(mapLocation: MapLocation?, errorCode: Int, errorDetail: String?) {
            Log.d(TAG, "[SDK]ILocationChangedListener#onLocationChanged===>")
            mainThread {
                // sdkLocListener is read inside the mainThread block, so a listener cleared before
                // the block runs does not receive the result.
                sdkLocListener?.onLocationChanged(mapLocation, errorCode, errorDetail)
            }
        }
    }

    /**
     * GeoFence listener passed to the service; forwards results on the main thread.
     */
    private val geoFenceListener = object : GeoFenceCreateListener.Stub() {
        // Forwards the fence list, error code and customId unchanged; the list may be null, and
        // the service passes that through as is.
        override fun onGeoFenceCreateFinished(geoFenceList: MutableList<GeoFence>?, errorCode: Int, customId: String?) {
            Log.d(TAG, "[SDK]IGeoFenceCreateListener#onGeoFenceCreateFinished===>")
            mainThread {
                // sdkGeoFenceListener is read inside the mainThread block, so after onDestroy the
                // callback is silently skipped.
                sdkGeoFenceListener?.onGeoFenceCreateFinished(geoFenceList, errorCode, customId)
            }
        }
    }
}
