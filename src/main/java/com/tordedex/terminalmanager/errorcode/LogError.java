package com.tordedex.terminalmanager.errorcode;

/**
 * Error code definitions related to the Log module.
 */
public class LogError {

    /**
     * Indicates that no log was found.
     */
    public static final int ERR_NO_LOG = -70000;

    /**
     * Indicates that creating the log compression package failed.
     */
    public static final int ERR_LOG_ZIP = -70001;

    /**
     * Indicates that log formatting failed.
     */
    public static final int ERR_LOG_FORMAT = -70002;

    /**
     * Indicates that no pre-configured parameters were found.
     */
    public static final int ERR_NO_CONFIG = -70003;

    /**
     * Indicates an error related to the total log size.
     */
    public static final int ERR_TOTAL_SIZE = -70004;

    /**
     * Indicates that there is no upload.
     */
    public static final int ERR_NO_UPLOAD = -70005;
}
