/*
 * Passes APN, cellular mode, SIM, data saver, data usage, Wi-Fi, Bluetooth and mobile data
 * requests from the app to a remote INetworkBinder service. Each method follows the same path: it
 * gets a permission status from VerifyUtil, reports any nonzero status to the shared static
 * TerminalManager.mInitCallback, runs a few local argument checks in some methods, and then makes
 * one binder call inside a try block. The class keeps no state between calls beyond the context
 * and binder given to its constructor, so its methods need no particular call order. What a
 * failure returns depends on the method's return type and differs from method to method.
 */
package com.tordedex.terminalmanager.network

import android.content.Context
import android.util.Log
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.VerifyUtil
import com.tordedex.terminalmanager.aidl.network.INetworkBinder
import com.tordedex.terminalmanager.aidl.network.entity.ApnConfiguration
import com.tordedex.terminalmanager.aidl.network.entity.AppDataUsageInfo
import com.tordedex.terminalmanager.aidl.network.entity.DataUsageStats
import com.tordedex.terminalmanager.aidl.network.entity.WifiNetwork
import com.tordedex.terminalmanager.errorcode.CommonError
import com.tordedex.terminalmanager.errorcode.NetworkError
import com.tordedex.terminalmanager.network.constant.WifiSecurityType
import java.util.Date

/**
 * Wraps an INetworkBinder. Every method first asks VerifyUtil for the status of one permission and
 * reports a nonzero status to TerminalManager.mInitCallback. It calls the service only when that
 * status is 0. Exceptions from the service never leave this class; they are logged and turned into
 * a return value.
 */
class NetworkManager : INetworkManager {
    /**
     * Tag for every Log.d and Log.e call in this class, so all of its messages can be filtered
     * together.
     */
    private val TAG = "NetworkManager"

    /**
     * Remote service proxy that every operation ends in. It is set once and never replaced, so
     * after the remote process dies, each later call throws and lands in that method's catch
     * branch.
     */
    private val mService: INetworkBinder
    /**
     * Used only as the argument to VerifyUtil.verifyStatus; no method reads anything else from it.
     */
    private val context: Context
    /**
     * Neither argument is checked, so the caller must hand over a connected binder and a context
     * that VerifyUtil can use.
     */
    constructor(context: Context, mService: INetworkBinder) {
        this.context = context
        this.mService = mService
    }

    /**
     * Returns the service's code on success, the verify status when permission is refused, or
     * NetworkError.NETWORK_OTHER_ERROR when the binder call throws. The config object, null
     * included, is forwarded without any local check.
     */
    override fun addApn(config: ApnConfiguration?): Int {

        // APN, network mode and SIM calls check SUPER_PERMISSIONS_NETWORK; data saver, Wi-Fi,
        // Bluetooth and mobile data calls check SUPER_PERMISSIONS_DEVICE.
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_NETWORK")
        // Zero is the only status that lets the call through. For example, a FEATURE_UNSUPPORTED
        // status stops here and the binder is never touched.
        if (result != 0) {
            // Only -10001, -10010 and -10011 get a message; any other nonzero status is still
            // reported, with an empty message.
            val errorMsg = when (result) {
                // This three-case mapping is repeated in every method of the class, so a new
                // status or a changed message has to be edited in each copy to keep the callback
                // text consistent.
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                else -> ""
            }
            // With no callback registered, the status is reported only through the return value.
            TerminalManager.mInitCallback?.onInitResult(result, errorMsg)
            // The verify status itself is returned, so callers can tell a permission failure apart
            // from -40001, which means the service call threw.
            return result
        }

        // Only the service call sits in the try block, so an exception thrown by VerifyUtil or by
        // the callback is not caught here.
        try{
            // The service's integer is returned unchanged, so the caller reads success or failure
            // codes defined by the service.
            return mService.addApn(config)
        }catch (e:Throwable){
            // If the throwable has no message, the template prints the text null. Only the message
            // is logged, not the stack trace, so the entry names the failing method but not where
            // the failure started.
            Log.e(TAG,"addApn Exception: ${e.message}")
            // Throwable is caught so that a binder failure, such as a dead remote process, reaches
            // the caller as -40001 instead of as an exception.
            return NetworkError.NETWORK_OTHER_ERROR
        }
    }

