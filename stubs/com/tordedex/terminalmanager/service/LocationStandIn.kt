/*
 * Stand-in for the terminal's system service (location area): it answers from the call's input and its
 * own state, for the tests and the example only.
 */
package com.tordedex.terminalmanager.service

import android.content.Context
import android.location.LocationManager
import com.tordedex.terminalmanager.aidl.location.GeoFenceCreateListener
import com.tordedex.terminalmanager.aidl.location.ILocationBinder
import com.tordedex.terminalmanager.aidl.location.LocationChangedListener
import com.tordedex.terminalmanager.aidl.location.entity.GeoFence
import com.tordedex.terminalmanager.aidl.location.entity.LocationClientOption
import com.tordedex.terminalmanager.aidl.location.entity.MapLocation
import com.tordedex.terminalmanager.errorcode.LocationError

class LocationStandIn(private val context: Context) : ILocationBinder.Stub() {
    /** Null until open, and again after onDestroy. */
    var locationType: Int? = null
    var key: String? = null
    var option: LocationClientOption? = null
    private var listener: LocationChangedListener? = null
    private var geoFenceListener: GeoFenceCreateListener? = null
    val geoFences = LinkedHashMap<String, GeoFence>()
    var actionIn: String? = null
    var actionOut: String? = null
    private val blockOpenApps = LinkedHashSet<String>()

    /** The device's last known GPS fix. */
    private fun lastFix(): MapLocation? =
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let { MapLocation(it) }

    override fun open(key: String?, locationType: Int): Int {
        this.key = key
        this.locationType = locationType
        return 0
    }

    override fun setLocationOption(locationClientOption: LocationClientOption?): Int {
        option = locationClientOption ?: return LocationError.ERROR_PARAMETERS_INVALID
        return 0
    }

    /** Reports the last GPS fix to the listener, or ERROR_LOCATION_FAILED when there is none. */
    override fun startOnceLocation(): Int {
        if (locationType == null) return LocationError.ERROR_INIT
        val fix = lastFix()
        if (fix == null) {
            listener?.onLocationChanged(null, LocationError.ERROR_LOCATION_FAILED, "No GPS fix.")
        } else {
            listener?.onLocationChanged(fix, 0, "")
        }
        return 0
    }

    override fun registerLocationListener(listener: LocationChangedListener?): Int {
        this.listener = listener ?: return LocationError.ERROR_PARAMETERS_INVALID
        return 0
    }

    override fun unRegisterLocationListener(): Int {
        listener = null
        return 0
    }

    override fun stopLocation() = if (locationType == null) LocationError.ERROR_INIT else 0

    /** Creates the fence around the given centre, with the last fix as its current location. */
    override fun addGeoFence(longitude: Double, latitude: Double, radius: Float, customId: String?): Int {
        if (customId == null) return LocationError.GEO_ERROR_CODE_INVALID_PARAMETER
        if (customId in geoFences) {
            geoFenceListener?.onGeoFenceCreateFinished(emptyList(), LocationError.GEO_ERROR_CODE_EXISTS, customId)
            return LocationError.GEO_ERROR_CODE_EXISTS
        }
        val fence = GeoFence().apply {
            centerPointLongitude = longitude
            enterPointLatitude = latitude
            currentLocation = lastFix()
            this.customId = customId
            action = actionIn
            setAble(true)
        }
        geoFences[customId] = fence
        geoFenceListener?.onGeoFenceCreateFinished(listOf(fence), 0, customId)
        return 0
    }

    override fun registerGeoFenceCreateListener(listener: GeoFenceCreateListener?): Int {
        geoFenceListener = listener ?: return LocationError.ERROR_PARAMETERS_INVALID
        return 0
    }

    override fun setGeoFenceResultAction(actionIn: String?, actionOut: String?): Int {
        this.actionIn = actionIn
        this.actionOut = actionOut
        return 0
    }

    override fun removeAllGeoFence(): Int {
        geoFences.clear()
        return 0
    }

    override fun addToBlockOpenAppList(pkgName: String?): Int {
        if (pkgName.isNullOrBlank()) return LocationError.ERROR_PARAMETERS_INVALID
        blockOpenApps.add(pkgName)
        return 0
    }

    override fun removeFromBlockOpenAppList(pkgName: String?): Int {
        blockOpenApps.remove(pkgName)
        return 0
    }

    override fun isInBlockOpenAppList(pkgName: String?) = pkgName in blockOpenApps

    override fun getBlockOpenAppList() = blockOpenApps.toList()

    override fun onDestroy(): Int {
        listener = null
        geoFenceListener = null
        locationType = null
        return 0
    }
}
