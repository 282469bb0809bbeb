package com.tordedex.terminalmanager.location;

import com.tordedex.terminalmanager.aidl.location.entity.GeoFence;

import java.util.List;

/**
 * Receives the geofences that were created, together with an error code and message.
 */
public interface IGeoFenceCreateListener {
    /**
     * 电子栅栏创建回调
     * @param geoFenceList 成功创建的电子栅栏集合
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String errorMessage);
}
