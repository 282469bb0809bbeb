package com.tordedex.terminalmanager

import android.content.ComponentName
import android.content.pm.PackageInfo
import android.os.IBinder
import android.os.Looper
import com.tordedex.terminalmanager.service.StandInDevice
import com.tordedex.terminalmanager.service.TerminalManagerService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

val SERVICE_COMPONENT = ComponentName(Const.TERMINAL_MANAGER_SERVICE_PACKAGE, Const.TERMINAL_MANAGER_SERVICE_CLASS)

/**
 * Does the host's part of a run, as Android does on a terminal: the service package is installed
 * with [versionName], binding the service's component gives the stand-in's binder (through [bind]),
 * then TerminalManager.init runs and the main looper is idled. Every init result is kept in [results].
 */
class TerminalHost(
    versionName: String = StandInDevice.VERSION_NAME,
    bind: (TerminalManagerService) -> IBinder = { it.onBind(null) },
) {
    val app = RuntimeEnvironment.getApplication()
    val service: TerminalManagerService = Robolectric.setupService(TerminalManagerService::class.java)
    val results = mutableListOf<Pair<Int, String>>()

    init {
        installPackage(Const.TERMINAL_MANAGER_SERVICE_PACKAGE) { this.versionName = versionName }
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE_COMPONENT, bind(service))
        // As on Android, unbinding does not call onServiceDisconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        // TerminalManager is a process-wide object: forget the connection of an earlier test.
        TerminalManager.mService = null
        TerminalManager.init(app) { result, message -> results.add(result to message) }
        idle()
    }

    fun installPackage(packageName: String, setUp: PackageInfo.() -> Unit = {}) =
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { this.packageName = packageName; setUp() })

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