    /**
     * Same return codes as addApn. The name is not checked at all here, so null and empty names
     * both reach the service.
     */
    override fun enableApn(name: String?): Int {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_NETWORK")
        if (result != 0) {
            val errorMsg = when (result) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, errorMsg)
            return result
        }

        try{
            return mService.enableApn(name)
        }catch (e:Throwable){
            Log.e(TAG,"enableApn Exception: ${e.message}")
            return NetworkError.NETWORK_OTHER_ERROR
        }
    }

    /**
     * Takes a SIM slot and a mode number and returns the service's result. Unlike the APN calls, a
     * thrown binder call gives -1 rather than NETWORK_OTHER_ERROR, while a refused permission
     * still returns the verify status.
     */
    override fun setCellularNetworkMode(slotIndex: Int, mode: Int): Int {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_NETWORK")
        if (result != 0) {
            val errorMsg = when (result) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, errorMsg)
            return result
        }

        // Only negative values are rejected here; upper bounds for slot and mode are left to the
        // service.
        if(slotIndex < 0 || mode < 0){
            Log.d(TAG,"setCellularNetworkMode slotIndex/mode value error !")
            // Worked cases: slotIndex -1 with mode 3 returns -1 with no binder call, while
            // slotIndex 0 with mode 0 is forwarded. This -1 is the same value the catch branch
            // returns, so callers cannot tell a bad argument from a failed call.
            return -1
        }

        try {
            return mService.setCellularNetworkMode(slotIndex, mode)
        } catch (e: Throwable) {
            Log.e(TAG,"setCellularNetworkMode Exception: ${e.message}")
            return -1
        }
    }

    /**
     * Returns the service's answer for a slot. Permission statuses, -1 for a negative slot and -1
     * for a thrown call all share this one Int, so callers must compare against specific values
     * rather than test for nonzero.
     */
    override fun isSimCardPresent(slotIndex: Int): Int {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_NETWORK")
        if (result != 0) {
            val errorMsg = when (result) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, errorMsg)
            return result
        }

        // Same rule as setCellularNetworkMode: slot 0 and above is forwarded, and any negative
        // slot returns -1 with no binder call.
        if(slotIndex < 0){
            Log.d(TAG,"isSimCardPresent slotIndex value error !")
            return -1
        }

        try {
            return mService.isSimCardPresent(slotIndex)
        } catch (e: Throwable) {
            Log.e(TAG,"isSimCardPresent Exception: ${e.message}")
            return -1
        }
    }

    /**
     * Removes an APN by name. Its Int has four sources: the service's code, the verify status, -1
     * for an empty name, or NETWORK_OTHER_ERROR when the call throws.
     */
    override fun deleteApn(name: String?): Int {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_NETWORK")
        if (result != 0) {
            val errorMsg = when (result) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, errorMsg)
            return result
        }

        // Only an empty string is rejected here; a null name passes this check and is forwarded to
        // the service.
        if(name?.isEmpty() == true){
            Log.d(TAG,"deleteApn name is null !")
            return -1
        }

        try{
            return mService.deleteApn(name)
        }catch (e:Throwable){
            Log.e(TAG,"deleteApn Exception: ${e.message}")
            return NetworkError.NETWORK_OTHER_ERROR
        }
    }

    /**
     * Returns the list from the service as received, with no filtering or sorting here.
     */
    override fun getApnList(): List<ApnConfiguration>? {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_NETWORK")
        if (result != 0) {
            val errorMsg = when (result) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, errorMsg)
            // Null means a permission failure or a service exception; the two cannot be told apart
            // from the result.
            return null
        }

        try{
            return mService.apnList
        }catch (e:Throwable){
            Log.e(TAG,"getApnList Exception: ${e.message}")
            return null
        }
    }

    /**
     * Turns off the APN without naming one. Unlike addApn, enableApn and deleteApn, it does not
     * return the verify status on a permission failure.
     */
    override fun disableApn(): Int {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_NETWORK")
        if (result != 0) {
            val errorMsg = when (result) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, errorMsg)
            // A permission failure and a service exception both give -1, so callers see one code
            // for either case.
            return -1
        }

        try{
            return mService.disableApn()
        }catch (e:Throwable){
            Log.e(TAG,"disableApn Exception: ${e.message}")
            return -1
        }
    }

    /**
     * Sends the data saver flag to the service. The caller gets no result, and nothing from the
     * call is passed back.
     */
    override fun setDataSaverAllowed(enable: Boolean) {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (result != 0) {
            val errorMsg = when (result) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, errorMsg)
            // There is no return value, so a refused or failed call shows only through the
            // callback or the log.
            return
        }

        // The flag is sent even if it matches the current setting, because no read happens before
        // the write.
        try {
            mService.setDataSaverAllowed(enable)
        } catch (e: Throwable) {
            Log.e(TAG,"setDataSaverAllowed Exception: ${e.message}")
        }

    }

    /**
     * A true result comes only from the service; every local failure path gives false.
     */
    override fun isDataSaverAllowed(): Boolean {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (result != 0) {
            val errorMsg = when (result) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, errorMsg)
            // False here can mean a refused permission as well as a disallowed data saver; the
            // return value alone does not say which.
            return false
        }

        try{
            return mService.isDataSaverAllowed
        }catch (e:Throwable){
            Log.e(TAG,"isDataSaverAllowed Exception: ${e.message}")
            return false
        }

    }

    /**
     * Returns usage for one package over a time range. The two Long times are forwarded as given,
     * with neither their order nor their sign checked, so a startTime greater than endTime still
     * reaches the service.
     */
    override fun getAppDataUsage(packageName: String?, startTime: Long, endTime: Long): AppDataUsageInfo? {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (result != 0) {
            val errorMsg = when (result) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, errorMsg)
            return null
        }
        // An empty package name gives null, the same result as a permission failure or a service
        // exception. A null package name passes through to the service.
        if(packageName?.isEmpty() == true){
            Log.d(TAG,"getAppDataUsage packageName is null !")
            return null
        }

        try{
            return mService.getAppDataUsage(packageName, startTime, endTime)
        }catch (e:Throwable){
            Log.e(TAG,"getAppDataUsage Exception: ${e.message}")
            return null
        }
    }

    /**
     * Worked cases for the checks below: ssid "Shop" with password "" returns without a call, ssid
     * "Shop" with a null password is forwarded with null, and a null security sends type 0. Apart
     * from the log, nothing tells the caller which of these happened.
     */
    override fun addWifiNetwork(ssid: String?, password: String?, security: WifiSecurityType?) {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (result != 0) {
            val errorMsg = when (result) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, errorMsg)
            return
        }

        // The call is skipped if either ssid or password is an empty string, but null values pass
        // the check and are forwarded.
        if(ssid?.isEmpty() == true || password?.isEmpty() == true){
            Log.d(TAG,"addWifiNetwork ssid/password is null !")
            return
        }
        try {
            // A null security type is sent to the service as 0.
            mService.addWifiNetwork(ssid, password, security?.value ?: 0)
        } catch (e: Throwable) {
            Log.e(TAG,"addWifiNetwork Exception: ${e.message}")
        }

    }

    /**
     * Asks the service to connect to a network named by SSID alone. A null SSID passes the empty
     * check and is forwarded.
     */
    override fun connectWifi(ssid: String?) {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (result != 0) {
            val errorMsg = when (result) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, errorMsg)
            return
        }

        if(ssid?.isEmpty() == true){
            Log.d(TAG,"connectWifi ssid is null !")
            return
        }

        try{
            mService.connectWifi(ssid)
        }catch (e:Throwable){
            Log.e(TAG,"connectWifi Exception: ${e.message}")
        }
    }

    /**
     * Takes no arguments, so the permission check is the only local step before the binder call.
     */
    override fun disconnectWifi(){
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (result != 0) {
            val errorMsg = when (result) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, errorMsg)
            return
        }

        try {
            mService.disconnectWifi()
        } catch (e: Throwable) {
            Log.e(TAG,"disconnectWifi Exception: ${e.message}")
        }

    }

    /**
     * Removes a saved network by SSID. An empty SSID returns early, a null one is forwarded, and
     * the caller gets no result either way.
     */
    override fun forgetWifi(ssid: String?) {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (result != 0) {
            val errorMsg = when (result) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, errorMsg)
            return
        }

        if(ssid?.isEmpty() == true){
            Log.d(TAG,"forgetWifi ssid is null !")
            return
        }

        try{
            mService.forgetWifi(ssid)
        }catch (e:Throwable){
            Log.e(TAG,"forgetWifi Exception: ${e.message}")
        }

    }

    /**
     * Both Date parameters are non-null in Kotlin, so Kotlin's generated parameter check rejects a
     * null from a Java caller before this body runs, outside any try block. For example, a Date
     * one second after the epoch goes to the service as 1000.
     */
    override fun getWifiDataUsageStats(fromTimestamp: Date, toTimestamp: Date): List<DataUsageStats>? {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (result != 0) {
            val errorMsg = when (result) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, errorMsg)
            return null
        }

        try{
            // Dates are sent as epoch milliseconds from Date.time; the order of from and to is not
            // checked here.
            return mService.getWifiDataUsageStats(fromTimestamp.time, toTimestamp.time)
        }catch (e:Throwable){
            Log.e(TAG,"getWifiDataUsageStats Exception: ${e.message}")
            return null
        }
    }

    /**
     * Returns the array from the service as received, or null when permission is refused or the
     * call throws.
     */
    override fun getWifiNetworks(): Array<WifiNetwork>? {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (result != 0) {
            val errorMsg = when (result) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, errorMsg)
            return null
        }

        try{
            // Reading this property calls the binder's getter, so it can throw like any other
            // remote call.
            return mService.wifiNetworks
        }catch (e:Throwable){
            Log.e(TAG,"getWifiNetworks Exception: ${e.message}")
            return null
        }
    }

    /**
     * Switches Wi-Fi on or off. The flag is not compared with the current state, so repeated calls
     * are all forwarded.
     */
    override fun toggleWifi(enabled: Boolean) {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (result != 0) {
            val errorMsg = when (result) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, errorMsg)
            return
        }

        try{
            mService.toggleWifi(enabled)
        }catch (e:Throwable){
            Log.e(TAG,"toggleWifi Exception: ${e.message}")
        }
    }
    /**
     * 蓝牙
     */

    override fun hasBluetooth(): Boolean {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (result != 0) {
            val errorMsg = when (result) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, errorMsg)
            // False also comes back on a permission failure or a service exception, so false does
            // not prove the device has no Bluetooth.
            return false
        }

        try{
            return mService.hasBluetooth()
        }catch (e:Throwable){
            Log.e(TAG,"hasBluetooth Exception: ${e.message}")
            return false
        }

    }

    /**
     * Passes back the service's answer on whether Bluetooth is active. As in hasBluetooth, false
     * also covers every local failure path.
     */
    override fun isBluetoothActive(): Boolean {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (result != 0) {
            val errorMsg = when (result) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, errorMsg)
            return false
        }

        try{
            return mService.isBluetoothActive
        }catch (e:Throwable){
            Log.e(TAG,"isBluetoothActive Exception: ${e.message}")
            return false
        }

    }

    /**
     * Passes the flag straight through; no call to isBluetoothActive is made before it.
     */
    override fun toggleBluetooth(enabled: Boolean) {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (result != 0) {
            val errorMsg = when (result) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, errorMsg)
            return
        }

        try{
            mService.toggleBluetooth(enabled)
        }catch (e:Throwable){
            Log.e(TAG,"toggleBluetooth Exception: ${e.message}")
        }
    }

    /**
     * 数据连接值
     */
    override fun setMobileDataEnabled(enabled: Boolean): Int {
        // Returns the service's Int for the switch request. The only code added locally is -1, so
        // any other value comes from the service.
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (result != 0) {
            val errorMsg = when (result) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, errorMsg)
            // -1 here covers a permission failure and a service exception alike.
            return -1
        }


        try{
            return mService.setMobileDataEnabled(enabled)
        }catch (e:Throwable){
            Log.e(TAG,"setMobileDataEnabled Exception: ${e.message}")
            return -1
        }
    }

    /**
     * Reports mobile data state as an Int from the service. Unlike addApn, a refused permission
     * returns -1 rather than the verify status.
     */
    override fun isMobileDataEnabled(): Int {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE")
        if (result != 0) {
            val errorMsg = when (result) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, errorMsg)
            return -1
        }

        try{
            // The service answer is an Int, not a Boolean; -1 marks a refused permission or a
            // thrown call, and any other value is passed back from the service unchanged.
            return mService.isMobileDataEnabled()
        }catch (e:Throwable){
            Log.e(TAG,"isMobileDataEnabled Exception: ${e.message}")
            return -1
        }
    }
}
