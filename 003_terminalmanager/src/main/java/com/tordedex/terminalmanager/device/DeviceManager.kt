/*
 * Wraps a device-control binder so that each operation (clock, time zone, power, PCI reboot
 * scheduling, install and permission switches, screen timeout, sleep and wake) first checks a
 * permission status through VerifyUtil and only then calls the binder. Every method has the same
 * shape. A non-zero status is turned into a message and reported through
 * TerminalManager.mInitCallback when one is set, and the method then returns early with its own
 * failure value. Otherwise the binder call runs inside runCatching, so a thrown exception is
 * logged and replaced by a fallback. The only state is the injected context and binder, so methods
 * can be called in any order.
 */
package com.tordedex.terminalmanager.device

import android.content.Context
import android.util.Log
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.VerifyUtil
import com.tordedex.terminalmanager.aidl.device.IDeviceBinder
import com.tordedex.terminalmanager.device.constant.WakeUpType

/**
 * Each override repeats the same permission gate, so a change to the permission name or the error
 * messages has to be made in all thirteen methods.
 */
class DeviceManager(private val context: Context,private val mService: IDeviceBinder) : IDeviceManager {

    private val TAG = "DeviceManager"
    /**
     * Returns the verification status itself when the check fails, so a caller can tell a
     * permission code such as -10010 apart from the -20001 produced when the binder call throws.
     */
    override fun setSystemTime(time: Long): Int {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").apply {
            if (this != 0) {
                // Only three status codes have a message; any other non-zero code is still
                // reported and returned, but with an empty message.
                val errorMsg = when (this) {
                    -10001 -> "Financial service disconnect."
                    -10010 -> "Feature no permission."
                    -10011 -> "Feature unsupported."
                    else -> ""
                }
                // The callback may be null, in which case nothing is reported, but the early
                // return below still happens.
                TerminalManager.mInitCallback?.onInitResult(this, errorMsg)
                // The labelled return leaves setSystemTime from inside the apply lambda, while
                // return@apply only ends the lambda, so a zero status falls through to the binder
                // call.
                return@setSystemTime this
            }
            return@apply
        }
        // runCatching catches any Throwable from the remote call, for example when the service
        // process has died, and maps it to -20001.
        return runCatching {
            mService.setSystemTime(time)
        }.getOrElse {
            Log.e(TAG, "setSystemTime Exception: ${it.message}")
            -20001
        }
    }

    /**
     * A failed permission check and a failed binder call both give -20000L, so the caller cannot
     * tell which one happened.
     */
    override fun getSystemTime(): Long {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").apply {
            if (this != 0) {
                val errorMsg = when (this) {
                    -10001 -> "Financial service disconnect."
                    -10010 -> "Feature no permission."
                    -10011 -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(this, errorMsg)
                // Because apply is inline, this plain return leaves getSystemTime itself and not
                // only the lambda.
                return -20000L
            }
        }
        return runCatching {
            // This property access calls the binder's getSystemTime getter.
            mService.systemTime
        }.getOrElse {
            Log.e(TAG, "getSystemTime Exception: ${it.message}")
            -20000L
        }
    }

    /**
     * The nullable zone id is passed to the service unchanged; no check is made here.
     */
    override fun setTimeZone(timeZone: String?): Int {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").apply {
            if (this != 0) {
                val errorMsg = when (this) {
                    -10001 -> "Financial service disconnect."
                    -10010 -> "Feature no permission."
                    -10011 -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(this, errorMsg)
                return@setTimeZone this
            }
            return@apply
        }
        return runCatching {
            mService.setTimeZone(timeZone)
        }.getOrElse {
            Log.e(TAG, "setTimeZone Exception: ${it.message}")
            -20001
        }
    }

    /**
     * An empty string is the failure value both when the permission check fails and when the
     * binder throws.
     */
    override fun getTimeZone(): String {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").apply {
            if (this != 0) {
                val errorMsg = when (this) {
                   -10001 -> "Financial service disconnect."
                    -10010 -> "Feature no permission."
                   -10011 -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(this, errorMsg)
                return ""
            }
        }
        return runCatching {
            mService.getTimeZone()
        }.getOrElse {
            Log.e(TAG, "getTimeZone Exception: ${it.message}")
            ""
        }
    }

    /**
     * Returns nothing, so a failed permission check or a binder exception shows up only through
     * the callback or the log, never to the caller.
     */
    override fun reboot() {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").apply {
            if (this != 0) {
                val errorMsg = when (this) {
                    -10001 -> "Financial service disconnect."
                    -10010 -> "Feature no permission."
                    -10011 -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(this, errorMsg)
                return@reboot
            }
        }
        // The log call becomes the result of the fallback lambda, and it is coerced to Unit to
        // match the return type.
        return runCatching {
            mService.reboot()
        }.getOrElse {
            Log.e(TAG, "reboot Exception: ${it.message}")
        }
    }

    /**
     * Works like reboot: the permission gate comes first, then a fire-and-forget binder call whose
     * exceptions are only logged.
     */
    override fun shutdown() {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").apply {
            if (this != 0) {
                val errorMsg = when (this) {
                    -10001 -> "Financial service disconnect."
                    -10010 -> "Feature no permission."
                    -10011 -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(this, errorMsg)
                return@shutdown
            }
        }
        return runCatching {
            mService.shutdown()
        }.getOrElse {
            Log.e(TAG, "shutdown Exception: ${it.message}")
        }
    }

    /**
     * The time value is passed to the service without any range check. On a failed check the
     * status code is returned, as in setSystemTime.
     */
    override fun setPCIReboot(time: Long): Int {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").apply {
            if (this != 0) {
                val errorMsg = when (this) {
                    -10001 -> "Financial service disconnect."
                    -10010 -> "Feature no permission."
                    -10011 -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(this, errorMsg)
                return@setPCIReboot this
            }
        }
        return runCatching {
            mService.setPCIReboot(time)
        }.getOrElse {
            Log.e(TAG, "setPCIReboot Exception: ${it.message}")
            -20001
        }
    }

    /**
     * Returns the status code when the check fails and -20001 when the binder throws.
     */
    override fun cancelPCIReboot(): Int {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").apply {
            if (this != 0) {
                val errorMsg = when (this) {
                    -10001 -> "Financial service disconnect."
                    -10010 -> "Feature no permission."
                    -10011 -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(this, errorMsg)
                return@cancelPCIReboot this
            }
        }
        return runCatching {
            mService.cancelPCIReboot()
        }.getOrElse {
            Log.e(TAG, "cancelPCIReboot Exception: ${it.message}")
            -20001
        }
    }

    /**
     * Returns nothing; errors reach only the init callback or the log.
     */
    override fun setSilentInstall(isOpen: Boolean) {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").apply {
            if (this != 0) {
                val errorMsg = when (this) {
                    -10001 -> "Financial service disconnect."
                    -10010 -> "Feature no permission."
                    -10011 -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(this, errorMsg)
                return@setSilentInstall
            }
        }
        return runCatching {
            mService.setSilentInstall(isOpen)
        }.getOrElse {
            Log.e(TAG, "setSilentInstall Exception: ${it.message}")

        }
    }

    /**
     * Has the same Unit-returning shape as setSilentInstall; the flag is passed through unchanged.
     */
    override fun forcePermission(isOpen: Boolean) {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").apply {
            if (this != 0) {
                val errorMsg = when (this) {
                    -10001 -> "Financial service disconnect."
                    -10010 -> "Feature no permission."
                    -10011 -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(this, errorMsg)
                return@forcePermission
            }
        }
        return runCatching {
            mService.forcePermission(isOpen)
        }.getOrElse {
            Log.e(TAG, "forcePermission Exception: ${it.message}")
        }
    }

    /**
     * A failed permission check returns -1 rather than the status code, which is unlike the
     * setters above.
     */
    override fun setScreenTimeOut(timeOut: Int): Int {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").apply {
            if (this != 0) {
                val errorMsg = when (this) {
                    -10001 -> "Financial service disconnect."
                    -10010 -> "Feature no permission."
                    -10011 -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(this, errorMsg)
                return@setScreenTimeOut -1
            }
        }
        return runCatching {
            // Only 0..1800 is passed on; anything else is rejected as a bad parameter
            if (timeOut in 0..1800) {
                // For example, 1800 reaches the service, while 1801 or -1 returns -20002 without
                // any binder call.
                mService.setScreenTimeOut(timeOut)
            } else {
                -20002
            }
        }.getOrElse {
            Log.e(TAG, "forcePermission Exception: ${it.message}")
            -1
        }
    }

    /**
     * All failures, whether from the permission check or a binder exception, return -1.
     */
    override fun sleep(isConfirm: Boolean): Int {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").apply {
            if (this != 0) {
                val errorMsg = when (this) {
                    -10001 -> "Financial service disconnect."
                    -10010 -> "Feature no permission."
                    -10011 -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(this, errorMsg)
                return@sleep -1
            }
        }
        return runCatching {
            mService.sleep(isConfirm)
        }.getOrElse {
            Log.e(TAG, "sleep Exception: ${it.message}")
            -1
        }
    }

    /**
     * The permission check runs before the null check, so a null type with a failing status is
     * reported through the callback and not logged here.
     */
    override fun wakeUp(type: WakeUpType?, open: Boolean): Int {
        VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").apply {
            if (this != 0) {
                val errorMsg = when (this) {
                    -10001 -> "Financial service disconnect."
                    -10010 -> "Feature no permission."
                    -10011 -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(this, errorMsg)
                return@wakeUp -1
            }
        }
        // A null type is rejected with -1 before the binder is touched, because the call below
        // needs type.code.
        if(type == null){
            Log.d(TAG, "wakeUp type is null")
            return -1
        }
        return runCatching {
            // Only the enum's code goes to the service, so WakeUpType values must keep codes that
            // the service understands.
            mService.wakeUp(type.code, open)
        }.getOrElse {
            Log.e(TAG, "sleep Exception: ${it.message}")
            -1
        }
    }

}
