/*
 * Returns the device log path from the log service only when VerifyUtil.verifyStatus reports zero;
 * any other status goes to TerminalManager's init callback and yields an empty string.
 */
package com.tordedex.terminalmanager.log

import android.content.Context
import android.util.Log
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.VerifyUtil
import com.tordedex.terminalmanager.aidl.log.ILogBinder

class LogManager (private val context: Context, private val mService: ILogBinder): ILogManager {
    private val TAG = "LogManager"
    override fun getDeviceLogsPath(): String {
        val verifyStatusCode: Int = VerifyUtil.verifyStatus(context, "")
        var verifyStatusMsg = ""
        when (verifyStatusCode) {
            -10011 -> {
                verifyStatusMsg = "Feature unsupported."
            }

            -10001 -> {
                verifyStatusMsg = "Financial service disconnect."
            }

            -10010 -> {
                verifyStatusMsg = "Feature no permission."
            }
        }

        // Any nonzero code aborts, including codes not matched above, which are reported with an
        // empty message.
        if (verifyStatusCode != 0) {
            TerminalManager.mInitCallback?.onInitResult(verifyStatusCode, verifyStatusMsg)
            return ""
        }
        return try {
            mService.deviceLogsPath
        } catch (e: Throwable) {
            // A failed remote call returns the same empty string as a failed check.
            Log.e(TAG, "getDeviceLogsPath Exception: ${e.message}")
            ""
        }
    }

}
