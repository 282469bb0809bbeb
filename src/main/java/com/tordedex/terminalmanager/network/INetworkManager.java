package com.tordedex.terminalmanager.network;

import com.tordedex.terminalmanager.aidl.network.entity.ApnConfiguration;
import com.tordedex.terminalmanager.aidl.network.entity.AppDataUsageInfo;
import com.tordedex.terminalmanager.aidl.network.entity.DataUsageStats;
import com.tordedex.terminalmanager.aidl.network.entity.WifiNetwork;
import com.tordedex.terminalmanager.network.constant.WifiSecurityType;

import java.util.Date;
import java.util.List;

/**
 * The method interface declaration of the network manager
 */
public interface INetworkManager {
    /**
     * 添加APN
     */
    int addApn(ApnConfiguration apnConfig);

    /**
     * 按名称启用 APN
     */
    int enableApn(String apnName);

    /**
     * 移动数据网络优先级设置
     */
    int setCellularNetworkMode(int mode, int slotIndex);

    /**
     * 卡槽上是否存在 SIM 卡
     */
    int isSimCardPresent(int slotIndex);

    /**
     * Delete APN.
     */
    int deleteApn(String apnName);

    /**
     * Get APN list.
     */
    List<ApnConfiguration> getApnList();

    /**
     * Disable APN.
     */
    int disableApn();

    /**
     * Allow or disallow data usage while Data Saver is on.
     */
    void setDataSaverAllowed(boolean allowed);

    /**
     * 查询是否允许在省流模式下使用数据
     */
    boolean isDataSaverAllowed();

    /**
     * 获取指定应用程序的网络使用情况。
     *
     * @param packageName 应用程序包名
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @return 包含网络使用情况的 AppDataUsageInfo 实例
     */
    AppDataUsageInfo getAppDataUsage(String packageName, long startTime, long endTime);

    /**
     * 添加 WI-FI 网络。后续可用 connectWifi 连接。
     */
    void addWifiNetwork(String ssid, String pwd, WifiSecurityType securityType);

    /**
     * 连接给定 SSID 的 WI-FI 网络。
     */
    void connectWifi(String ssid);

    /**
     * 断开当前 Wi-Fi 网络连接。
     */
    void disconnectWifi();

    /**
     * 删除网络信息。
     */
    void forgetWifi(String ssid);

    /**
     * 获取 Wi-Fi 数据的历史使用情况
     */
    List<DataUsageStats> getWifiDataUsageStats(Date fromDate, Date toDate);

    /**
     * 获取设备上的 Wi-Fi 网络列表。
     */
    WifiNetwork[] getWifiNetworks();

    /**
     * 打开或关闭设备上的 Wi-Fi 开关。如果 enable 为 true，则打开 Wi-Fi; 如果为 false，则关闭。
     */
    void toggleWifi(boolean enable);

    /**
     * 检查设备是否支持蓝牙，若不支持，则返回 false。
     */
    boolean hasBluetooth();

    /**
     * 检查蓝牙适配器是否处于活动状态，若是，则返回 true。
     */
    boolean isBluetoothActive();

    /**
     * 打开或关闭设备上的蓝牙开关。如果 enable 为 true，则打开蓝牙; 如果为 false，则关闭。
     */
    void toggleBluetooth(boolean enable);

    /**
     * 设置移动数据的启用状态。
     *
     * @param enabled 若启用移动数据，则为 true；若禁用，则为 false。
     * @return 结果代码
     */
    int setMobileDataEnabled(boolean enabled);

    /**
     * 检查移动数据是否已启用。
     *
     * @return 移动数据的启用状态
     */
    int isMobileDataEnabled();
}
