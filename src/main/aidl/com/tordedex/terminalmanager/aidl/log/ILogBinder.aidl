package com.tordedex.terminalmanager.aidl.log;

import com.tordedex.terminalmanager.aidl.log.ICompressListener;

/**
 * Log area of the terminal service. The package filter mode crosses as its code.
 */
interface ILogBinder {
    String getDeviceLogsPath();
    int enableLog(boolean enable);
    boolean isLogEnabled();
    int initLogConfig(int bufferSize, int totalSize, int fileSize, String logDir);
    int addFilterTag(String tag);
    List<String> getFilterTag();
    int clearFilterTag();
    int setFilterLevel(String level);
    String getFilterLevel();
    int addBlackList(String packageNames);
    List<String> getBlackList();
    int clearBlackList();
    int addWhiteList(String packageNames);
    List<String> getWhiteList();
    int clearWhiteList();
    int getPackageFilterMode();
    int submitPackageFilter(int mode);
    int confirmLogFilter(boolean logFilter);
    int createZipByDateTime(long startDateTime, long endDateTime, ICompressListener listener);
    int reportUploadResult(boolean result);
}
