package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The promotion condition a cart item meets (MatchedCondition); kept with the item as it came,
 * nothing reads its fields.
 */
public class MatchedCondition implements Parcelable {

    public MatchedCondition() {
    }

    protected MatchedCondition(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MatchedCondition> CREATOR = new Creator<MatchedCondition>() {
        @Override
        public MatchedCondition createFromParcel(Parcel in) {
            return new MatchedCondition(in);
        }

        @Override
        public MatchedCondition[] newArray(int size) {
            return new MatchedCondition[size];
        }
    };
}
