package com.torlanix.data.model.promotion.v3;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.ApiUrls;

/**
 * A promotion engine (v3) promotion handed to its detail screen. Parcelled as its JSON, so the screen it is handed to gets every field the server sent.
 */
public class PromotionEngineDetailData implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ApiUrls.gson.toJson(this));
    }

    public static final Creator<PromotionEngineDetailData> CREATOR = new Creator<PromotionEngineDetailData>() {
        @Override
        public PromotionEngineDetailData createFromParcel(Parcel in) {
            return ApiUrls.gson.fromJson(in.readString(), PromotionEngineDetailData.class);
        }

        @Override
        public PromotionEngineDetailData[] newArray(int size) {
            return new PromotionEngineDetailData[size];
        }
    };
}
