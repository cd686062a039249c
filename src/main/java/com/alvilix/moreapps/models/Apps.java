/*
 * Holds one app listing, read from JSON under the keys given by SerializedName and passed between
 * Android components as a Parcelable. writeToParcel and the private Parcel constructor must keep
 * the same field order, because the parcel carries no field names.
 */
package com.alvilix.moreapps.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Apps implements Parcelable {
    @Expose
    @SerializedName("AppName")
    private String appName;
    @Expose
    @SerializedName("StoreURL")
    private String storeUrl;
    @Expose
    @SerializedName("VimeoID")
    private Integer vimeoId;
    @Expose
    @SerializedName("AverageRating")
    private Double averageRating;
    @Expose
    @SerializedName("StoreID")
    private String storeId;
    @Expose
    @SerializedName("AppIcon")
    private String appIcon;
    @Expose
    @SerializedName("AppBanner")
    private String appBanner;

    /**
     * Parcelable readers use this to rebuild each instance through the private constructor.
     */
    public static final Creator<Apps> CREATOR = new Creator<Apps>() {
        @Override
        public Apps createFromParcel(Parcel in) {
            return new Apps(in);
        }

        @Override
        public Apps[] newArray(int size) {
            return new Apps[size];
        }
    };

    /**
     * No-argument constructor for Gson and other callers; every field starts null.
     */
    public Apps() {
    }

    /**
     * Reads the fields back in the order that writeToParcel writes them.
     */
    private Apps(Parcel in) {
        appName = in.readString();
        storeUrl = in.readString();
        // writeValue and readValue record a type marker, so null Integer and Double fields come
        // back null.
        vimeoId = (Integer) in.readValue(Integer.class.getClassLoader());
        averageRating = (Double) in.readValue(Double.class.getClassLoader());
        storeId = in.readString();
        appIcon = in.readString();
        appBanner = in.readString();
    }

    public final String getAppIcon() {
        return appIcon;
    }

    public final String getAppName() {
        return appName;
    }

    public final Double getAverageRating() {
        return averageRating;
    }

    public final String getStoreId() {
        return storeId;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    public final Integer getVimeoId() {
        return vimeoId;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {

        // Any field added here must be read at the same step in Apps(Parcel).
        dest.writeString(this.appName);
        dest.writeString(this.storeUrl);
        dest.writeValue(this.vimeoId);
        dest.writeValue(this.averageRating);
        dest.writeString(this.storeId);
        dest.writeString(this.appIcon);
        dest.writeString(this.appBanner);

    }
}
