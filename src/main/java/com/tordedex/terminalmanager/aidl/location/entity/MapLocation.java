package com.tordedex.terminalmanager.aidl.location.entity;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A location result. It travels as a plain Location; its own CREATOR rebuilds a MapLocation on the
 * receiving side.
 */
public class MapLocation extends Location {

    public MapLocation(Location location) {
        super(location);
    }

    public static final Parcelable.Creator<MapLocation> CREATOR = new Parcelable.Creator<MapLocation>() {
        @Override
        public MapLocation createFromParcel(Parcel in) {
            return new MapLocation(Location.CREATOR.createFromParcel(in));
        }

        @Override
        public MapLocation[] newArray(int size) {
            return new MapLocation[size];
        }
    };
}
