package com.tordedex.terminalmanager.aidl.log;

interface ICompressListener {
    void onCompressReady(String zipFiles);
    void onCompressFinished(boolean success, String message);
    void onStatusChanged(int status);
}
