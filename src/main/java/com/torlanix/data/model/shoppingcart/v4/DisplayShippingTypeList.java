/*
 * Holds one shipping option of the checkout, as Gson reads it from the server's JSON, and carries
 * it between Android components as a Parcelable. writeToParcel writes the seven fields in one
 * fixed order, and the Parcel constructor reads them back in that same order. The two nested lists
 * are parcelled element by element through the CREATOR of DeliveryTypeList and of
 * PayShippingPromotion. Only the delivery types, fee, recommended flag and promotions have
 * setters, so the other fields keep what the JSON or the Parcel gave them.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A shipping option of the checkout: its profile (ShippingProfileTypeDef), area and name, its
 * delivery types, fee, whether it is recommended, and the promotions that go with it.
 */
public class DisplayShippingTypeList implements Parcelable {

    @Expose
    @SerializedName("ShippingProfileTypeDef")
    private String shippingProfileTypeDef;
    /**
     * A boxed Long, so a missing area id stays null; writeValue records the value's type, so null
     * survives parcelling.
     */
    @Expose
    @SerializedName("ShippingAreaId")
    private Long shippingAreaId;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("DeliveryTypeList")
    private List<DeliveryTypeList> deliveryTypeLists;
    /**
     * A BigDecimal keeps the fee's decimal digits exact, and it is parcelled with writeValue so
     * that null survives the round trip.
     */
    @Expose
    @SerializedName("TotalFee")
    private BigDecimal totalFee;
    @Expose
    @SerializedName("IsRecommand")
    private boolean isRecommand;
    @Expose
    @SerializedName("PayShippingPromotionList")
    private List<PayShippingPromotion> payShippingPromotionList;

    public DisplayShippingTypeList() {
    }

    /**
     * Each read must match the type and position of the same field in writeToParcel, or every
     * later field is read from the wrong bytes.
     */
    protected DisplayShippingTypeList(Parcel in) {
        shippingProfileTypeDef = in.readString();
        shippingAreaId = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        // A list written as null by writeTypedList comes back here as null, not as an empty list.
        deliveryTypeLists = in.createTypedArrayList(DeliveryTypeList.CREATOR);
        totalFee = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        // The flag travels as one byte; 1 is written for true, and any non-zero byte reads back as
        // true.
        isRecommand = in.readByte() != 0;
        payShippingPromotionList = in.createTypedArrayList(PayShippingPromotion.CREATOR);
    }

    public String getShippingProfileTypeDef() {
        return shippingProfileTypeDef;
    }

    public void setShippingProfileTypeDef(String shippingProfileTypeDef) {
        this.shippingProfileTypeDef = shippingProfileTypeDef;
    }

    public Long getShippingAreaId() {
        return shippingAreaId;
    }

    public String getName() {
        return name;
    }

    public List<DeliveryTypeList> getDeliveryTypeLists() {
        return deliveryTypeLists;
    }

    public void setDeliveryTypeLists(List<DeliveryTypeList> deliveryTypeLists) {
        this.deliveryTypeLists = deliveryTypeLists;
    }

    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    public boolean isRecommand() {
        return isRecommand;
    }

    public void setIsRecommand(boolean isRecommand) {
        this.isRecommand = isRecommand;
    }

    public List<PayShippingPromotion> getPayShippingPromotionList() {
        return payShippingPromotionList;
    }

    public void setPayShippingPromotionList(List<PayShippingPromotion> payShippingPromotionList) {
        this.payShippingPromotionList = payShippingPromotionList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shippingProfileTypeDef);
        dest.writeValue(shippingAreaId);
        dest.writeString(name);
        dest.writeTypedList(deliveryTypeLists);
        dest.writeValue(totalFee);
        dest.writeByte((byte) (isRecommand ? 1 : 0));
        dest.writeTypedList(payShippingPromotionList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this CREATOR to rebuild an instance, or an array of them, from a Parcel.
     */
    public static final Creator<DisplayShippingTypeList> CREATOR = new Creator<DisplayShippingTypeList>() {
        @Override
        public DisplayShippingTypeList createFromParcel(Parcel in) {
            return new DisplayShippingTypeList(in);
        }

        @Override
        public DisplayShippingTypeList[] newArray(int size) {
            return new DisplayShippingTypeList[size];
        }
    };
}
