/*
 * Stand-in for the terminal's system service (certification area): it answers from the call's input and its
 * own state, for the tests and the example only.
 */
package com.tordedex.terminalmanager.service

import com.tordedex.terminalmanager.aidl.certification.ICertificationBinder
import com.tordedex.terminalmanager.errorcode.CertificationError

class CertificationStandIn : ICertificationBinder.Stub() {
    private val signatures = LinkedHashSet<String>()

    override fun updateAppSignature(certData: String?): Int {
        if (certData.isNullOrBlank()) return CertificationError.CERTIFICATION_ERR_PARA_ERROR
        signatures.add(certData)
        return 0
    }

    override fun deleteAppSignature(certData: String?): Int =
        if (signatures.remove(certData)) 0 else CertificationError.CERTIFICATION_CERT_LIST_CHECK_FAIL_ERROR

    override fun getAppSignatureInfo(): List<String> = signatures.toList()
}
