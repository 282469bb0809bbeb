/*
 * Carries one app permission's name, granted state and flag bits across a Parcel. The Parcel
 * constructor, readFromParcel and writeToParcel all use one order: the name string, then the
 * granted boolean only when the running SDK is Q or newer, then the flags int. Reordering any step
 * on one side alone would make the reader decode the wrong fields.
 */
package com.tordedex.terminalmanager.aidl.device.entity;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

public class AppPermissionInfo implements Parcelable {
    /**
     * 权限名称
     */
    private String name;

    /**
     * 是否已授予
     */
    private boolean isGranted; // 仅在 Build.VERSION_CODES.Q 及以上序列化

    /**
     * 权限属性标志
     */
    private int flags;

    protected AppPermissionInfo(Parcel in) {
        name = in.readString();
        // Parcel.readBoolean exists only from Q on. Below Q this read is skipped and isGranted
        // keeps its default of false, so the writer must skip the boolean under the same check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isGranted = in.readBoolean();
        }
        flags = in.readInt();
    }

    public AppPermissionInfo() {}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isGranted() {
        return isGranted;
    }

    public void setGranted(boolean granted) {
        isGranted = granted;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(isGranted);
        }
        // Uses this.flags, the permission flag bits, rather than the flags parameter, which holds
        // the Parcelable write flags.
        dest.writeInt(this.flags);
    }

    /**
     * Refills an existing instance in the same order as the Parcel constructor. Below Q isGranted
     * is not touched, so it keeps whatever value the instance already had.
     */
    public void readFromParcel(final Parcel source) {
        name = source.readString();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isGranted = source.readBoolean();
        }
        flags = source.readInt();
    }

    public static final Creator<AppPermissionInfo> CREATOR = new Creator<AppPermissionInfo>() {
        @Override
        public AppPermissionInfo createFromParcel(Parcel in) {
            return new AppPermissionInfo(in);
        }

        @Override
        public AppPermissionInfo[] newArray(int size) {
            return new AppPermissionInfo[size];
        }
    };

    @Override
    public String toString() {
        return "AppPermissionInfo{" +
                "name='" + name + '\'' +
                ", isGranted=" + isGranted +
                ", flags=" + flags +
                '}';
    }
}
