package com.tordedex.terminalmanager.location;

import com.tordedex.terminalmanager.aidl.location.entity.MapLocation;

/**
 * Receives each location result together with its error code and message.
 */
public interface ILocationChangedListener {
    /**
     * 定位回调接口
     * @param location Location对象
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    void onLocationChanged(MapLocation location, int errorCode, String errorMessage);
}
