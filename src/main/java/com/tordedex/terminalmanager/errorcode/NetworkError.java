/*
 * Network-module error codes in the -40000 band: init failure, other error, and invalid
 * parameters.
 */
package com.tordedex.terminalmanager.errorcode;

public class NetworkError {
    public static final int NETWORK_ERROR_INIT = -40000;
    public static final int NETWORK_OTHER_ERROR = -40001;
    public static final int NETWORK_PARAMETERS_INVALID = -40002;
}
