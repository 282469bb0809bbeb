package com.tordedex.terminalmanager.device;

import com.tordedex.terminalmanager.aidl.device.entity.AppPermissionInfo;
import com.tordedex.terminalmanager.device.constant.WakeUpType;

import java.util.List;
import java.util.Map;

/**
 * 设备管理器的方法接口声明
 */
public interface IDeviceManager {
    /**
     * 设置系统时间，并不会改变系统时区。
     */
    int setSystemTime(long timestamp);

    /**
     * 时间戳
     */
    long getSystemTime();

    /**
     * 设置系统时区
     * @param timeZoneId 时区ID，例如 "Asia/Shanghai"
     */
    int setTimeZone(String timeZoneId);

    /**
     * 获取当前时区的 ID，例如"Asia/Shanghai"。
     */
    String getTimeZone();

    /**
     * 重启设备
     */
    void reboot();

    /**
     * 关机
     */
    void shutdown();

    /**
     * 设置 PCI 设备的定时重启时间
     *
     * @param timeInMillis 时间戳
     * @return 结果
     */
    int setPCIReboot(long timeInMillis);

    /**
     * 取消 PCI 设备的定时重启任务
     *
     * @return 结果
     */
    int cancelPCIReboot();

    /**
     * Set silent installation on or off.
     *
     * @param silent Silent installation on or off.
     */
    void setSilentInstall(boolean silent);

    /**
     * 强制授予应用程序在安装过程中指定的所有权限。
     * @param force apply force.
     */
    void forcePermission(boolean force);

    /**
     * 设置屏幕超时时间
     * @param timeOut 毫秒时间
     */
    int setScreenTimeOut(int timeOut);

    /**
     * Sleep Screen.
     */
    int sleep(boolean force);

    /**
     * Wake up the screen.
     */
    int wakeUp(WakeUpType type, boolean focus);

    /**
     * 是否支持 EEPROM 电池
     */
    int isSupportEepromBattery();

    /**
     * 获取电池充电次数
     */
    int getBatteryCycleCount();

    /**
     * 获取电池健康状态
     */
    int getBatteryHealth();

    /**
     * 读取全部 EEPROM 参数
     */
    Map<String, String> readEepromBatteryField();

    /**
     * PCI 设备距离下一次重启剩余的时间(毫秒)。
     */
    long getPCIRebootCountdownTime();

    /**
     * 获取 PCI 设备已设置的重启时间
     */
    long getPCIReboot();

    /**
     * 获取应用的权限信息
     * @param packageName 目标应用包名
     * @return 权限信息列表
     */
    List<AppPermissionInfo> getAppPermissions(String packageName);

    /**
     * 设置(动态)应用的权限状态
     * @param packageName 包名
     * @param permission 权限名
     * @param allow 是否允许
     * @return 结果代码
     */
    int setAppPermission(String packageName, String permission, boolean allow);

    /**
     * 查询开发者模式状态
     */
    int isDeveloperMode();

    /**
     * 立即从 NTP 服务器同步系统时间
     */
    int syncSystemTimeFromNtp();

    /**
     * 立即从网络同步设备的时区
     */
    int syncTimeZoneFromNetwork();

    /**
     * 配置是否使用网络 NTP 服务器同步系统时间
     */
    int setAutoSystemTimeSyncEnabled(boolean enable);

    /**
     * 配置是否使用网络提供的时区参数设置系统时区
     */
    int setAutoTimeZoneSyncEnabled(boolean enable);

    /**
     * 在Launcher中隐藏/显示应用程序图标。
     * @param packageName 需隐藏的应用包名
     * @param hide 隐藏应用
     * @return 执行结果
     */
    int hideAppFromLauncher(String packageName, boolean hide);

    /**
     * 获取 Launcher 应用列表显示状态
     */
    Map<String, Boolean> getAppListFromLauncher();

    /**
     * 开启或关闭屏幕阅读器
     */
    void setScreenReader(boolean register);

    /**
     * 是否已启用屏幕阅读器
     */
    boolean isScreenReaderEnabled();

    /**
     * 设置主屏幕壁纸
     * @param filePath 图片文件路径
     * @return 结果代码
     */
    int setPrimaryScreenWallpaper(String filePath);
}
