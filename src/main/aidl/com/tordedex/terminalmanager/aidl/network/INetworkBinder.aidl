package com.tordedex.terminalmanager.aidl.network;

import com.tordedex.terminalmanager.aidl.network.entity.ApnConfiguration;
import com.tordedex.terminalmanager.aidl.network.entity.AppDataUsageInfo;
import com.tordedex.terminalmanager.aidl.network.entity.DataUsageStats;
import com.tordedex.terminalmanager.aidl.network.entity.WifiNetwork;

/**
 * Network area of the terminal service. The Wi-Fi security type crosses as its value.
 */
interface INetworkBinder {
    int addApn(in ApnConfiguration config);
    int enableApn(String name);
    int setCellularNetworkMode(int mode, int slotIndex);
    int isSimCardPresent(int slotIndex);
    int deleteApn(String name);
    List<ApnConfiguration> getApnList();
    int disableApn();
    void setDataSaverAllowed(boolean enable);
    boolean isDataSaverAllowed();
    AppDataUsageInfo getAppDataUsage(String packageName, long startTime, long endTime);
    void addWifiNetwork(String ssid, String password, int security);
    void connectWifi(String ssid);
    void disconnectWifi();
    void forgetWifi(String ssid);
    List<DataUsageStats> getWifiDataUsageStats(long fromTimestamp, long toTimestamp);
    WifiNetwork[] getWifiNetworks();
    void toggleWifi(boolean enabled);
    boolean hasBluetooth();
    boolean isBluetoothActive();
    void toggleBluetooth(boolean enabled);
    int setMobileDataEnabled(boolean enabled);
    int isMobileDataEnabled();
}
