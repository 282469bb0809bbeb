/*
 * Holds one APN entry as two strings and moves it through a Parcel. writeToParcel writes name and
 * then apn, and CREATOR rebuilds the entry through the private Parcel constructor. That
 * constructor reads the two strings back in the same order.
 */
package com.tordedex.terminalmanager.aidl.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immutable APN entry passed over a Parcel: its name, by which it is enabled and deleted, and the
 * access point name itself.
 */
public final class ApnConfiguration implements Parcelable {
    private final String name;
    private final String apn;

    public ApnConfiguration(String name, String apn) {
        this.name = name;
        this.apn = apn;
    }

    /**
     * Reads in the order writeToParcel writes. Both fields are strings, so swapping these reads
     * would silently exchange name and apn rather than fail.
     */
    private ApnConfiguration(Parcel in) {
        this.name = in.readString();
        this.apn = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getApn() {
        return apn;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(apn);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ApnConfiguration> CREATOR = new Parcelable.Creator<ApnConfiguration>() {
        @Override
        public ApnConfiguration createFromParcel(Parcel in) {
            return new ApnConfiguration(in);
        }

        @Override
        public ApnConfiguration[] newArray(int size) {
            return new ApnConfiguration[size];
        }
    };

    /**
     * Prints both fields, so the Parcel round-trip test, which compares instances by their
     * strings, covers each of them.
     */
    @Override
    public String toString() {
        return "ApnConfiguration{" +
                "name='" + name + '\'' +
                ", apn='" + apn + '\'' +
                '}';
    }
}
