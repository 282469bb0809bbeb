package com.tordedex.terminalmanager.aidl.location;

import com.tordedex.terminalmanager.aidl.location.GeoFenceCreateListener;
import com.tordedex.terminalmanager.aidl.location.LocationChangedListener;
import com.tordedex.terminalmanager.aidl.location.entity.LocationClientOption;

/**
 * Location area of the terminal service.
 */
interface ILocationBinder {
    int open(String key, int locationType);
    int setLocationOption(in LocationClientOption locationClientOption);
    int startOnceLocation();
    int registerLocationListener(LocationChangedListener listener);
    int unRegisterLocationListener();
    int stopLocation();
    int addGeoFence(double longitude, double latitude, float radius, String customId);
    int registerGeoFenceCreateListener(GeoFenceCreateListener listener);
    int setGeoFenceResultAction(String actionIn, String actionOut);
    int removeAllGeoFence();
    int addToBlockOpenAppList(String pkgName);
    int removeFromBlockOpenAppList(String pkgName);
    boolean isInBlockOpenAppList(String pkgName);
    List<String> getBlockOpenAppList();
    int onDestroy();
}
