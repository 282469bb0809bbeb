package com.tordedex.terminalmanager.aidl.location;

import com.tordedex.terminalmanager.aidl.location.entity.MapLocation;

interface LocationChangedListener {
    void onLocationChanged(in MapLocation mapLocation, int errorCode, String errorDetail);
}
