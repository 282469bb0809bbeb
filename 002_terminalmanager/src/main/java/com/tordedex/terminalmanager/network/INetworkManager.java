/*
 * Declares APN management that adds an APN from a configuration object or enables an existing APN
 * by name, each returning an int result.
 */
package com.tordedex.terminalmanager.network;

import com.tordedex.terminalmanager.aidl.network.entity.ApnConfiguration;

public interface INetworkManager {

    /**
     * 添加APN（移动网络设置）
     * @param apnConfiguration
     *        设置的APN信息{@link com.tordedex.terminalmanager.aidl.network.entity.ApnConfiguration}
     */
    int addApn(ApnConfiguration apnConfiguration);

    /**
     * 启用某个已存在的APN
     */
    int enableApn(String apnName);
}
