/*
 * Holds a pay or shipping promotion as two labels, a tag and a title, each a PromotionLabel with
 * its own text and colours. Gson fills the labels from the JSON, and the class passes them through
 * a Parcel by nesting each label's own parcelling.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A promotion tied to a pay or shipping option, shown as a tag and a title.
 */
public class PayShippingPromotion implements Parcelable {

    @Expose
    @SerializedName("Tag")
    private PromotionLabel tag;
    @Expose
    @SerializedName("Title")
    private PromotionLabel title;

    public PayShippingPromotion() {
    }

    /**
     * The tag is read before the title, as writeToParcel writes them; a label that was null when
     * written reads back as null.
     */
    protected PayShippingPromotion(Parcel in) {
        tag = in.readParcelable(PromotionLabel.class.getClassLoader());
        title = in.readParcelable(PromotionLabel.class.getClassLoader());
    }

    public PromotionLabel getTag() {
        return tag;
    }

    public PromotionLabel getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each label is written with its class name first, so the reading side can find
        // PromotionLabel's CREATOR.
        dest.writeParcelable(tag, flags);
        dest.writeParcelable(title, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayShippingPromotion> CREATOR = new Creator<PayShippingPromotion>() {
        @Override
        public PayShippingPromotion createFromParcel(Parcel in) {
            return new PayShippingPromotion(in);
        }

        @Override
        public PayShippingPromotion[] newArray(int size) {
            return new PayShippingPromotion[size];
        }
    };
}
