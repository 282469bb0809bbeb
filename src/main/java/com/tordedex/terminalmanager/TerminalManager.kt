/*
 * Binds to a separate terminal-manager service and hands out client-side wrappers around the
 * sub-interfaces of its binder. init stores the application context and callback and starts an
 * asynchronous bind. The ServiceConnection then stores the binder, compares the installed
 * service's version with the client version, reports the outcome through the callback and fills
 * the cached managers. The getters read mService and mContext on every call and return null until
 * both are set and VerifyUtil.verifyBinderStatus passes, so callers must call init and wait for a
 * result of 0 before using them.
 */
package com.tordedex.terminalmanager

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
import com.tordedex.terminalmanager.certification.CertificationManager
import com.tordedex.terminalmanager.certification.ICertificationManager
import com.tordedex.terminalmanager.device.DeviceManager
import com.tordedex.terminalmanager.device.IDeviceManager
import com.tordedex.terminalmanager.deviceinfo.DeviceInfoManager
import com.tordedex.terminalmanager.deviceinfo.IDeviceInfoManager
import com.tordedex.terminalmanager.errorcode.CommonError
import com.tordedex.terminalmanager.location.ILocationManager
import com.tordedex.terminalmanager.location.LocationManager
import com.tordedex.terminalmanager.log.ILogManager
import com.tordedex.terminalmanager.log.LogManager
import com.tordedex.terminalmanager.network.INetworkManager
import com.tordedex.terminalmanager.network.NetworkManager
import com.tordedex.terminalmanager.perceptioninfo.IPerceptionInfoManager
import com.tordedex.terminalmanager.perceptioninfo.PerceptionInfoManager
import com.tordedex.terminalmanager.resource.IResourceManager
import com.tordedex.terminalmanager.resource.ResourceManager
import com.tordedex.terminalmanager.util.VersionUtil

/**
 * Only the application context is stored, never the Context passed in.
 */
@SuppressLint("StaticFieldLeak")
object TerminalManager : ITerminalManager{
    /**
     * Shared by init and both connection callbacks, so every later outcome, including disconnects,
     * goes to the most recent non-null callback.
     */
    var mInitCallback: InitCallBack? = null
    /**
     * Set when the service connects, and cleared on disconnect or after a successful unbind; the
     * getters read it afresh on every call.
     */
    var mService: IXCTerminalManagerBinder? = null
    private const val TAG = "TerminalManager"
    /**
     * Set on each init call that receives a non-null context; the version lookup and every manager
     * wrapper need it.
     */
    var mContext: Context? = null
    /**
     * Assigned only by initManager, after a compatible connection.
     */
    private var certificationManager: ICertificationManager? = null
    private var deviceInfoManager: IDeviceInfoManager? = null
    private var deviceManager: IDeviceManager? = null
    private var locationManager: ILocationManager? = null
    private var networkManager: INetworkManager? = null
    private var resourceManager: IResourceManager? = null
    private var perceptionInfoManager: IPerceptionInfoManager? = null

    /**
     * 对服务端服务进行绑定
     */
    override fun init(application: Context?, callBack: InitCallBack?) {
        // A null callback keeps any callback registered by an earlier init call.
        callBack?.let {
            mInitCallback = it
        }

        // The elvis branch below runs only when application is null, because this let block yields
        // bindService's Boolean, which is never null.
        application?.let {
            mContext = it.applicationContext
            val intent = Intent()
            intent.action = Const.TERMINAL_MANAGER_SERVICE_ACTION
            // Setting the component makes the intent explicit, which bindService requires when
            // binding to a service.
            intent.component = ComponentName(
                Const.TERMINAL_MANAGER_SERVICE_PACKAGE,
                Const.TERMINAL_MANAGER_SERVICE_CLASS
            )
            // The outcome arrives later through mConnection, so init returns before any
            // onInitResult call.
            it.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
        }?: kotlin.run {
            Log.e(TAG, "application is null.")
            // -19999 is also the code for exceptions thrown while connecting.
            mInitCallback?.onInitResult(CommonError.OTHER_ERROR, "application is null.")
        }
    }

