/*
 * Certification error codes in the -10000 band. The values -10000 to -10002 coincide with
 * CommonError codes, so a code's meaning depends on which module returned it.
 */
package com.tordedex.terminalmanager.errorcode;

public class CertificationError {
    public static final int CERTIFICATION_ERROR_INIT = -10000;
    public static final int CERTIFICATION_ERR_PARA_ERROR = -10001;
    public static final int CERTIFICATION_CERT_LIST_CHECK_FAIL_ERROR = -10002;
    public static final int FEATURE_NOPERMISSION = -10003;
    public static final int CERTIFICATION_OTHER_ERROR = -19999;
}
