/*
 * Stand-in for the terminal's system service (network area): it answers from the call's input and its
 * own state, for the tests and the example only.
 */
package com.tordedex.terminalmanager.service

import com.tordedex.terminalmanager.aidl.network.INetworkBinder
import com.tordedex.terminalmanager.aidl.network.entity.ApnConfiguration
import com.tordedex.terminalmanager.aidl.network.entity.AppDataUsageInfo
import com.tordedex.terminalmanager.aidl.network.entity.DataUsageStats
import com.tordedex.terminalmanager.aidl.network.entity.WifiNetwork
import com.tordedex.terminalmanager.errorcode.NetworkError
import com.tordedex.terminalmanager.network.constant.NetworkMode
import com.tordedex.terminalmanager.network.constant.WifiSecurityType
import java.util.Date

class NetworkStandIn : INetworkBinder.Stub() {
    private val apns = LinkedHashMap<String, ApnConfiguration>()
    var activeApn: String? = null
    val networkModes = mutableMapOf<Int, NetworkMode>()
    private var dataSaverAllowed = false
    private var mobileData = true

    private val wifiNetworks = LinkedHashMap<String, WifiNetwork>()
    private var nextNetworkId = 0
    var connectedSsid: String? = null
    var wifiOn = true
    private var bluetoothOn = false

    override fun addApn(config: ApnConfiguration?): Int {
        if (config == null || config.name.isNullOrBlank()) return NetworkError.NETWORK_PARAMETERS_INVALID
        apns[config.name] = config
        return 0
    }

    override fun enableApn(name: String?): Int {
        if (name !in apns) return NetworkError.NETWORK_PARAMETERS_INVALID
        activeApn = name
        return 0
    }

    override fun deleteApn(name: String?): Int {
        apns.remove(name) ?: return NetworkError.NETWORK_PARAMETERS_INVALID
        if (activeApn == name) activeApn = null
        return 0
    }

    override fun getApnList() = apns.values.toList()

    override fun disableApn(): Int {
        activeApn = null
        return 0
    }

    override fun setCellularNetworkMode(mode: Int, slotIndex: Int): Int {
        val networkMode = NetworkMode.values().firstOrNull { it.value == mode }
        if (networkMode == null || slotIndex !in StandInDevice.ICCID.indices) return NetworkError.NETWORK_PARAMETERS_INVALID
        networkModes[slotIndex] = networkMode
        return 0
    }

    /** 1 when the slot holds a SIM, else 0. */
    override fun isSimCardPresent(slotIndex: Int): Int {
        val iccid = StandInDevice.ICCID.getOrNull(slotIndex) ?: return NetworkError.NETWORK_PARAMETERS_INVALID
        return if (iccid.isEmpty()) 0 else 1
    }

    override fun setDataSaverAllowed(enable: Boolean) {
        dataSaverAllowed = enable
    }

    override fun isDataSaverAllowed() = dataSaverAllowed

    /** The package's traffic, on any network, within [startTime, endTime]. */
    override fun getAppDataUsage(packageName: String?, startTime: Long, endTime: Long): AppDataUsageInfo? {
        if (packageName == null || endTime < startTime) return null
        val traffic = StandInDevice.TRAFFIC.filter { it.packageName == packageName && it.time in startTime..endTime }
        return AppDataUsageInfo(packageName, traffic.sumOf { it.rxBytes }, traffic.sumOf { it.txBytes })
    }

    /** The Wi-Fi traffic within [fromTimestamp, toTimestamp], one entry per app. */
    override fun getWifiDataUsageStats(fromTimestamp: Long, toTimestamp: Long) = StandInDevice.TRAFFIC
        .filter { it.wifi && it.time in fromTimestamp..toTimestamp }
        .groupBy { it.uid to it.packageName }
        .map { (app, traffic) ->
            DataUsageStats(app.first, app.second, Date(fromTimestamp), Date(toTimestamp),
                traffic.sumOf { it.rxBytes }, traffic.sumOf { it.txBytes })
        }

    /** An unknown security type adds nothing; a known SSID is replaced. */
    override fun addWifiNetwork(ssid: String?, password: String?, security: Int) {
        val securityType = WifiSecurityType.values().firstOrNull { it.value == security }
        if (ssid == null || securityType == null) return
        val networkId = wifiNetworks[ssid]?.networkId ?: nextNetworkId++
        wifiNetworks[ssid] = WifiNetwork(networkId, ssid, securityType, false, false)
    }

    override fun connectWifi(ssid: String?) {
        if (wifiOn && ssid in wifiNetworks) connectedSsid = ssid
    }

    override fun disconnectWifi() {
        connectedSsid = null
    }

    override fun forgetWifi(ssid: String?) {
        wifiNetworks.remove(ssid)
        if (connectedSsid == ssid) connectedSsid = null
    }

    /** The saved networks; the connected one is enabled. */
    override fun getWifiNetworks() = wifiNetworks.values.map {
        WifiNetwork(it.networkId, it.ssid, it.securityType, it.isHiddenSsid, it.ssid == connectedSsid)
    }.toTypedArray()

    override fun toggleWifi(enabled: Boolean) {
        wifiOn = enabled
        if (!enabled) connectedSsid = null
    }

    override fun hasBluetooth() = StandInDevice.HAS_BLUETOOTH

    override fun isBluetoothActive() = bluetoothOn

    override fun toggleBluetooth(enabled: Boolean) {
        bluetoothOn = enabled && StandInDevice.HAS_BLUETOOTH
    }

    override fun setMobileDataEnabled(enabled: Boolean): Int {
        mobileData = enabled
        return 0
    }

    override fun isMobileDataEnabled() = if (mobileData) 1 else 0
}
