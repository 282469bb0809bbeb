package com.tordedex.terminalmanager.log;

import androidx.annotation.Nullable;

import com.tordedex.terminalmanager.log.constant.PackageFilterMode;

import java.util.ArrayList;

/**
 * The method interface declaration of the log manager
 */
public interface ILogManager {
    /**
     * 获取设备日志路径
     */
    @Nullable
    String getDeviceLogsPath();

    /**
     * 控制日志收集
     */
    int enableLog(boolean enabled);

    /**
     * 获取日志收集是否已开启
     */
    boolean isLogEnabled();

    /**
     * 初始化记录日志的参数
     *
     * @param size      用于日志的总存储容量
     * @param maxSize   日志压缩为压缩包的最大存储容量
     * @param totalSize 开始清理日志并释放日志文件以防止磁盘空间不足
     * @param logPath   日志文件的存储路径
     */
    int initLogConfig(int size, int maxSize, int totalSize, String logPath);

    /**
     * 添加记录日志时的过滤规则
     */
    int addFilterTag(String tag);

    /**
     * 获取记录日志时的过滤条件
     */
    @Nullable
    ArrayList<String> getFilterTag();

    /**
     * 清除记录日志时的过滤条件
     */
    int clearFilterTag();

    /**
     * 设置调试日志的基本过滤级别
     */
    int setFilterLevel(String level);

    /**
     * 获取当前调试日志的基本过滤设置
     */
    @Nullable
    String getFilterLevel();

    /**
     * 添加记录日志时的黑名单
     * 一次添加一个黑名单
     */
    int addBlackList(String packageName);

    /**
     * 获取记录日志时的黑名单
     */
    @Nullable
    ArrayList<String> getBlackList();

    /**
     * 清除记录日志时的黑名单
     * 一次清除所有黑名单
     */
    int clearBlackList();

    /**
     * 添加记录日志时的白名单
     * 一次添加一个白名单
     */
    int addWhiteList(String packageName);

    /**
     * 获取记录日志时的白名单
     */
    @Nullable
    ArrayList<String> getWhiteList();

    /**
     * 清除记录日志时的白名单
     * 一次清除所有白名单
     */
    int clearWhiteList();

    /**
     * 获取当前应用过滤模式
     */
    PackageFilterMode getPackageFilterMode();

    /**
     * 提交应用程序过滤方式
     */
    int submitPackageFilter(PackageFilterMode mode);

    /**
     * 控制日志过滤：需要在完成过滤配置（设置、清除）之后调用
     */
    int confirmLogFilter(boolean confirmed);

    /**
     * 根据日期和时间压缩日志
     *
     * @param start    开始时间
     * @param end      结束时间
     * @param callback 回调接口
     */
    int createZipByDateTime(long start, long end, OnCompressListener callback);

    /**
     * 回传日志上传结果
     */
    int reportUploadResult(boolean uploaded);
}
