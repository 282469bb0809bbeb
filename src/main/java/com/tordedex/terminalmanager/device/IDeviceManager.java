/*
 * Declares device control operations grouped by area: system time and time zone with manual and
 * network sync, reboot and shutdown, PCI reboot scheduling, screen timeout and sleep/wake, battery
 * data, per-app permissions, launcher visibility, auto start, screen reader and wallpaper. Most
 * operations return an int, while reboot, shutdown and the silent-install, force-permission and
 * screen-reader switches return nothing.
 */
package com.tordedex.terminalmanager.device;

import com.tordedex.terminalmanager.aidl.device.entity.AppPermissionInfo;
import com.tordedex.terminalmanager.device.constant.WakeUpType;

import java.util.List;
import java.util.Map;

public interface IDeviceManager {

    int setSystemTime(long timeMillis);
    long getSystemTime();

    int setTimeZone(String timeZone);
    String getTimeZone();

    void reboot();
    void shutdown();

    /**
     * Kept alongside the two-argument overload, which adds a mode to the same timestamp.
     */
    @Deprecated
    int setPCIReboot(long timestamp);
    int cancelPCIReboot();

    void setSilentInstall(boolean enabled);

    void forcePermission(boolean force);

    int setScreenTimeOut(int seconds);
    int sleep(boolean clearRam);
    int wakeUp(WakeUpType defaultType, boolean deepSleep);

    int isSupportEepromBattery();
    int getBatteryCycleCount();
    int getBatteryHealth();
    /**
     * Returns battery fields as string key/value pairs rather than typed values.
     */
    Map<String, String> readEepromBatteryField();

    long getPCIRebootCountdownTime();
    long getPCIReboot();

    List<AppPermissionInfo> getAppPermissions(String packageName);
    int setAppPermission(String packageName, String permName, boolean allow);

    int isDeveloperMode();

    int syncSystemTimeFromNtp();
    int syncTimeZoneFromNetwork();
    int setAutoSystemTimeSyncEnabled(boolean enabled);
    int setAutoTimeZoneSyncEnabled(boolean enabled);

    int hideAppFromLauncher(String packageName, boolean hide);
    Map<String, Boolean> getAppListFromLauncher();
    void setScreenReader(boolean enabled);
    boolean isScreenReaderEnabled();
    int setPrimaryScreenWallpaper(String path);

    /**
     * Overload taking a mode in addition to the timestamp of the deprecated single-argument form.
     */
    int setPCIReboot(int mode, long timestamp);
    int setAppAutoStart(String packageName);
}
