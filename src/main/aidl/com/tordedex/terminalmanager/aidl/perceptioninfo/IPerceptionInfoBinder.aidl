package com.tordedex.terminalmanager.aidl.perceptioninfo;

/**
 * Perception information area of the terminal service: readings as lists of strings.
 */
interface IPerceptionInfoBinder {
    ParcelFileDescriptor collectPerceptionData();
    List<String> getBatteryCycleCount();
    List<String> getBatteryDesignCapacity();
    List<String> getBatteryCurrentMaxCapacity();
    List<String> getBatteryHealthPercent();
    List<String> getBatteryHealthStatus();
    List<String> getSmallBatteryVoltage();
    List<String> getPrintDistance();
}
