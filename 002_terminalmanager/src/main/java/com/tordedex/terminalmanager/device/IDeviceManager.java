/*
 * Declares device control: system time and time zone, reboot and shutdown, scheduling or
 * cancelling a PCI reboot, silent-install and forced-permission switches, screen timeout, sleep,
 * and wake-up sources.
 */
package com.tordedex.terminalmanager.device;

import com.tordedex.terminalmanager.device.constant.WakeUpType;

public interface IDeviceManager {
    int setSystemTime(long timeMillis);
    long getSystemTime();
    int setTimeZone(String timeZoneId);
    String getTimeZone();
    void reboot();
    void shutdown();
    int setPCIReboot(long time);
    int cancelPCIReboot();
    void setSilentInstall(boolean allow);
    void forcePermission(boolean allow);
    int setScreenTimeOut(int value);
    int sleep(boolean enable);
    int wakeUp(WakeUpType systemDeviceManager,boolean enable);
}
