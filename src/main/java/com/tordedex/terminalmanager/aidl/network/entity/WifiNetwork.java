/*
 * Describes a saved Wi-Fi network and carries it across a Parcel: its id, SSID, security type, and
 * hidden and enabled flags. The security enum is sent as its int from getValue and rebuilt with
 * WifiSecurityType.fromValue. Each boolean is sent as one byte, 1 for true and 0 for false,
 * because the code writes plain bytes rather than booleans. All fields are final, so an instance
 * never changes after it is built.
 */
package com.tordedex.terminalmanager.aidl.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tordedex.terminalmanager.network.constant.WifiSecurityType;

public final class WifiNetwork implements Parcelable{
    private final int networkId;
    private final String ssid;
    private final WifiSecurityType securityType;
    private final boolean hiddenSsid;
    private final boolean enabled;

    public WifiNetwork(int networkId,
                       String ssid,
                       WifiSecurityType securityType,
                       boolean hiddenSsid,
                       boolean enabled) {
        this.networkId = networkId;
        this.ssid = ssid;
        this.securityType = securityType;
        this.hiddenSsid = hiddenSsid;
        this.enabled = enabled;
    }

    private WifiNetwork(Parcel in) {
        this.networkId = in.readInt();
        this.ssid = in.readString();
        // What comes back for an int with no matching constant is decided by
        // WifiSecurityType.fromValue.
        this.securityType = WifiSecurityType.fromValue(in.readInt());
        // Any nonzero byte reads as true, which matches the 1 that writeToParcel writes for true.
        this.hiddenSsid = in.readByte() != 0;
        this.enabled = in.readByte() != 0;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getSsid() {
        return ssid;
    }

    public WifiSecurityType getSecurityType() {
        return securityType;
    }

    public boolean isHiddenSsid() {
        return hiddenSsid;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the private constructor exactly: id int, SSID string, security
        // int, hidden byte, enabled byte.
        dest.writeInt(networkId);
        dest.writeString(ssid);
        // getValue is called on securityType, so a WifiNetwork built with a null security type
        // throws NullPointerException when it is written.
        dest.writeInt(securityType.getValue());
        dest.writeByte((byte) (hiddenSsid ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WifiNetwork> CREATOR = new Parcelable.Creator<WifiNetwork>() {
        @Override
        public WifiNetwork createFromParcel(Parcel in) {
            return new WifiNetwork(in);
        }

        @Override
        public WifiNetwork[] newArray(int size) {
            return new WifiNetwork[size];
        }
    };

    @Override
    public String toString() {
        return "WifiNetwork{" +
                "networkId=" + networkId +
                ", ssid='" + ssid + '\'' +
                ", securityType=" + securityType +
                ", hiddenSsid=" + hiddenSsid +
                ", enabled=" + enabled +
                '}';
    }
}
