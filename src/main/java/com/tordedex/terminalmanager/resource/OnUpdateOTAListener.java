package com.tordedex.terminalmanager.resource;

/**
 * Besides success and failure, reports in-progress updates that carry an extra integer.
 */
public interface OnUpdateOTAListener {
    /**
     * 升级中
     * @param extraInfo 备用扩展字段
     */
    void onUpdateInProgress(int extraInfo);

    /**
     * 升级成功
     */
    void onSuccess();

    /**
     * 升级失败
     * @param msg 升级失败的提示信息
     * @param extraInfo 额外字段
     */
    void onError(String msg, int extraInfo);
}
