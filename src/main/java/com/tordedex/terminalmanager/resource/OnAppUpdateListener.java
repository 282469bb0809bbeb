package com.tordedex.terminalmanager.resource;

/**
 * onError takes the message first and the code second.
 */
public interface OnAppUpdateListener {
    /**
     * 升级成功
     */
    void onSuccess();

    /**
     * 升级失败
     * @param msg 升级失败的提示信息
     * @param code 升级失败的状态码
     */
    void onError(String msg, int code);
}
