package com.tordedex.terminalmanager.resource;

/**
 * Success reports the stored resource path. Failure gives a message and an extra integer.
 */
public interface OnUpdateCustomResListener {
    /**
     * 升级成功
     * @param filePath 资源文件存储路径
     */
    void onSuccess(String filePath);

    /**
     * 升级失败
     * @param msg 升级失败的提示信息
     * @param extraInfo 额外字段
     */
    void onError(String msg, int extraInfo);
}
