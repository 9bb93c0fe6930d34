/*
 * Holds where a layout item's picture lives as four strings: full URL, root URL, image path and
 * last-updated time. Gson fills it by the SerializedName keys, the package-private constructor
 * copies a PicturePathData, and the private Parcel constructor rebuilds it. Parcel reads are
 * positional, so writeToParcel and the Parcel constructor share one field order.
 * LayoutTemplateData writes this object inline through that pair. Only the full URL has a getter.
 */
package com.torlanix.data.model.layout;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.torlanix.data.remote.layout.PicturePathData;

public final class LayoutPicturePath implements Parcelable {

    public LayoutPicturePath() {
    }

    /**
     * Copies the remote fields as they are with no defaults, so a null field in the data stays
     * null here.
     */
    LayoutPicturePath(@NonNull PicturePathData data) {
        mFullUrl = data.fullUrl;
        mRootUrl = data.rootUrl;
        mImagePath = data.imagePath;
        mLastUpdatedTime = data.lastUpdatedTime;
    }

    @SerializedName("FullUrl")
    private String mFullUrl;

    @SerializedName("RootUrl")
    private String mRootUrl;

    @SerializedName("ImagePath")
    private String mImagePath;

    @SerializedName("LastUpdatedTime")
    private String mLastUpdatedTime;

    /**
     * Reads the four strings in exactly the order writeToParcel wrote them. Reordering either side
     * swaps values without any error.
     */
    private LayoutPicturePath(Parcel in) {
        mFullUrl = in.readString();
        mRootUrl = in.readString();
        mImagePath = in.readString();
        mLastUpdatedTime = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFullUrl);
        dest.writeString(mRootUrl);
        dest.writeString(mImagePath);
        dest.writeString(mLastUpdatedTime);
    }

    public static final Creator<LayoutPicturePath> CREATOR = new Creator<LayoutPicturePath>() {
        @Override
        public final LayoutPicturePath createFromParcel(Parcel in) {
            return new LayoutPicturePath(in);
        }

        @Override
        public final LayoutPicturePath[] newArray(int size) {
            return new LayoutPicturePath[size];
        }
    };

    public final String getFullUrl() {
        return mFullUrl;
    }
}
