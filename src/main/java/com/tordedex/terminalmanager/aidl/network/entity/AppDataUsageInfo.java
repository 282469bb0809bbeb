/*
 * Carries one package's byte counts across the binder, as a string followed by two longs. CREATOR
 * rebuilds it through the private Parcel constructor, which must read in exactly the order
 * writeToParcel writes. The network manager's getAppDataUsage returns it; the cellular test
 * expects 92,000 received and 15,000 sent bytes for the payment package.
 */
package com.tordedex.terminalmanager.aidl.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 应用网络使用情况
 */
public final class AppDataUsageInfo implements Parcelable {
    private final String packageName;
    /**
     * 下载字节数(来自服务器的数据)
     */
    private final long rxBytes;
    /**
     * 上传字节数(从设备到服务器的数据)
     */
    private final long txBytes;

    public AppDataUsageInfo(String packageName, long rxBytes, long txBytes) {
        this.packageName = packageName;
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
    }

    /**
     * Field order must match writeToParcel exactly.
     */
    private AppDataUsageInfo(Parcel in) {
        this.packageName = in.readString();
        this.rxBytes = in.readLong();
        this.txBytes = in.readLong();
    }

    public String getPackageName() {
        return packageName;
    }

    public long getRxBytes() {
        return rxBytes;
    }

    public long getTxBytes() {
        return txBytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        // rxBytes is written before txBytes. The Parcel constructor reads the two longs in this
        // order, and swapping either side would exchange download and upload with no error.
        dest.writeLong(rxBytes);
        dest.writeLong(txBytes);
    }

    public static final Parcelable.Creator<AppDataUsageInfo> CREATOR = new Parcelable.Creator<AppDataUsageInfo>() {
        @Override
        public AppDataUsageInfo createFromParcel(Parcel source) {
            return new AppDataUsageInfo(source);
        }

        @Override
        public AppDataUsageInfo[] newArray(int size) {
            return new AppDataUsageInfo[size];
        }
    };

    @Override
    public String toString() {
        // Every field appears in the string, so the round-trip test, which compares toString
        // output before and after a Parcel, catches a lost or swapped count.
        return "AppDataUsageInfo{" +
                "packageName='" + packageName + '\'' +
                ", rxBytes=" + rxBytes +
                ", txBytes=" + txBytes +
                '}';
    }
}
