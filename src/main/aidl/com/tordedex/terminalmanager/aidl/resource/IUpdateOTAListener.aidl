package com.tordedex.terminalmanager.aidl.resource;

interface IUpdateOTAListener {
    void onSuccess();
    void onError(String msg, int code);
    void onUpdateInProgress(int percent);
}
