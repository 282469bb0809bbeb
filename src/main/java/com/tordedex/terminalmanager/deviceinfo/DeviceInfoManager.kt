/*
 * Puts a permission gate in front of a device-information binder. Every getter first asks
 * VerifyUtil.verifyStatus for an integer status for one of two permission strings, and calls
 * mService only when that status is 0. A nonzero status is turned into a short message for three
 * known CommonError codes. It is then passed to TerminalManager.mInitCallback when one is set, and
 * the getter returns a fallback value. A throw from the binder call is logged under TAG and gives
 * the same fallback, so binder failures never reach the caller. String getters fall back to "" and
 * the two array getters to null; every getter calls verifyStatus anew and keeps no state between
 * calls.
 */
package com.tordedex.terminalmanager.deviceinfo

import android.content.Context
import android.util.Log
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.VerifyUtil
import com.tordedex.terminalmanager.aidl.deviceinfo.IDeviceInfoBinder
import com.tordedex.terminalmanager.errorcode.CommonError

/**
 * Gate for every device getter: each one asks VerifyUtil for a status first and only reaches
 * mService when the status is 0. Serial, IMSI, IMEI, ICCID, phone number and the SDK service version check
 * SUPER_PERMISSIONS_DEVICEINFO. The other getters check SUPER_PERMISSIONS_DEVICE, so one
 * permission being granted does not unlock the other group.
 */
