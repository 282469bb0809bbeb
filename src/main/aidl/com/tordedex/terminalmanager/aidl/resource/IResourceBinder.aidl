package com.tordedex.terminalmanager.aidl.resource;

import com.tordedex.terminalmanager.aidl.resource.IAppUpdateListener;
import com.tordedex.terminalmanager.aidl.resource.IUpdateCustomResListener;
import com.tordedex.terminalmanager.aidl.resource.IUpdateOTAListener;

/**
 * Resource area of the terminal service: apps, OTA packages and custom resources.
 */
interface IResourceBinder {
    int installOrUpdate(String path);
    int installOrUpdateWithListener(String path, IAppUpdateListener listener);
    int unInstall(String pkgName);
    int updateOTA(String path);
    int updateOTAWithListener(String path, IUpdateOTAListener listener);
    int updateCustomRes(String path);
    int updateCustomResWithListener(String path, IUpdateCustomResListener listener);
}