    /**
     * ServiceConnection
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                // mService is set before the version check, and a mismatch clears it again in
                // unBindService.
                mService = IXCTerminalManagerBinder.Stub.asInterface(service)
                // 判断版本兼容性
                mContext?.let {
                    val tordedexClientVersion = BuildConfig.CLIENT_VERSION
                    Log.d(TAG, "tordedexClientVersion: $tordedexClientVersion")

                    // 检查服务是否未安装（version为null）
                    val tordedexServiceVersion  = VersionUtil.getVersionNameByPackageName(it, Const.TERMINAL_MANAGER_SERVICE_PACKAGE) ?: ""
                    Log.d(TAG, "tordedexServiceVersion: $tordedexServiceVersion")
                    // An uninstalled service package yields an empty version string, and
                    // VersionUtil alone decides whether that counts as compatible.
                    if (!VersionUtil.isVersionCompatible(tordedexClientVersion, tordedexServiceVersion)) {
                        Log.e(TAG, "Version not compatible:  tordedexClientVersion: $tordedexClientVersion, tordedexServiceVersion: $tordedexServiceVersion .")
                        mInitCallback?.onInitResult(CommonError.VERSION_NOT_MATCH, "TerminalManager version not match.")
                        // The early return skips both the success callback and initManager.
                        unBindService()
                        return
                    }
                }
                if (mInitCallback != null) {
                    // Success is reported before initManager fills the cached managers.
                    mInitCallback?.onInitResult(0, "")
                }
                // These cached fields are separate from the getters below, which create a new
                // wrapper on every call.
                initManager()
            } catch (ex: Exception) {
                // This also catches exceptions thrown by the callback itself. For example, if
                // onInitResult(0, "") throws, the same callback then receives -19999. mService
                // keeps any binder already assigned.
                Log.e(TAG, "init error, ex=$ex")
                if (mInitCallback != null) {
                    mInitCallback?.onInitResult(CommonError.OTHER_ERROR, "init error, ex=$ex")
                }
            }
        }

        // The binding stays active after this, and Android calls onServiceConnected again when the
        // service restarts, so callers may receive -10001 and then 0 more than once.
        override fun onServiceDisconnected(name: ComponentName) {
            Log.d(TAG, "")
            // After this, every getter returns null until Android reconnects and
            // onServiceConnected assigns a new binder.
            mService = null
            mInitCallback?.onInitResult(CommonError.SERVICE_DISCONNECT, "TerminalManager-service disconnect.")
        }
    }

    /**
     * Called only after a version mismatch, so the client does not stay bound to an incompatible
     * service.
     */
    private fun unBindService() {
        try {
            // unbindService throws IllegalArgumentException when not bound, which is caught and
            // logged here.
            mContext?.unbindService(mConnection)
            // Reached only if unbindService did not throw; otherwise mService keeps the binder.
            mService = null
        } catch (e: Exception) {
            Log.e(TAG, "TerminalManager unBindService error: ${e.message}")
        }
    }

    /**
     * Runs only from onServiceConnected, right after mService is assigned, which is why the
     * non-null assertions below hold in that path.
     */
    private fun initManager(){
        if (VerifyUtil.verifyBinderStatus()) {
            certificationManager = mContext?.let {
                CertificationManager(
                    it,
                    mService!!.certificationManager
                )
            }
            // Each wrapper receives the application context and the matching sub-binder obtained
            // from the service.
            deviceManager = mContext?.let { DeviceManager(it, mService!!.deviceManager) }
            deviceInfoManager = mContext?.let { DeviceInfoManager(it, mService!!.deviceInfoManager) }
            locationManager =
                mContext?.let { LocationManager(it, mService!!.locationManager) }
            networkManager =
                mContext?.let { NetworkManager(it, mService!!.networkManager) }
            resourceManager =
                mContext?.let { ResourceManager(it, mService!!.resourceManager) }
            perceptionInfoManager =
                mContext?.let { PerceptionInfoManager(it, mService!!.perceptionInfoManager) }
        }
    }

    /**
     * Returns null when the binder check fails or init never received a context.
     */
    override fun getCertificationManager(): ICertificationManager? {
        // The sub-binder is fetched through mService each time, and the return null inside let
        // exits the whole getter when mService has been cleared by a disconnect. For example,
        // after onServiceDisconnected this returns null even though mContext is still set.
        if (VerifyUtil.verifyBinderStatus()) {
            return mContext?.let {
                CertificationManager(
                    it,
                    (mService ?: return null).certificationManager
                )
            }
        }
        return null
    }

    /**
     * Builds a new DeviceInfoManager on each call, using the same null rules as
     * getCertificationManager.
     */
    override fun getDeviceInfoManager(): IDeviceInfoManager? {
        if (VerifyUtil.verifyBinderStatus()) {
            return mContext?.let { DeviceInfoManager(it, (mService ?: return null).deviceInfoManager) }
        }
        return null
    }

    /**
     * Returns null in the same cases as the other getters: a failed binder check, no context, or a
     * cleared mService.
     */
    override fun getDeviceManager(): IDeviceManager? {
        if (VerifyUtil.verifyBinderStatus()) {
            return mContext?.let { DeviceManager(it, (mService ?: return null).deviceManager) }
        }
        return null
    }

    override fun getLocationManager(): ILocationManager? {
        if (VerifyUtil.verifyBinderStatus()) {
            return mContext?.let {
                LocationManager(
                    it,
                    (mService ?: return null).locationManager
                )
            }
        }
        return null
    }

    override fun getNetworkManager(): INetworkManager? {
        if (VerifyUtil.verifyBinderStatus()) {
            return mContext?.let {
                NetworkManager(
                    it,
                    (mService ?: return null).networkManager
                )
            }
        }
        return null
    }

    override fun getResourceManager(): IResourceManager? {
        if (VerifyUtil.verifyBinderStatus()) {
            return mContext?.let {
                ResourceManager(
                    it,
                    (mService ?: return null).resourceManager
                )
            }
        }
        return null
    }

    /**
     * LogManager receives only the binder, yet mContext must still be non-null because the
     * construction sits inside mContext?.let. Unlike the other managers, it has no field that
     * initManager fills.
     */
    override fun getLogManager(): ILogManager? {
        if (VerifyUtil.verifyBinderStatus()) {
            return mContext?.let {
                LogManager(
                    (mService ?: return null).logManager
                )
            }
        }
        return null
    }

    /**
     * Like the other getters, this returns a fresh wrapper each time, so callers that need one
     * instance should keep the first one they receive.
     */
    override fun getPerceptionInfoManager(): IPerceptionInfoManager? {
        if (VerifyUtil.verifyBinderStatus()) {
            return mContext?.let {
                PerceptionInfoManager(
                    it,
                    (mService ?: return null).perceptionInfoManager
                )
            }
        }
        return null
    }
}