class DeviceInfoManager(
    private val context: Context,
    private val mService: IDeviceInfoBinder
) : IDeviceInfoManager {

    /**
     * Holds this class's runtime simple name; every Log.e written by a failure path below uses it
     * as the tag.
     */
    private val TAG = DeviceInfoManager::class.java.simpleName

    /**
     * Reads the service version from the binder, but only after the DEVICEINFO status check
     * passes.
     */
    override fun getSdkServiceVersion(): String {
       // Any nonzero status counts as a refusal, not just the three mapped below. For example,
       // -10010 reports "Feature no permission.", while an unmapped code such as -1 is still
       // reported but with an empty message.
       return VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICEINFO").let { if (it != 0) {
           val errMsg = when(it){
               // These three branches only choose the message text; the refusal itself was already
               // decided by the status test above.
               CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
               CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
               CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
               else -> ""
           }
            // A refusal is reported through the same callback that carries the init result. When
            // no callback is registered, the safe call skips the report, so the caller sees only
            // the empty return.
            TerminalManager.mInitCallback?.onInitResult(it, errMsg)
            // This return leaves getSdkServiceVersion itself, not just the let lambda. The same
            // non-local return ends every refusal and failure path below.
            return ""
        } else runCatching {
            // runCatching catches every Throwable from the binder call, not only exceptions. A
            // binder failure therefore never reaches the caller; it is logged and turned into the
            // empty fallback. A caller cannot tell it apart from a refusal or a genuinely empty
            // value without watching the callback.
            mService.getSdkServiceVersion()
        }.getOrElse {
            // The message is interpolated from it.message, so a throwable with no message logs
            // "getSdkServiceVersion Exception: null".
            Log.e(TAG,
                "getSdkServiceVersion Exception: ${it.message}"
            )
            return ""
        }
        }
    }

    /**
     * Same gate and fallbacks as getSdkServiceVersion. It returns "" both when the status is
     * refused and when the binder call throws.
     */
    override fun getSerialNo(): String {
        // A fresh status is requested on every call, so a result of "" on one call says nothing
        // about the next.
        return VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICEINFO")
            .let {
                // The test is strictly against 0, so negative and positive statuses are refused
                // alike.
                if (it != 0) {
                    val errMsg = when(it){
                        CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                        CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                        CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                        else -> ""
                    }
                    // The raw status goes to the callback, so a listener can still react to codes
                    // that fall into the empty-message branch.
                    TerminalManager.mInitCallback?.onInitResult(it, errMsg)
                    // mService is never called on this path.
                    return ""
                } else runCatching {
                    // Reached only when the status is exactly 0; the binder's string becomes the
                    // method's result with no further processing here.
                    mService.getSerialNo()
                }.getOrElse {
                    // As in the other String getters, only the message is logged, not the stack
                    // trace.
                    Log.e(TAG,
                        "getSerialNo Exception: ${it.message}"
                    )
                    return ""
                }
            }
       }

    /**
     * Array results use null, not "", as the fallback for both refusal and binder failure.
     */
    override fun getImsi(): Array<String>? {
        // A caller must null-check the result, since null stands for both a refused status and a
        // failed binder call.
        return VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICEINFO")
            .let {
                // Refusal is decided here before any binder work, so a refused caller pays only
                // for the status check.
                if (it != 0) {
                    val errMsg = when(it){
                        CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                        CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                        CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                        else -> ""
                    }
                    // Reported before returning, so a registered listener learns of the refusal
                    // even though the caller only sees null.
                    TerminalManager.mInitCallback?.onInitResult(it, errMsg)
                    return null
                } else runCatching {
                    // The array from the binder is returned here without filtering or reordering.
                    mService.getImsi()
                }.getOrElse {
                    // This logs the whole throwable, which includes its class name. The String
                    // getters log only it.message, which may be null.
                    Log.e(TAG,
                        "getImsi Exception: $it"
                    )
                    return null
                }
            }
    }

    /**
     * Same pattern as getImsi: null on a nonzero status or when the binder call throws.
     */
    override fun getImei(): Array<String>? {
        // Gated by the same DEVICEINFO permission as getImsi, so a nonzero status refuses both
        // identifiers in the same way.
        return VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICEINFO")
            .let {
                if (it != 0) {
                    val errMsg = when(it){
                        CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                        CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                        CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                        else -> ""
                    }
                    // The error message sent here is the same one the String getters send for the
                    // same status.
                    TerminalManager.mInitCallback?.onInitResult(it, errMsg)
                    return null
                } else runCatching {
                    mService.getImei()
                }.getOrElse {
                    // Logs the whole throwable like getImsi, so the exception class shows up in
                    // the log line.
                    Log.e(TAG,
                        "getImei Exception: $it"
                    )
                    return null
                }
            }
    }

    /**
     * From here on the getters check SUPER_PERMISSIONS_DEVICE instead of the DEVICEINFO permission
     * used above.
     */
    override fun getVendorName(): String {
        // The DEVICEINFO status is never consulted here; only the DEVICE status decides whether
        // the binder is called.
        return VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").let {
            if (it != 0) {
                val errMsg = when(it){
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    else -> ""
                }
                // Reported even for unmapped codes, which carry an empty message.
                TerminalManager.mInitCallback?.onInitResult(it, errMsg)
                return ""
            } else runCatching {
                // Example: with a DEVICE status of 0, the vendor string from the binder is
                // returned, even if it is empty.
                mService.getVendorName()
            }.getOrElse {
                Log.e(TAG,
                    "getVendorName Exception: ${it.message}"
                )
                return ""
            }
        }
    }

    /**
     * Under the DEVICE gate, an empty result can mean a refusal, a binder failure or an empty
     * model from the service; only the callback or the log tells them apart.
     */
    override fun getDeviceModel(): String {
        return VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").let {
            if (it != 0) {
                val errMsg = when(it){
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(it, errMsg)
                return ""
            } else runCatching {
                // The model string is passed through unchanged.
                mService.getDeviceModel()
            }.getOrElse {
                Log.e(TAG,
                    "getDeviceModel Exception: ${it.message}"
                )
                return ""
            }
        }
    }

    /**
     * Same DEVICE gate and "" fallbacks as the other version getters in this group.
     */
    override fun getOsVersion(): String {
        return VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").let {
            if (it != 0) {
                val errMsg = when(it){
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(it, errMsg)
                return ""
            } else runCatching {
                // The OS version comes from the service's answer alone; this method reads nothing
                // locally.
                mService.getOsVersion()
            }.getOrElse {
                Log.e(TAG,
                    "getOsVersion Exception: ${it.message}"
                )
                return ""
            }
        }
    }

    /**
     * Returns the binder's kernel version string under the DEVICE gate, or "" after reporting a
     * refusal or logging a failure.
     */
    override fun getKernelVersion(): String {
        return VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").let {
            if (it != 0) {
                val errMsg = when(it){
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(it, errMsg)
                return ""
            } else runCatching {
                // The kernel version also comes only from the binder, not from local system
                // properties.
                mService.getKernelVersion()
            }.getOrElse {
                Log.e(TAG,
                    "getKernelVersion Exception: ${it.message}"
                )
                return ""
            }
        }
    }

    /**
     * Asks the service for the MCU version; a refusal leaves the binder untouched and yields "".
     */
    override fun getMcuVersion(): String {
        return VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").let {
            if (it != 0) {
                val errMsg = when(it){
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(it, errMsg)
                return ""
            } else runCatching {
                // Any Throwable from this call, including errors, ends in the logged "" fallback
                // below.
                mService.getMcuVersion()
            }.getOrElse {
                Log.e(TAG,
                    "getMcuVersion Exception: ${it.message}"
                )
                return ""
            }
        }
    }

    /**
     * Same structure as the getters above; only the binder method and the log text differ.
     */
    override fun getHardwareVersion(): String {
        return VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").let {
            if (it != 0) {
                val errMsg = when (it) {
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(it, errMsg)
                return ""
            } else runCatching {
                mService.getHardwareVersion()
            }.getOrElse {
                // The log text names getHardwareVersion, so a failure can be traced to this getter
                // by its message.
                Log.e(TAG, "getHardwareVersion Exception: ${it.message}")
                return ""
            }
        }
    }

    /**
     * The EMV kernel version also sits behind the DEVICE permission, not DEVICEINFO.
     */
    override fun getEmvKernelVersion(): String {
        return VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").let {
            if (it != 0) {
                val errMsg = when (it) {
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(it, errMsg)
                return ""
            } else runCatching {
                // The version string from the binder is returned as received.
                mService.getEmvKernelVersion()
            }.getOrElse {
                Log.e(TAG, "getEmvKernelVersion Exception: ${it.message}")
                return ""
            }
        }
    }

    /**
     * Same SUPER_PERMISSIONS_DEVICE gate. It returns "" on refusal or binder failure.
     */
    override fun getTUSN(): String {
        // The status check runs on every call; nothing here caches an earlier result.
        return VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").let {
            if (it != 0) {
                val errMsg = when (it) {
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(it, errMsg)
                return ""
            } else runCatching {
                // The binder's value is returned unchanged.
                mService.getTUSN()
            }.getOrElse {
                Log.e(TAG, "getTUSN Exception: ${it.message}")
                return ""
            }
        }
    }

    /**
     * Same SUPER_PERMISSIONS_DEVICE gate as getTUSN. Both failure paths return "".
     */
    override fun getCSN(): String {
        // A refusal is reported through the callback before the "" is returned, just as in
        // getTUSN.
        return VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").let {
            if (it != 0) {
                val errMsg = when (it) {
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(it, errMsg)
                return ""
            } else runCatching {
                // Reached only when the DEVICE status is 0.
                mService.getCSN()
            }.getOrElse {
                Log.e(TAG, "getCSN Exception: ${it.message}")
                return ""
            }
        }
    }

    /**
     * Returns whatever address string the binder gives, with no parsing or validation in this
     * method.
     */
    override fun getTmsAddress(): String {
        return VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").let {
            if (it != 0) {
                val errMsg = when (it) {
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(it, errMsg)
                return ""
            } else runCatching {
                // The address is not checked here; an empty string from the binder comes back as
                // "" just like a failure.
                mService.getTmsAddress()
            }.getOrElse {
                Log.e(TAG, "getTmsAddress Exception: ${it.message}")
                return ""
            }
        }
    }

    /**
     * Per-slot lookups use the DEVICEINFO permission, unlike the hardware getters around them.
     */
    override fun getIccid(slotIndex: Int): String {
        return VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICEINFO").let {
            if (it != 0) {
                val errMsg = when (it) {
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(it, errMsg)
                return ""
            } else runCatching {
                // slotIndex is forwarded with no range check here; if the binder throws for a
                // given slot, the caller receives "".
                mService.getIccid(slotIndex)
            }.getOrElse {
                Log.e(TAG, "getIccid Exception: ${it.message}")
                return ""
            }
        }
    }

    /**
     * Gated like getIccid; slotIndex reaches the binder only after the DEVICEINFO status is 0.
     */
    override fun getPhoneNumber(slotIndex: Int): String {
        return VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICEINFO").let {
            if (it != 0) {
                val errMsg = when (it) {
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(it, errMsg)
                return ""
            } else runCatching {
                // The slot number goes to the binder as given.
                mService.getPhoneNumber(slotIndex)
            }.getOrElse {
                Log.e(TAG, "getPhoneNumber Exception: ${it.message}")
                return ""
            }
        }
    }

    /**
     * Calls the binder's own getBluetoothMac rather than getDeviceMac, with the same DEVICE gate
     * and "" fallbacks.
     */
    @Deprecated("Use getDeviceMac(MacType.BLUETOOTH).")
    override fun getBluetoothMac(): String {
        return VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").let {
            if (it != 0) {
                val errMsg = when (it) {
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(it, errMsg)
                return ""
            } else runCatching {
                // Reached only on status 0; the MAC string is passed through as received.
                mService.getBluetoothMac()
            }.getOrElse {
                Log.e(TAG, "getBluetoothMac Exception: ${it.message}")
                return ""
            }
        }
    }

    /**
     * The attribute crosses the binder as its code.
     */
    override fun getAttributeValueByName(attributeValue: AttributeValue): String {
        // The status check happens before attributeValue is touched, so a refused call never reads
        // the argument.
        return VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").let {
            if (it != 0) {
                val errMsg = when (it) {
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(it, errMsg)
                return ""
            } else runCatching {
                // attributeValue.code is read inside runCatching, so even a throw while reading it
                // ends in the logged "" fallback.
                mService.getAttributeValueByName(attributeValue.code)
            }.getOrElse {
                Log.e(TAG, "getAttributeValueByName Exception: ${it.message}")
                return ""
            }
        }
    }

    /**
     * The MAC type crosses the binder as its code.
     */
    override fun getDeviceMac(macType: MacType): String {
        // Like getAttributeValueByName, the argument is read only after the DEVICE status is 0.
        return VerifyUtil.verifyStatus(context, "android.permission.SUPER_PERMISSIONS_DEVICE").let {
            if (it != 0) {
                val errMsg = when (it) {
                    CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                    CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                    CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                    else -> ""
                }
                TerminalManager.mInitCallback?.onInitResult(it, errMsg)
                return ""
            } else runCatching {
                // macType.code is evaluated inside runCatching, so a failure there gives "" rather
                // than escaping to the caller.
                mService.getDeviceMac(macType.code)
            }.getOrElse {
                Log.e(TAG, "getDeviceMac Exception: ${it.message}")
                return ""
            }
        }
    }
}
