package com.tordedex.terminalmanager.aidl.certification;

/**
 * Certification area of the terminal service: app signature certificates.
 */
interface ICertificationBinder {
    int updateAppSignature(String certData);
    int deleteAppSignature(String certData);
    List<String> getAppSignatureInfo();
}
