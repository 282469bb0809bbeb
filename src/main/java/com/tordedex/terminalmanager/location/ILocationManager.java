/*
 * Declares a location service contract: open a client, set options, then request a location
 * through a registered listener. It also covers creating geofences, with their own listener and
 * entry and exit actions, and a list of package names blocked from opening. Every method except
 * the two block-list queries and onDestroy returns an int result code.
 */
package com.tordedex.terminalmanager.location;

import com.tordedex.terminalmanager.aidl.location.entity.LocationClientOption;
import com.tordedex.terminalmanager.location.constant.LocationConstant;

import java.util.List;

public interface ILocationManager {
    int open();

    int open(String pkgName);

    /**
     * The LocationType overloads pick between the AMAP and BAIDU providers defined in
     * LocationConstant.
     */
    int open(LocationConstant.LocationType locationType);

    int open(String pkgName, LocationConstant.LocationType locationType);

    int setLocationOption(LocationClientOption locationOption);

    int startOnceLocation();

    int registerLocationListener(ILocationChangedListener locationListener);

    int unRegisterLocationListener();

    int stopLocation();

    int addGeoFence(double longitude, double latitude, float radius, String customId);

    int registerGeoFenceCreateListener(IGeoFenceCreateListener geoFenceCreateListener);

    int setGeoFenceResultAction(String actionIn, String actionOut);

    int removeAllGeoFence();

    int addToBlockOpenAppList(String appPkgName);

    int removeFromBlockOpenAppList(String appPkgName);

    boolean isInBlockOpenAppList(String appPkgName);

    List<String> getBlockOpenAppList();

    void onDestroy();
}
