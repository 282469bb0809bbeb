/*
 * The example: an app's use of the library against the stand-in terminal service in stubs/.
 * Robolectric does the host's part, as Android would on a terminal. Run it with
 *   mvn -q -Pexample test
 */
import android.content.ComponentName
import android.content.pm.PackageInfo
import android.os.Looper
import com.tordedex.terminalmanager.Const
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.service.StandInDevice
import com.tordedex.terminalmanager.service.TerminalManagerService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TerminalExample {
    @Test
    fun run() {
        // The host's part: the service package is installed, and binding its component gives the
        // stand-in's binder.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = Const.TERMINAL_MANAGER_SERVICE_PACKAGE
            versionName = StandInDevice.VERSION_NAME
        })
        val service = Robolectric.setupService(TerminalManagerService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(Const.TERMINAL_MANAGER_SERVICE_PACKAGE, Const.TERMINAL_MANAGER_SERVICE_CLASS),
            service.onBind(null)
        )

        // The app's part.
        TerminalManager.init(app) { result, message -> println("init result: $result $message") }
        shadowOf(Looper.getMainLooper()).idle()

        val deviceInfo = TerminalManager.getDeviceInfoManager()!!
        println("device model: ${deviceInfo.deviceModel}")
        println("serial number: ${deviceInfo.serialNo}")

        val device = TerminalManager.getDeviceManager()!!
        println("set time zone Asia/Shanghai: ${device.setTimeZone("Asia/Shanghai")}")
        println("time zone: ${device.timeZone}")
        println("set time zone Mars/Olympus: ${device.setTimeZone("Mars/Olympus")}")

        val location = TerminalManager.getLocationManager()!!
        location.registerGeoFenceCreateListener { fences, code, customId ->
            println("geofence listener: id $customId, code $code, fences $fences")
        }
        println("add geofence shop: ${location.addGeoFence(116.397, 39.909, 200f, "shop")}")
        println("add geofence shop again: ${location.addGeoFence(116.397, 39.909, 200f, "shop")}")
        shadowOf(Looper.getMainLooper()).idle()
    }
}
