/*
 * Parcelable set of location-request options: positioning mode, HTTP timeout, whether an address
 * description is wanted, geo language and signal mode. The constructor fills the defaults: high
 * accuracy, 30000, no address, and DEFAULT language and signal mode. Setters return this so calls
 * can be chained. writeToParcel and the Parcel constructor carry the three enum fields as
 * ordinals, so both sides must share identical LocationConstant enum definitions.
 */
package com.tordedex.terminalmanager.aidl.location.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.tordedex.terminalmanager.location.constant.LocationConstant;

public class LocationClientOption implements Parcelable {

    /**
     * LocationClientOption构造方法
     */
    public LocationClientOption(){

        // 定位模式设置为高精度
        locationMode = LocationConstant.LocationMode.Hight_Accuracy;

        // 网络接口请求超时时间。默认值：30000
        httpTimeOut = 30000;

        // 是否需要地址描述。默认值：false(不提供)
        needAddress = false;

        // GEO数据返回语言设置为默认
        geoLanguage = LocationConstant.GeoLanguage.DEFAULT;

        // 定位信号模式设置为默认
        signalMode = LocationConstant.SignalMode.DEFAULT;
    }

    /**
     * 定位模式
     * 具体定义参见LocationConstant.LocationMode
     * 默认为高精度模式
     */
    private LocationConstant.LocationMode locationMode;

    /**
     * 网络接口请求超时时间
     * 默认值：30000
     */
    private long httpTimeOut;

    /**
     * 是否需要地址描述
     * 默认为false，不需要
     */
    private boolean needAddress;

    /**
     * 地址信息语言
     * 默认为DEFAULT
     */
    private LocationConstant.GeoLanguage geoLanguage;

    /**
     * 定位信号模式
     * 默认为DEFAULT
     */
    private LocationConstant.SignalMode signalMode;

    /**
     * 获取定位模式
     * @return 定位模式
     */
    public LocationConstant.LocationMode getLocationMode() {
        return locationMode;
    }

    /**
     * 获取网络接口请求超时时间
     * @return 超时时间
     */
    public long getHttpTimeOut() {
        return httpTimeOut;
    }

    /**
     * 获取是否需要地址描述
     * @return true地址描述 false不需要
     */
    public boolean isNeedAddress() {
        return needAddress;
    }

    /**
     * 获取国际化语言设置
     * @return 语言模式
     */
    public LocationConstant.GeoLanguage getGeoLanguage() {
        return geoLanguage;
    }

    /**
     * 获取定位信号处理模式
     * @return 定位信号模式
     */
    public LocationConstant.SignalMode getSignalMode() {
        return signalMode;
    }

    /**
     * 设置定位模式
     * @param locationMode 定位模式
     * @return LocationClientOption
     */
    public LocationClientOption setLocationMode(LocationConstant.LocationMode locationMode) {
        // Returning this allows chains such as new
        // LocationClientOption().setNeedAddress(true).setHttpTimeOut(10000). A null argument is
        // accepted here but fails later in writeToParcel.
        this.locationMode = locationMode;
        return this;
    }

    /**
     * 设置网络请求超时时间
     * @param httpTimeOut 超时时间
     * @return LocationClientOption
     */
    public LocationClientOption setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
        return this;
    }

    /**
     * 设置是否需要地址描述
     * @param needAddress true需要地址描述 false不需要
     * @return LocationClientOption
     */
    public LocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    /**
     * 设置国际化语言
     * @param geoLanguage 语言模式
     * @return LocationClientOption
     */
    public LocationClientOption setGeoLanguage(LocationConstant.GeoLanguage geoLanguage) {
        this.geoLanguage = geoLanguage;
        return this;
    }

    /**
     * 设置定位信号处理模式
     * @param signalMode the signal mode.
     * @return LocationClientOption
     */
    public LocationClientOption setSignalMode(LocationConstant.SignalMode signalMode) {
        this.signalMode = signalMode;
        return this;
    }

    /**
     * Field order must match writeToParcel: int, long, byte, int, int.
     */
    protected LocationClientOption(Parcel in) {
        // Rebuilds the enum from its ordinal, so an int of 0 yields the first declared
        // LocationMode. An int outside values() throws ArrayIndexOutOfBoundsException, and
        // reordering the enum changes which constant a stored number maps to.
        locationMode = LocationConstant.LocationMode.values()[in.readInt()];
        httpTimeOut = in.readLong();
        // A nonzero byte means true, mirroring the 1 or 0 written in writeToParcel.
        needAddress = in.readByte() != 0;
        geoLanguage = LocationConstant.GeoLanguage.values()[in.readInt()];
        signalMode = LocationConstant.SignalMode.values()[in.readInt()];
    }

    /**
     * Android uses this to recreate instances from a Parcel; newArray supplies typed arrays of the
     * requested size.
     */
    public static final Creator<LocationClientOption> CREATOR = new Creator<LocationClientOption>() {
        @Override
        public LocationClientOption createFromParcel(Parcel in) {
            return new LocationClientOption(in);
        }

        @Override
        public LocationClientOption[] newArray(int size) {
            return new LocationClientOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // Enums are written with ordinal(), so a null locationMode, geoLanguage or signalMode
        // throws NullPointerException here. The constructor's defaults avoid this unless a setter
        // was given null.
        parcel.writeInt(locationMode.ordinal());
        // Written as a full long. The default is 30000, and no range check is applied.
        parcel.writeLong(httpTimeOut);
        parcel.writeByte((byte) (needAddress ? 1 : 0));
        parcel.writeInt(geoLanguage.ordinal());
        parcel.writeInt(signalMode.ordinal());
    }

    @Override
    public String toString() {
        return "LocationClientOption{" +
                "locationMode=" + locationMode +
                ", httpTimeOut=" + httpTimeOut +
                ", needAddress=" + needAddress +
                ", geoLanguage=" + geoLanguage +
                ", signalMode=" + signalMode +
                '}';
    }
}
