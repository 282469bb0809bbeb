/*
 * Stand-in for the terminal's system service (resource area): it answers from the call's input and its
 * own state, for the tests and the example only.
 */
package com.tordedex.terminalmanager.service

import android.content.Context
import com.tordedex.terminalmanager.aidl.resource.IAppUpdateListener
import com.tordedex.terminalmanager.aidl.resource.IResourceBinder
import com.tordedex.terminalmanager.aidl.resource.IUpdateCustomResListener
import com.tordedex.terminalmanager.aidl.resource.IUpdateOTAListener
import com.tordedex.terminalmanager.errorcode.ResourceError
import java.io.File

class ResourceStandIn(private val context: Context) : IResourceBinder.Stub() {
    val installedApks = mutableListOf<String>()
    val uninstalledPackages = LinkedHashSet<String>()
    var otaPackage: String? = null

    private fun existingFile(path: String?) = path?.let(::File)?.takeIf { it.isFile }

    override fun installOrUpdate(path: String?) = installOrUpdateWithListener(path, null)

    override fun installOrUpdateWithListener(path: String?, listener: IAppUpdateListener?): Int {
        if (existingFile(path) == null) {
            listener?.onError("No APK at $path.", ResourceError.RESOURCE_APP_UPGRADE_ERROR_INVALID)
            return ResourceError.RESOURCE_APP_UPGRADE_ERROR_INVALID
        }
        installedApks.add(path!!)
        listener?.onSuccess()
        return 0
    }

    /** The package must be installed, and not uninstalled already. */
    override fun unInstall(pkgName: String?): Int {
        val info = context.installedPackage(pkgName)
        if (info == null || !uninstalledPackages.add(info.packageName)) return ResourceError.RESOURCE_APP_UPGRADE_ERROR
        return 0
    }

    override fun updateOTA(path: String?) = updateOTAWithListener(path, null)

    /** Reads the package through, reporting progress as the share read. */
    override fun updateOTAWithListener(path: String?, listener: IUpdateOTAListener?): Int {
        val file = existingFile(path)
        if (file == null || file.length() == 0L) {
            val code = if (file == null) ResourceError.RESOURCE_MCU_UPGRADE_FILE_PATH_ERROR else ResourceError.RESOURCE_MCU_UPGRADE_FILE_ERROR
            listener?.onError("No OTA package at $path.", code)
            return code
        }
        var read = 0L
        file.inputStream().use { input ->
            val buffer = ByteArray(64 * 1024)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                read += n
                listener?.onUpdateInProgress((read * 100 / file.length()).toInt())
            }
        }
        otaPackage = file.path
        listener?.onSuccess()
        return 0
    }

    override fun updateCustomRes(path: String?) = updateCustomResWithListener(path, null)

    /** Copies the resource into the service's files folder and reports the copy's path. */
    override fun updateCustomResWithListener(path: String?, listener: IUpdateCustomResListener?): Int {
        val file = existingFile(path)
        if (file == null) {
            listener?.onError("No resource at $path.", ResourceError.RESOURCE_MCU_UPGRADE_FILE_PATH_ERROR)
            return ResourceError.RESOURCE_MCU_UPGRADE_FILE_PATH_ERROR
        }
        val copy = file.copyTo(File(File(context.filesDir, "custom_res"), file.name), overwrite = true)
        listener?.onSuccess(copy.path)
        return 0
    }
}
