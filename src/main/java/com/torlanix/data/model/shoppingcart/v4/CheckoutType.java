/*
 * Carries the checkout options for a cart: the lists of displayable pay types and shipping types,
 * the shipping and pay-type price limits, flags saying whether the total is over or under those
 * limits, and a display message. Gson fills it from JSON keys. writeToParcel and the Parcel
 * constructor move all nine fields in one fixed order, so the object survives being passed between
 * Android components.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CheckoutType implements Parcelable {

    /**
     * The lists start empty. Gson uses the public no-arg constructor, which runs these
     * initializers, so an instance from that constructor, or from JSON that omits these keys,
     * returns an empty list rather than null.
     */
    @SerializedName("DisplayPayTypeList")
    @Expose
    private List<DisplayPayType> mDisplayPayTypeList = new ArrayList<DisplayPayType>();
    @SerializedName("DisplayShippingTypeList")
    @Expose
    private List<DisplayShippingTypeList> mDisplayShippingTypeList = new ArrayList<>();
    @SerializedName("ShippingMaxPriceLimit")
    @Expose
    private BigDecimal mShippingMaxPriceLimit;
    @SerializedName("IsTotalPriceOverShippingLimit")
    @Expose
    private Boolean mIsTotalPriceOverShippingLimit;
    @SerializedName("MaxOverLimitPayTypePrice")
    @Expose
    private BigDecimal mMaxOverLimitPayTypePrice;
    @SerializedName("IsTotalPriceOverPayTypeLimit")
    @Expose
    private Boolean mIsTotalPriceOverPayTypeLimit;
    @SerializedName("DisplayMessage")
    @Expose
    private String mDisplayMessage;

    @SerializedName("IsTotalPriceUnderPayTypeLowerLimit")
    @Expose
    private Boolean mIsTotalPriceUnderPayTypeLowerLimit;

    @SerializedName("MinUnderLimitPayTypePrice")
    @Expose
    private BigDecimal mMinUnderLimitPayTypePrice;

    /**
     * @return The DisplayMessage
     */
    public String getDisplayMessage() {
        return mDisplayMessage;
    }

    /**
     * @return The MaxOverLimitPayTypePrice
     */
    public BigDecimal getMaxOverLimitPayTypePrice() {
        return mMaxOverLimitPayTypePrice;
    }

    /**
     * @return The IsTotalPriceOverPayTypeLimit
     */
    public Boolean getIsTotalPriceOverPayTypeLimit() {
        return mIsTotalPriceOverPayTypeLimit;
    }

    /**
     * @return The DisplayPayTypeList
     */
    public List<DisplayPayType> getDisplayPayTypeList() {
        return mDisplayPayTypeList;
    }

    /**
     * @return The DisplayShippingTypeList
     */
    public List<DisplayShippingTypeList> getDisplayShippingTypeList() {
        return mDisplayShippingTypeList;
    }

    /**
     * @return The ShippingMaxPriceLimit
     */
    public BigDecimal getShippingMaxPriceLimit() {
        return mShippingMaxPriceLimit;
    }

    /**
     * @return The IsTotalPriceOverShippingLimit
     */
    public Boolean getIsTotalPriceOverShippingLimit() {
        return mIsTotalPriceOverShippingLimit;
    }

    /**
     * Named without "Is", unlike the other flag getters, but it returns the under-lower-limit
     * flag. It may be null when the key was absent.
     */
    public Boolean getTotalPriceUnderPayTypeLowerLimit() {
        return mIsTotalPriceUnderPayTypeLowerLimit;
    }

    public BigDecimal getMinUnderLimitPayTypePrice() {
        return mMinUnderLimitPayTypePrice;
    }

    public CheckoutType() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written with a length of -1, and createTypedArrayList then returns null.
        // A list that JSON set to null therefore does not come back as the empty default.
        dest.writeTypedList(mDisplayPayTypeList);
        dest.writeTypedList(mDisplayShippingTypeList);
        dest.writeValue(mShippingMaxPriceLimit);
        dest.writeValue(mIsTotalPriceOverShippingLimit);
        dest.writeValue(mMaxOverLimitPayTypePrice);
        dest.writeValue(mIsTotalPriceOverPayTypeLimit);
        dest.writeString(mDisplayMessage);
        dest.writeValue(mIsTotalPriceUnderPayTypeLowerLimit);
        dest.writeValue(mMinUnderLimitPayTypePrice);
    }

    /**
     * Reads in the same order writeToParcel writes. DisplayPayType and DisplayShippingTypeList
     * must supply CREATORs that read their own items the same way.
     */
    protected CheckoutType(Parcel in) {
        this.mDisplayPayTypeList = in.createTypedArrayList(DisplayPayType.CREATOR);
        this.mDisplayShippingTypeList = in.createTypedArrayList(DisplayShippingTypeList.CREATOR);
        this.mShippingMaxPriceLimit = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.mIsTotalPriceOverShippingLimit = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mMaxOverLimitPayTypePrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.mIsTotalPriceOverPayTypeLimit = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // The message is the only field written with writeString, so it is read with readString;
        // using readValue here would misread the stream.
        this.mDisplayMessage = in.readString();
        this.mIsTotalPriceUnderPayTypeLowerLimit = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mMinUnderLimitPayTypePrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    }

    public static final Parcelable.Creator<CheckoutType> CREATOR = new Parcelable.Creator<CheckoutType>() {
        @Override
        public CheckoutType createFromParcel(Parcel source) {
            return new CheckoutType(source);
        }

        @Override
        public CheckoutType[] newArray(int size) {
            return new CheckoutType[size];
        }
    };
}
