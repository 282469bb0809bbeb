package com.tordedex.terminalmanager.aidl.resource;

interface IUpdateCustomResListener {
    void onSuccess(String path);
    void onError(String msg, int code);
}
