/*
 * Declares a single query for the directory path of device logs.
 */
package com.tordedex.terminalmanager.log;

public interface ILogManager {

    /**
     * 获取设备日志目录路径
     * @return 设备日志目录路径
     */
    String getDeviceLogsPath();
}
