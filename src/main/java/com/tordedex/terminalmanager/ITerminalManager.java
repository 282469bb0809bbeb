/*
 * Top-level SDK entry point. init binds the library to an Android Context and reports its outcome
 * through InitCallBack. Each getter returns the manager for one area: certification, device
 * control, device info, network, resources, location, logs or perception info.
 */
package com.tordedex.terminalmanager;

import android.content.Context;

import com.tordedex.terminalmanager.certification.ICertificationManager;
import com.tordedex.terminalmanager.device.IDeviceManager;
import com.tordedex.terminalmanager.deviceinfo.IDeviceInfoManager;
import com.tordedex.terminalmanager.location.ILocationManager;
import com.tordedex.terminalmanager.log.ILogManager;
import com.tordedex.terminalmanager.network.INetworkManager;
import com.tordedex.terminalmanager.perceptioninfo.IPerceptionInfoManager;
import com.tordedex.terminalmanager.resource.IResourceManager;

public interface ITerminalManager {
    /**
     * Returns nothing; success or failure is delivered through InitCallBack.onInitResult as a code
     * and a description.
     */
    void init(Context context, InitCallBack initCallBack);
    ICertificationManager getCertificationManager();
    IDeviceManager getDeviceManager();
    IDeviceInfoManager getDeviceInfoManager();
    INetworkManager getNetworkManager();
    IResourceManager getResourceManager();
    ILocationManager getLocationManager();
    ILogManager getLogManager();

    IPerceptionInfoManager getPerceptionInfoManager();
}
