package com.tordedex.terminalmanager.resource;

/**
 * Each operation has a plain form and a WithListener form that also reports success or failure
 * through a callback.
 */
public interface IResourceManager {

    int installOrUpdate(String apkPath);

    int installOrUpdateWithListener(String apkPath, OnAppUpdateListener listener);

    /**
     * Takes a package name, unlike the install calls, which take an APK file path.
     */
    int unInstall(String packageName);

    /**
     * 固件OTA升级
     * @param otaPkgPath OTA升级包路径
     * @return 执行结果
     */
    int updateOTA(String otaPkgPath);
    /**
     * 固件OTA升级
     * @param otaPkgPath OTA升级包路径
     * @param listener 固件升级结果回调
     * @return 执行结果
     */
    int updateOTAWithListener(String otaPkgPath, OnUpdateOTAListener listener);

    /**
     * 更新厂商自定义资源包
     * @param resPath 资源包所在的本地文件路径
     * @return 执行结果
     */
    int updateCustomRes(String resPath);

    /**
     * 更新厂商自定义资源包
     * @param resPath 资源包所在的本地文件路径
     * @param listener 资源更新结果回调
     * @return 执行结果
     */
    int updateCustomResWithListener(String resPath, OnUpdateCustomResListener listener);
}
