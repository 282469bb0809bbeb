/*
 * Adds and enables APNs through an INetworkBinder service, gated by VerifyUtil.verifyStatus with a
 * network permission string. Both methods follow one sequence: check status, map the three known
 * codes to messages, report any nonzero code through TerminalManager's init callback and return
 * it, otherwise call the service. Any Throwable from the service is logged and turned into -40001.
 */
package com.tordedex.terminalmanager.network

import android.content.Context
import android.util.Log
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.VerifyUtil
import com.tordedex.terminalmanager.aidl.network.INetworkBinder
import com.tordedex.terminalmanager.aidl.network.entity.ApnConfiguration

class NetworkManager(private val context: Context, private val mService: INetworkBinder): INetworkManager {
    private val TAG = "NetworkManager"
    override fun addApn(config: ApnConfiguration?): Int {
        val verifyStatusCode: Int = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_NETWORK")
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

        // A nonzero code is returned unchanged, so callers get the verify status itself; codes
        // outside the three above are reported with an empty message.
        if (verifyStatusCode != 0) {
            TerminalManager.mInitCallback?.onInitResult(verifyStatusCode, verifyStatusMsg)
            return verifyStatusCode
        }
        return try {
            // The config is forwarded as given, including null.
            mService.addApn(config)
        } catch (e: Throwable) {
            Log.e(TAG, "addApn Exception: ${e.message}")
            -40001
        }
    }

    override fun enableApn(name: String?): Int {
        val verifyStatusCode: Int = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_NETWORK")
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

        if (verifyStatusCode != 0) {
            TerminalManager.mInitCallback?.onInitResult(verifyStatusCode, verifyStatusMsg)
            return verifyStatusCode
        }
        return try {
            // Same flow as addApn; the name, possibly null, goes to the service unchanged.
            mService.enableApn(name)
        } catch (e: Throwable) {
            Log.e(TAG, "enableApn Exception: ${e.message}")
            -40001
        }
    }
}
