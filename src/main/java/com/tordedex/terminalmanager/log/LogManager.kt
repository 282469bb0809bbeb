/*
 * Forwards each log-control request to an ILogBinder service and turns any thrown failure into a
 * fallback value after writing the exception message to Logcat. Calls that return a status give
 * back the service's code, or CommonError.SERVICE_DISCONNECT when the call throws. Queries fall
 * back to null, false or PackageFilterMode.OFF. Zip creation wraps the caller's optional
 * OnCompressListener in a binder stub, so the service's progress callbacks reach the caller.
 */
package com.tordedex.terminalmanager.log

import android.util.Log
import com.tordedex.terminalmanager.aidl.log.ICompressListener
import com.tordedex.terminalmanager.aidl.log.ILogBinder
import com.tordedex.terminalmanager.errorcode.CommonError
import com.tordedex.terminalmanager.log.constant.PackageFilterMode

/**
 * Holds no state besides the binder, so every call goes straight to the service; nothing is cached
 * between calls.
 */
class LogManager(private val mService: ILogBinder) : ILogManager {
    /**
     * Logcat tag for every failure message below; each message is prefixed with the failing
     * method's name.
     */
    private val TAG = "LogManager"

    override fun getDeviceLogsPath(): String? {
        return try {
            mService.getDeviceLogsPath()
        } catch (e: Throwable) {
            // Catching Throwable rather than only remote exceptions means any error raised by the
            // binder call yields the fallback instead of reaching the caller.
            Log.e(TAG, "getDeviceLogsPath: ${e.message}")
            null
        }
    }

    /**
     * Returns the service's own status code on success; only a thrown failure is mapped to
     * SERVICE_DISCONNECT.
     */
    override fun enableLog(enable: Boolean): Int {
        return try {
            mService.enableLog(enable)
        } catch (e: Throwable) {
            Log.e(TAG, "enableLog: ${e.message}")
            CommonError.SERVICE_DISCONNECT
        }
    }

    override fun isLogEnabled(): Boolean {
        return try {
            mService.isLogEnabled()
        } catch (e: Throwable) {
            Log.e(TAG, "isLogEnabled: ${e.message}")
            false
        }
    }

    /**
     * Sizes and directory pass through unchecked, so zero, negative or null values are left for
     * the service to accept or reject.
     */
    override fun initLogConfig(bufferSize: Int, totalSize: Int, fileSize: Int, logDir: String?): Int {
        return try {
            mService.initLogConfig(bufferSize, totalSize, fileSize, logDir)
        } catch (e: Throwable) {
            Log.e(TAG, "initLogConfig: ${e.message}")
            CommonError.SERVICE_DISCONNECT
        }
    }

    override fun addFilterTag(tag: String?): Int {
        return try {
            mService.addFilterTag(tag)
        } catch (e: Throwable) {
            Log.e(TAG, "addFilterTag: ${e.message}")
            CommonError.SERVICE_DISCONNECT
        }
    }

    override fun getFilterTag(): ArrayList<String>? {
        return try {
            // The service's list is copied into a new ArrayList to match the declared return type;
            // a null list from the service stays null rather than becoming empty.
            mService.filterTag?.let { ArrayList(it) }
        } catch (e: Throwable) {
            Log.e(TAG, "getFilterTag: ${e.message}")
            null
        }
    }

    override fun clearFilterTag(): Int {
        return try {
            mService.clearFilterTag()
        } catch (e: Throwable) {
            Log.e(TAG, "clearFilterTag: ${e.message}")
            CommonError.SERVICE_DISCONNECT
        }
    }

    override fun setFilterLevel(level: String?): Int {
        return try {
            mService.setFilterLevel(level)
        } catch (e: Throwable) {
            Log.e(TAG, "setFilterLevel: ${e.message}")
            CommonError.SERVICE_DISCONNECT
        }
    }

    override fun getFilterLevel(): String? {
        return try {
            mService.filterLevel
        } catch (e: Throwable) {
            Log.e(TAG, "getFilterLevel: ${e.message}")
            null
        }
    }

