/*
 * Stand-in for the terminal's system service (log area): it answers from the call's input and its
 * own state, for the tests and the example only.
 */
package com.tordedex.terminalmanager.service

import android.content.Context
import com.tordedex.terminalmanager.aidl.log.ICompressListener
import com.tordedex.terminalmanager.aidl.log.ILogBinder
import com.tordedex.terminalmanager.errorcode.LogError
import com.tordedex.terminalmanager.log.constant.PackageFilterMode
import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class LogStandIn(private val context: Context) : ILogBinder.Stub() {
    var logDir: String = File(context.filesDir, "logs").path
    private var enabled = false
    var sizes = listOf<Int>()
    private val filterTags = mutableListOf<String>()
    private var filterLevel = "V"
    private val blackList = mutableListOf<String>()
    private val whiteList = mutableListOf<String>()
    private var packageFilterMode = PackageFilterMode.OFF.code
    var filterConfirmed = false
    var uploaded: Boolean? = null

    override fun getDeviceLogsPath() = logDir

    override fun enableLog(enable: Boolean): Int {
        enabled = enable
        return 0
    }

    override fun isLogEnabled() = enabled

    override fun initLogConfig(bufferSize: Int, totalSize: Int, fileSize: Int, logDir: String?): Int {
        if (logDir.isNullOrBlank()) return LogError.ERR_NO_CONFIG
        if (minOf(bufferSize, totalSize, fileSize) <= 0) return LogError.ERR_TOTAL_SIZE
        sizes = listOf(bufferSize, totalSize, fileSize)
        this.logDir = logDir
        return 0
    }

    private fun addTo(list: MutableList<String>, value: String?): Int {
        if (value.isNullOrBlank()) return LogError.ERR_LOG_FORMAT
        if (value !in list) list.add(value)
        return 0
    }

    private fun clear(list: MutableList<String>): Int {
        list.clear()
        return 0
    }

    override fun addFilterTag(tag: String?) = addTo(filterTags, tag)
    override fun getFilterTag() = filterTags.toList()
    override fun clearFilterTag() = clear(filterTags)

    /** One of Android's log levels: V, D, I, W, E. */
    override fun setFilterLevel(level: String?): Int {
        if (level !in listOf("V", "D", "I", "W", "E")) return LogError.ERR_LOG_FORMAT
        filterLevel = level!!
        return 0
    }

    override fun getFilterLevel() = filterLevel

    override fun addBlackList(packageNames: String?) = addTo(blackList, packageNames)
    override fun getBlackList() = blackList.toList()
    override fun clearBlackList() = clear(blackList)
    override fun addWhiteList(packageNames: String?) = addTo(whiteList, packageNames)
    override fun getWhiteList() = whiteList.toList()
    override fun clearWhiteList() = clear(whiteList)

    override fun getPackageFilterMode() = packageFilterMode

    override fun submitPackageFilter(mode: Int): Int {
        packageFilterMode = PackageFilterMode.fromInt(mode).code
        return 0
    }

    override fun confirmLogFilter(logFilter: Boolean): Int {
        filterConfirmed = logFilter
        return 0
    }

    /** Zips the log folder's files changed within [startDateTime, endDateTime]. */
    override fun createZipByDateTime(startDateTime: Long, endDateTime: Long, listener: ICompressListener?): Int {
        val logs = File(logDir).listFiles { file -> file.isFile && file.lastModified() in startDateTime..endDateTime }
        if (logs.isNullOrEmpty()) {
            listener?.onCompressFinished(false, "No log between $startDateTime and $endDateTime.")
            return LogError.ERR_NO_LOG
        }
        val zip = File(context.filesDir, "log_${startDateTime}_$endDateTime.zip")
        try {
            ZipOutputStream(zip.outputStream()).use { out ->
                logs.forEach { log ->
                    out.putNextEntry(ZipEntry(log.name))
                    log.inputStream().use { it.copyTo(out) }
                    out.closeEntry()
                }
            }
        } catch (e: IOException) {
            listener?.onCompressFinished(false, e.message)
            return LogError.ERR_LOG_ZIP
        }
        listener?.onCompressReady(zip.path)
        listener?.onCompressFinished(true, "")
        return 0
    }

    override fun reportUploadResult(result: Boolean): Int {
        uploaded = result
        return 0
    }
}
