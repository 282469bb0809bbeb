package com.tordedex.terminalmanager.aidl.location;

import com.tordedex.terminalmanager.aidl.location.entity.GeoFence;

interface GeoFenceCreateListener {
    void onGeoFenceCreateFinished(in List<GeoFence> geoFenceList, int errorCode, String customId);
}
