/*
 * Declares device perception queries for battery cycle count, design and current maximum capacity,
 * health percent and status, small-battery voltage and print distance, each returned as a list of
 * strings. collectPerceptionData instead hands back the collected data as a ParcelFileDescriptor.
 */
package com.tordedex.terminalmanager.perceptioninfo;

import android.os.ParcelFileDescriptor;

import java.util.ArrayList;

public interface IPerceptionInfoManager {

    /**
     * 获取电池循环次数
     */
    ArrayList<String> getBatteryCycleCount();

    /**
     * 获取电池设计容量
     */
    ArrayList<String> getBatteryDesignCapacity();

    /**
     * 获取电池当前最大容量
     */
    ArrayList<String> getBatteryCurrentMaxCapacity();

    /**
     * 获取电池健康百分比
     */
    ArrayList<String> getBatteryHealthPercent();

    /**
     * 获取电池健康状态
     */
    ArrayList<String> getBatteryHealthStatus();

    /**
     * 获取小电池电压
     */
    ArrayList<String> getSmallBatteryVoltage();

    /**
     * 收集感知数据
     */
    ParcelFileDescriptor collectPerceptionData();

    /**
     * 获取打印距离
     */
    ArrayList<String> getPrintDistance();
}
