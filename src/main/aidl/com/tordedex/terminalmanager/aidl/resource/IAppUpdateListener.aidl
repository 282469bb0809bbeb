package com.tordedex.terminalmanager.aidl.resource;

interface IAppUpdateListener {
    void onSuccess();
    void onError(String msg, int code);
}
