/*
 * Holds negative int error codes for the log manager, from -70000 to -70005. They cover no
 * matching file, zip failure, empty format, missing config, total size and failed upload. The
 * block opens with a no-file code rather than an init code.
 */
package com.tordedex.terminalmanager.errorcode;

/**
 * Function:error code of log manager
 * Object class name: LogError
 * */
public class LogError {

    public static final int ERR_NO_LOG = -70000;  // no file matched
    public static final int ERR_LOG_ZIP = -70001;  // matched file, but errors occur during zipping
    public static final int ERR_LOG_FORMAT = -70002;  // logFormat is empty
    public static final int ERR_NO_CONFIG = -70003; //The input configuration file does not exist
    public static final int ERR_TOTAL_SIZE = -70004;
    public static final int ERR_NO_UPLOAD = -70005; // File upload failed, no upload interface
}
