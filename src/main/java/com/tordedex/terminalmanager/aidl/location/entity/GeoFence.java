/*
 * Parcelable value object for one geofence: a center coordinate pair, the current location as a
 * nested MapLocation, a custom id, an action string and an enabled flag. Instances are built with
 * the no-arg constructor and setters, or rebuilt from a Parcel through CREATOR, which calls the
 * protected constructor.
 */
package com.tordedex.terminalmanager.aidl.location.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class GeoFence implements Parcelable {
    private double centerPointLongitude; //中心经度
    private double enterPointLatitude; //中心纬度
    /**
     * Crosses the parcel as a nested Parcelable, and a null value comes back as null.
     */
    private MapLocation currentLocation;
    private String customId;
    private String action;
    private boolean isAble;

    public GeoFence() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: two doubles, the location, two
     * strings, then one byte. Reordering either side shifts every later field.
     */
    protected GeoFence(Parcel in) {
        centerPointLongitude = in.readDouble();
        enterPointLatitude = in.readDouble();
        // MapLocation's class loader is passed so the nested object can be instantiated on the
        // receiving side.
        currentLocation = in.readParcelable(MapLocation.class.getClassLoader());
        customId = in.readString();
        action = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for isAble.
        isAble = in.readByte() != 0;
    }

    public static final Creator<GeoFence> CREATOR = new Creator<GeoFence>() {
        @Override
        public GeoFence createFromParcel(Parcel in) {
            return new GeoFence(in);
        }

        @Override
        public GeoFence[] newArray(int size) {
            return new GeoFence[size];
        }
    };

    public double getCenterPointLongitude() {
        return centerPointLongitude;
    }

    public double getEnterPointLatitude() {
        return enterPointLatitude;
    }

    public MapLocation getCurrentLocation() {
        return currentLocation;
    }

    public String getCustomId() {
        return customId;
    }

    public String getAction() {
        return action;
    }

    public boolean isAble() {
        return isAble;
    }

    public void setCenterPointLongitude(double centerPointLongitude) {
        this.centerPointLongitude = centerPointLongitude;
    }

    public void setEnterPointLatitude(double enterPointLatitude) {
        this.enterPointLatitude = enterPointLatitude;
    }

    public void setCurrentLocation(MapLocation currentLocation) {
        this.currentLocation = currentLocation;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAble(boolean able) {
        isAble = able;
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeDouble(centerPointLongitude);
        parcel.writeDouble(enterPointLatitude);
        parcel.writeParcelable(currentLocation, flags);
        parcel.writeString(customId);
        parcel.writeString(action);
        // The boolean travels as a single byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (isAble ? 1 : 0));
    }

    @Override
    public String toString() {
        return "GeoFence{" +
                "centerPointLongitude=" + centerPointLongitude +
                ", enterPointLatitude=" + enterPointLatitude +
                ", currentLocation=" + currentLocation +
                ", customId='" + customId + '\'' +
                ", action='" + action + '\'' +
                ", isAble=" + isAble +
                '}';
    }
}
