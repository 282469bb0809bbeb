/*
 * Exposes app signature certificate operations by forwarding each call to ICertificationBinder
 * inside VerifyUtil.doVerify. Each method passes an empty permission, so only the
 * service-connection check can block it. On a failed check, the Int methods return the verify
 * status and the list method returns null. Exceptions from the binder are logged and mapped to
 * CERTIFICATION_OTHER_ERROR or null.
 */
package com.tordedex.terminalmanager.certification

import android.content.Context
import android.util.Log
import com.tordedex.terminalmanager.VerifyUtil
import com.tordedex.terminalmanager.aidl.certification.ICertificationBinder
import com.tordedex.terminalmanager.errorcode.CertificationError

/**
 * Title：CertificationManager
 */
class CertificationManager(private val context: Context, private val mService: ICertificationBinder) : ICertificationManager {

	private val TAG = "CertificationManager"


	/**
	 * Update app signature
	 */
	override fun updateAppSignature(certData: String?): Int {
		// onError passes the status through unchanged. Callers therefore receive either a
		// CommonError code or the binder's own result.
		return VerifyUtil.doVerify(context, "", onError = {
			it
		}){
			// Catching Throwable covers RemoteException as well as runtime errors from the binder
			// call.
			try {
				mService.updateAppSignature(certData)
			} catch (e: Throwable) {
				Log.e(TAG, "updateAppSignature Exception: ${e.message}")
				CertificationError.CERTIFICATION_OTHER_ERROR
			}
		}
		
	}

	/**
	 * Delete app signature
	 */
	override fun deleteAppSignature(certData: String?): Int {
		return VerifyUtil.doVerify(context, "", onError = { it }){
		    try {
		        mService.deleteAppSignature(certData)
		    } catch (e: Throwable) {
		        Log.e(TAG, "deleteAppSignature Exception: ${e.message}")
		        CertificationError.CERTIFICATION_OTHER_ERROR
		    }
		}	
	}

	/**
	 * Get the app signature certificate information
	 */
	override fun getAppSignatureInfo(): List<String>? {
		// Null here means either a failed verify or a binder exception, and callers cannot tell
		// which.
		return VerifyUtil.doVerify(context, "", onError = { null }){
		    try {
				mService.appSignatureInfo
			} catch (e: Throwable) {
				Log.e(TAG, "getAppSignatureInfo Exception: $e")
				null
			}
        }
	}

}