    override fun addBlackList(packageNames: String?): Int {
        return try {
            mService.addBlackList(packageNames)
        } catch (e: Throwable) {
            Log.e(TAG, "addBlackList: ${e.message}")
            CommonError.SERVICE_DISCONNECT
        }
    }

    override fun getBlackList(): ArrayList<String>? {
        return try {
            mService.blackList?.let { ArrayList(it) }
        } catch (e: Throwable) {
            Log.e(TAG, "getBlackList: ${e.message}")
            null
        }
    }

    override fun clearBlackList(): Int {
        return try {
            mService.clearBlackList()
        } catch (e: Throwable) {
            Log.e(TAG, "clearBlackList: ${e.message}")
            CommonError.SERVICE_DISCONNECT
        }
    }

    override fun addWhiteList(packageNames: String?): Int {
        return try {
            mService.addWhiteList(packageNames)
        } catch (e: Throwable) {
            Log.e(TAG, "addWhiteList: ${e.message}")
            CommonError.SERVICE_DISCONNECT
        }
    }

    override fun getWhiteList(): ArrayList<String>? {
        return try {
            mService.whiteList?.let { ArrayList(it) }
        } catch (e: Throwable) {
            Log.e(TAG, "getWhiteList: ${e.message}")
            null
        }
    }

    override fun clearWhiteList(): Int {
        return try {
            mService.clearWhiteList()
        } catch (e: Throwable) {
            Log.e(TAG, "clearWhiteList: ${e.message}")
            CommonError.SERVICE_DISCONNECT
        }
    }

    override fun getPackageFilterMode(): PackageFilterMode {
        return try {
            val code = mService.packageFilterMode
            // Any negative code is read as OFF before fromInt is reached, so -1 gives OFF. A code
            // of 0 or more goes to fromInt, which decides how it maps.
            if (code < 0) PackageFilterMode.OFF else PackageFilterMode.fromInt(code)
        } catch (e: Throwable) {
            Log.e(TAG, "getPackageFilterMode: ${e.message}")
            PackageFilterMode.OFF
        }
    }

    override fun submitPackageFilter(mode: PackageFilterMode?): Int {
        return try {
            // A null mode is sent as OFF's code, so passing null and passing OFF have the same
            // effect on the service.
            mService.submitPackageFilter((mode ?: PackageFilterMode.OFF).code)
        } catch (e: Throwable) {
            Log.e(TAG, "submitPackageFilter: ${e.message}")
            CommonError.SERVICE_DISCONNECT
        }
    }

    override fun confirmLogFilter(logFilter: Boolean): Int {
        return try {
            mService.confirmLogFilter(logFilter)
        } catch (e: Throwable) {
            Log.e(TAG, "confirmLogFilter: ${e.message}")
            CommonError.SERVICE_DISCONNECT
        }
    }

    /**
     * The two times are passed unchanged; this method does not check that the start comes before
     * the end.
     */
    override fun createZipByDateTime(startDateTime: Long, endDateTime: Long, listener: OnCompressListener?): Int {
        return try {
            mService.createZipByDateTime(
                startDateTime,
                endDateTime,
                object : ICompressListener.Stub() {
                    override fun onStatusChanged(status: Int) {
                        // The safe call drops callbacks when no listener was given, while the
                        // service still performs the compression.
                        listener?.onStatusChanged(status)
                    }

                    override fun onCompressFinished(success: Boolean, message: String?) {
                        listener?.onCompressFinished(success, message)
                    }

                    override fun onCompressReady(zipFiles: String?) {
                        listener?.onCompressReady(zipFiles)
                    }
                }
            )
        } catch (e: Throwable) {
            Log.e(TAG, "createZipByDateTime: ${e.message}")
            // The try covers only the call that submits the request; callbacks that arrive later
            // run outside it.
            CommonError.SERVICE_DISCONNECT
        }
    }

    /**
     * The upload outcome is forwarded as given, and the service's status code is returned
     * unchanged.
     */
    override fun reportUploadResult(result: Boolean): Int {
        return try {
            mService.reportUploadResult(result)
        } catch (e: Throwable) {
            Log.e(TAG, "reportUploadResult: ${e.message}")
            CommonError.SERVICE_DISCONNECT
        }
    }
}
