/*
 * Gates feature calls behind two checks: that TerminalManager still holds its service binder, and
 * that the caller holds a given permission. doVerify calls verifyStatus, which passes both checks
 * to pipeline in that order, so a missing binder is reported before a permission problem. On a
 * nonzero status, doVerify can report it to TerminalManager's init callback and then returns what
 * onError gives. Otherwise it runs the feature block and returns its value.
 */
package com.tordedex.terminalmanager

import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemProperties
import android.text.TextUtils
import android.util.Log
import com.tordedex.terminalmanager.errorcode.CommonError

/**
 * Title：VerifyUtil
 */
internal class VerifyUtil {
	companion object {
		private const val TAG = "VerifyUtil"

		/**
		 * service connection status verify result
		 */
		const val VERIFY_SUCCESS = 0

		/**
		 * accessManager
		 */
		const val ACCESS_DEVICE                 = "android.permission.SUPER_PERMISSIONS_DEVICE"
		const val ACCESS_DEVICEINFO             = "android.permission.SUPER_PERMISSIONS_DEVICEINFO"
		const val ACCESS_LOCATION               = "android.permission.SUPER_PERMISSIONS_LOCATION"
		const val ACCESS_NETWORK                = "android.permission.SUPER_PERMISSIONS_NETWORK"
		const val ACCESS_RESOURCE               = "android.permission.SUPER_PERMISSIONS_RESOURCE"
		const val ACCESS_LOG                    = "android.permission.SUPER_PERMISSIONS_LOG"

		/**
		 * Service connection permission verification and perform method
		 *
		 * @param context    context
		 * @param permission permission
		 * @param needCallback   needCallback
		 * @param onError    error handle
		 * @param block      featureFunction
		 */
		inline fun <T> doVerify(
			context: Context?,
			permission: String,
			needCallback: Boolean = true,
			onError: (error: Int) -> T,
			block: () -> T
		): T {
			// Zero means both checks passed. Any other value is the CommonError code of the first
			// check that failed.
			val verifyStatus = verifyStatus(context, permission)
			return if (verifyStatus != VERIFY_SUCCESS) {

				// With needCallback false the init callback is skipped, but onError still runs.
				if (needCallback) {
					// Status codes not listed here produce an empty message.
					val msg = when (verifyStatus) {
						CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
						CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
						CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
						else -> ""
					}
					TerminalManager.mInitCallback?.onInitResult(verifyStatus, msg)
				}

				// The onError result becomes the result of doVerify, so each caller chooses its
				// own failure value.
				onError(verifyStatus)
			} else
				block()
		}

		/**
		 * verifyStatus
		 *
		 * @param context    context
		 * @param permission permission string
		 * @return result value
		 */
		fun verifyStatus(context: Context?, permission: String): Int {
			// The binder check runs first. When the binder is missing, the result is
			// SERVICE_DISCONNECT and the permission check never runs.
			return pipeline({
				if (verifyBinderStatus()) {
					VERIFY_SUCCESS
				} else {
					Log.e(TAG, "VerifyStatus error: FinancialEngine disconnected.")
					CommonError.SERVICE_DISCONNECT
				}
			}, {
				if (verifyPermission(context, permission)) {
					VERIFY_SUCCESS
				} else {
					Log.e(TAG, "VerifyStatus error: no granted $permission.")
					CommonError.FEATURE_NOPERMISSION
				}
			})
		}

		// Runs the checks in order and returns the first failing result
		private fun pipeline(vararg checks: () -> Int): Int {
			// forEach is inline, so this return exits pipeline itself. For example, checks
			// returning 0 and then FEATURE_NOPERMISSION yield FEATURE_NOPERMISSION. With no
			// checks, the result is VERIFY_SUCCESS.
			checks.forEach { block ->
				val result = block()
				if (result != VERIFY_SUCCESS) {
					return result
				}
			}
			return VERIFY_SUCCESS
		}

		/**
		 * The only failure condition is a null TerminalManager.mService. Collected messages are
		 * joined with newlines.
		 */
		fun verifyBinderStatus():Boolean{
			val errors = mutableListOf<String>().apply {
				if (TerminalManager.mService == null) {
					add("TerminalManager is disconnect.")
				}
			}

			if (errors.isNotEmpty()) {
				Log.e("TerminalManager", errors.joinToString("\n"))
				// This reports SERVICE_DISCONNECT to the init callback whatever needCallback is
				// set to in doVerify.
				TerminalManager.mInitCallback?.onInitResult(
					CommonError.SERVICE_DISCONNECT,
					errors.joinToString("\n")
				)
				return false
			}
			return true
		}

		/**
		 * verifyPermission
		 *
		 * @param context    context
		 * @param permission permission
		 * @return result
		 */
		fun verifyPermission(context: Context?, permission: String): Boolean {
			// A null context fails even when no permission is required.
			if (context == null) {
				return false
			}

			// An empty permission means nothing is required, so the check passes.
			if (TextUtils.isEmpty(permission)) {
				return true
			}

			// Permissions are enforced only when this system property is true. It defaults to
			// false, which lets every non-empty permission pass.
			val forcePermission = SystemProperties.getBoolean("persist.sys.apex.force_permission", false)
			if (!forcePermission) {
				return true
			}

			try {

				// Checks the IPC caller's permission, or this process's own permission when no IPC
				// call is in progress.
				return context.checkCallingOrSelfPermission(permission) ==
						PackageManager.PERMISSION_GRANTED
			} catch (e: Exception) {
				Log.e(TAG, "isPermissionGranted Exception: $e")
			}
			// Reached only after an exception, so any error is treated as not granted.
			return false
		}

		/**
		 * Get all super permission
		 */
		fun getAllSuperPermissions(): Array<String> {
			// Builds a new array on each call.
			return arrayOf(
				ACCESS_DEVICE,
				ACCESS_DEVICEINFO,
				ACCESS_LOCATION,
				ACCESS_NETWORK,
				ACCESS_RESOURCE,
			)
		}
	}
}
