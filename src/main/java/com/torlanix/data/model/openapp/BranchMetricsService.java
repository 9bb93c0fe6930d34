package com.torlanix.data.model.openapp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app profile's settings for the Branch metrics service; the app reads none of them, it only
 * keeps the object with the profile.
 */
public class BranchMetricsService implements Parcelable {
    public static final Creator<BranchMetricsService> CREATOR = new Creator<BranchMetricsService>() {
        @Override
        public BranchMetricsService createFromParcel(Parcel in) {
            return new BranchMetricsService();
        }

        @Override
        public BranchMetricsService[] newArray(int size) {
            return new BranchMetricsService[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
