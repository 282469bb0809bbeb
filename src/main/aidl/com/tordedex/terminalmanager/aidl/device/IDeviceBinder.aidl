package com.tordedex.terminalmanager.aidl.device;

import android.os.Bundle;
import com.tordedex.terminalmanager.aidl.device.entity.AppPermissionInfo;

/**
 * Device control area of the terminal service.
 */
interface IDeviceBinder {
    int setSystemTime(long time);
    long getSystemTime();
    int setTimeZone(String timeZone);
    String getTimeZone();
    void reboot();
    void shutdown();
    int setPCIReboot(long time);
    /** The mode form of setPCIReboot; AIDL has no overloads. */
    int setPCIRebootWithMode(int mode, long time);
    int cancelPCIReboot();
    void setSilentInstall(boolean isOpen);
    void forcePermission(boolean isOpen);
    int setAppAutoStart(String packageName);
    int setScreenTimeOut(int timeOut);
    int sleep(boolean isConfirm);
    int wakeUp(int type, boolean open);
    int isSupportEepromBattery();
    int getBatteryCycleCount();
    int getBatteryHealth();
    /** Battery field name to value, both strings; AIDL has no typed Map. */
    Map readEepromBatteryField();
    long getPCIRebootCountdownTime();
    long getPCIReboot();
    List<AppPermissionInfo> getAppPermissions(String packageName);
    int setAppPermission(String packageName, String permissionName, boolean enable);
    int isDeveloperMode();
    int syncSystemTimeFromNtp();
    int syncTimeZoneFromNetwork();
    int setAutoSystemTimeSyncEnabled(boolean enabled);
    int setAutoTimeZoneSyncEnabled(boolean enabled);
    int hideAppFromLauncher(String packageName, boolean isHide);
    /** One Bundle per app, with the keys "packageName" and "isHide". */
    List<Bundle> getAppListFromLauncher();
    void setScreenReader(boolean enabled);
    boolean isScreenReaderEnabled();
    int setPrimaryScreenWallpaper(String path);
}
