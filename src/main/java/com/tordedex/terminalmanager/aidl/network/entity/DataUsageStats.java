/*
 * Holds one app's traffic for a time window and carries it across a Parcel. The window ends are
 * stored as epoch-millisecond longs. Each getter builds a new Date from them, so a caller cannot
 * change the stored window. The private Parcel constructor reads an int uid, a string package
 * name, and then four longs.
 */
package com.tordedex.terminalmanager.aidl.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 应用数据使用统计类
 */
public final class DataUsageStats implements Parcelable {
    private final int uid;
    private final String packageName;
    private final long fromTimestamp;
    private final long toTimestamp;
    /**
     * 下载字节数(来自服务器的数据)
     */
    private final long rxBytes;
    /**
     * 上传字节数(从设备到服务器的数据)
     */
    private final long txBytes;

    /**
     * Calls getTime on both Dates at once, so a null Date throws NullPointerException here. For
     * example, a Date at epoch 1000 ms is stored as the long 1000.
     */
    public DataUsageStats(int uid, String packageName, Date fromTimestamp, Date toTimestamp, long rxBytes, long txBytes) {
        this.uid = uid;
        this.packageName = packageName;
        this.fromTimestamp = fromTimestamp.getTime();
        this.toTimestamp = toTimestamp.getTime();
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
    }

    private DataUsageStats(Parcel in) {
        this.uid = in.readInt();
        this.packageName = in.readString();
        this.fromTimestamp = in.readLong();
        this.toTimestamp = in.readLong();
        this.rxBytes = in.readLong();
        this.txBytes = in.readLong();
    }

    public int getUid() {
        return this.uid;
    }

    public String getPackageName() {
        return packageName;
    }

    public Date getFromTimestamp() {
        return new Date(fromTimestamp);
    }

    public Date getToTimestamp() {
        return new Date(toTimestamp);
    }

    public long getRxBytes() {
        return this.rxBytes;
    }

    public long getTxBytes() {
        return this.txBytes;
    }

    /**
     * Adds download and upload bytes. For example, rxBytes 1500 and txBytes 500 give 2000.
     */
    public long getTotalBytes() {
        return rxBytes + txBytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(packageName);
        // The four longs must stay in the same order as in the private constructor: from, to, rx,
        // tx. They share one type, so a swap would not fail and would only mix up the values.
        dest.writeLong(fromTimestamp);
        dest.writeLong(toTimestamp);
        dest.writeLong(rxBytes);
        dest.writeLong(txBytes);
    }

    public static final Parcelable.Creator<DataUsageStats> CREATOR = new Parcelable.Creator<DataUsageStats>() {
        @Override
        public DataUsageStats createFromParcel(Parcel source) {
            return new DataUsageStats(source);
        }

        @Override
        public DataUsageStats[] newArray(int size) {
            return new DataUsageStats[size];
        }
    };

    @Override
    public String toString() {
        // Prints both window ends through Date.toString and adds the computed total.
        return "DataUsageStats{" +
                "uid=" + uid +
                ", packageName='" + packageName + '\'' +
                ", fromTimestamp=" + new Date(fromTimestamp) +
                ", toTimestamp=" + new Date(toTimestamp) +
                ", rxBytes=" + rxBytes +
                ", txBytes=" + txBytes +
                ", totalBytes=" + getTotalBytes() +
                '}';
    }
}
