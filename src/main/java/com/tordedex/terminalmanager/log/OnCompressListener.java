package com.tordedex.terminalmanager.log;

/**
 * Interface used to monitor the compression process
 */
public interface OnCompressListener {
    /**
     * Executed when the compressed package is ready.
     */
    void onCompressReady(String path);

    /**
     * The method is executed after the compression is complete.
     *
     * @param success if compression was successful.
     * @param cause   the reason for compression failure.
     */
    void onCompressFinished(boolean success, String cause);

    /**
     * The method is executed when the status changes.
     *
     * @param status Updated status
     */
    void onStatusChanged(int status);
}
