/*
 * Wraps a resource service binder so callers can install, update and uninstall apps, apply OTA
 * updates and update custom resources, with each call returning an int code. Every public method
 * follows the same sequence. It checks the resource permission status through VerifyUtil, and on
 * any non-zero status it reports that code with a message to TerminalManager's init callback and
 * returns it without touching the service. Only after a zero status does it call the matching
 * method on mService, turning any thrown Throwable into a logged RESOURCE_OTHER_ERROR. The
 * listener variants wrap the caller's listener in an AIDL stub that forwards each callback
 * unchanged.
 */
package com.tordedex.terminalmanager.resource

import android.content.Context
import android.util.Log
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.VerifyUtil
import com.tordedex.terminalmanager.aidl.resource.IAppUpdateListener
import com.tordedex.terminalmanager.aidl.resource.IResourceBinder
import com.tordedex.terminalmanager.aidl.resource.IUpdateCustomResListener
import com.tordedex.terminalmanager.aidl.resource.IUpdateOTAListener
import com.tordedex.terminalmanager.errorcode.CommonError
import com.tordedex.terminalmanager.errorcode.ResourceError

/**
 * The class keeps no state of its own between calls, so methods may be called in any order;
 * everything past the permission check is delegated to the binder passed in.
 */
class ResourceManager(private val context: Context, private val mService: IResourceBinder) : IResourceManager {
    private val TAG = "ResourceManager"

    override fun installOrUpdate(path: String?): Int {
        // A status of 0 is the only value that lets the call reach the service; any other value is
        // returned to the caller as-is, so callers can see CommonError codes here rather than
        // ResourceError codes.
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_RESOURCE")
        if (result != 0) {
            // Only three status codes get a message; any other non-zero status is still reported
            // and returned, but with an empty message.
            val msg = when (result) {
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            // The report is skipped when no init callback is registered, but the early return
            // still happens either way.
            TerminalManager.mInitCallback?.onInitResult(result, msg)
            return result
        }
        // Catching Throwable means a failed remote call, or any error thrown by the service, never
        // propagates to the caller; it is logged and collapsed into RESOURCE_OTHER_ERROR, so the
        // original cause is only visible in the log.
        return try {
            mService.installOrUpdate(path)
        } catch (e: Throwable) {
            Log.e(TAG, "installOrUpdate Exception: ${e.message}")
            ResourceError.RESOURCE_OTHER_ERROR
        }
    }

    override fun installOrUpdateWithListener(path: String?, listener: OnAppUpdateListener?): Int {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_RESOURCE")
        if (result != 0) {
            val msg = when (result) {
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, msg)
            return result
        }
        return try {
            // A stub is always passed to the service, even when listener is null; in that case
            // callbacks are received and then dropped. The int returned here is only the service's
            // immediate answer, and the final outcome arrives later through onSuccess or onError.
            mService.installOrUpdateWithListener(path, object: IAppUpdateListener.Stub() {
                override fun onSuccess() {
                    // Binder callbacks may run on a binder thread rather than the caller's thread,
                    // so the listener must not assume it is on the thread that made this call.
                    listener?.onSuccess()
                }

                override fun onError(msg: String?, code: Int) {
                    listener?.onError(msg, code)
                }
            })
        } catch (e: Throwable) {
            Log.e(TAG, "installOrUpdateWithListener Exception: ${e.message}")
            ResourceError.RESOURCE_OTHER_ERROR
        }
    }

    /**
     * The service receives the package name exactly as given, including null, and the service
     * decides how to handle it.
     */
    override fun unInstall(pkgName: String?): Int {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_RESOURCE")
        if (result != 0) {
            val msg = when (result) {
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, msg)
            return result
        }
        return try {
            mService.unInstall(pkgName)
        } catch (e: Throwable) {
            Log.e(TAG, "unInstall Exception: ${e.message}")
            ResourceError.RESOURCE_OTHER_ERROR
        }
    }

    override fun updateOTA(path: String?): Int {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_RESOURCE")
        if (result != 0) {
            val msg = when (result) {
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, msg)
            return result
        }
        return try {
            // The path is forwarded without any check here, so a null or missing file is reported
            // by the service's return code, not by this method.
            mService.updateOTA(path)
        } catch (e: Throwable) {
            Log.e(TAG, "updateOTA Exception: ${e.message}")
            ResourceError.RESOURCE_OTHER_ERROR
        }
    }

    override fun updateOTAWithListener(path: String?, listener: OnUpdateOTAListener?): Int {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_RESOURCE")
        if (result != 0) {
            val msg = when (result) {
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, msg)
            return result
        }
        return try {
            // Unlike the other listeners, this one also relays progress, passing the service's
            // percent value through with no clamping or conversion.
            mService.updateOTAWithListener(path, object:IUpdateOTAListener.Stub() {
                override fun onSuccess() {
                    listener?.onSuccess()
                }

                override fun onError(msg: String?, code: Int) {
                    listener?.onError(msg, code)
                }

                override fun onUpdateInProgress(percent: Int) {
                    listener?.onUpdateInProgress(percent)
                }
            })
        } catch (e: Throwable) {
            Log.e(TAG, "updateOTAWithListener Exception: ${e.message}")
            ResourceError.RESOURCE_OTHER_ERROR
        }
    }

    override fun updateCustomRes(path: String?): Int {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_RESOURCE")
        if (result != 0) {
            val msg = when (result) {
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, msg)
            return result
        }
        return try {
            mService.updateCustomRes(path)
        } catch (e: Throwable) {
            Log.e(TAG, "updateCustomRes Exception: ${e.message}")
            ResourceError.RESOURCE_OTHER_ERROR
        }
    }

    /**
     * Same gate and wrapping as the other listener variants; only the callback shape differs.
     */
    override fun updateCustomResWithListener(path: String?, listener: OnUpdateCustomResListener?): Int {
        val result = VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_RESOURCE")
        if (result != 0) {
            val msg = when (result) {
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(result, msg)
            return result
        }
        return try {
            mService.updateCustomResWithListener(path, object:IUpdateCustomResListener.Stub() {
                // The success callback carries a path chosen by the service, which may differ from
                // the path passed in, and it is forwarded to the listener unchanged.
                override fun onSuccess(path: String?) {
                    listener?.onSuccess(path)
                }

                override fun onError(msg: String?, code: Int) {
                    listener?.onError(msg, code)
                }
            })
        } catch (e: Throwable) {
            Log.e(TAG, "updateCustomResWithListener Exception: ${e.message}")
            ResourceError.RESOURCE_OTHER_ERROR
        }
    }
}
