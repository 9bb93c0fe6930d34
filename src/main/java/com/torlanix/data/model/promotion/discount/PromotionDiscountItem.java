/*
 * Describes one promotion with its id, name, type codes, start and end dates, sale pages, targeted
 * member tiers, app-only and engine flags, engine type and display labels, all mapped from JSON by
 * Gson. Only part of it has getters; the member tiers, app-only flag and engine type are carried
 * through Gson and parceling without an accessor. Lists are parceled as typed lists using each
 * element type's CREATOR rather than as generic values. The Parcel constructor must read the
 * thirteen fields in the order writeToParcel writes them.
 */
package com.torlanix.data.model.promotion.discount;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.promotion.v2.PromotionTargetMemberTierList;

import java.util.ArrayList;
import java.util.List;

public class PromotionDiscountItem implements Parcelable {
    @Expose
    @SerializedName("PromotionId")
    private int promotionId;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("TypeDef")
    private String typeDef;

    @Expose
    @SerializedName("DiscountTypeDef")
    private String discountTypeDef;

    @Expose
    @SerializedName("StartDateTime")
    private TorlanixDate startDateTime;

    @Expose
    @SerializedName("EndDateTime")
    private TorlanixDate endDateTime;

    @Expose
    @SerializedName("SalePageList")
    private List<PromotionDiscountSalePageList> salePageList;

    @Expose
    @SerializedName("PromotionTargetMemberTierList")
    private List<PromotionTargetMemberTierList> memberTierList;

    @Expose
    @SerializedName("IsAPPOnlyPromotion")
    private boolean isAPPOnlyPromotion;

    @Expose
    @SerializedName("IsPromotionEngine")
    private boolean isPromotionEngine;

    @Expose
    @SerializedName("PromotionEngineType")
    private String promotionEngineType;

    @Expose
    @SerializedName("PromotionLabelList")
    private List<String> PromotionLabelList;

    @Expose
    @SerializedName("PromotionTopLabel")
    private String PromotionTopLabel;

    /**
     * Only the two object lists get empty defaults; the label list stays null when the JSON omits
     * it.
     */
    public PromotionDiscountItem() {
        salePageList = new ArrayList<>();
        memberTierList = new ArrayList<>();
    }

    protected PromotionDiscountItem(Parcel in) {
        promotionId = in.readInt();
        name = in.readString();
        typeDef = in.readString();
        discountTypeDef = in.readString();
        // TorlanixDate must itself be Parcelable. A null date is written and read back as null.
        startDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        endDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given null, so a list set to
        // null by JSON comes back null rather than empty; elements are rebuilt with the given
        // CREATOR, so both element types must expose one.
        salePageList = in.createTypedArrayList(PromotionDiscountSalePageList.CREATOR);
        memberTierList = in.createTypedArrayList(PromotionTargetMemberTierList.CREATOR);
        // Each boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        isAPPOnlyPromotion = in.readByte() != 0;
        isPromotionEngine = in.readByte() != 0;
        promotionEngineType = in.readString();
        PromotionLabelList = in.createStringArrayList();
        PromotionTopLabel = in.readString();
    }

    public int getPromotionId() {
        return promotionId;
    }

    public String getName() {
        return name;
    }

    public String getTypeDef() {
        return typeDef;
    }

    public String getDiscountTypeDef() {
        return discountTypeDef;
    }

    public TorlanixDate getStartDateTime() {
        return startDateTime;
    }

    public TorlanixDate getEndDateTime() {
        return endDateTime;
    }

    public List<PromotionDiscountSalePageList> getSalePageList() {
        return salePageList;
    }

    public boolean isPromotionEngine() {
        return isPromotionEngine;
    }

    public List<String> getPromotionLabelList() {
        return PromotionLabelList;
    }

    public String getPromotionTopLabel(){
        return PromotionTopLabel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(promotionId);
        dest.writeString(name);
        dest.writeString(typeDef);
        dest.writeString(discountTypeDef);
        // flags are passed on so the nested dates see the same write context as this object, such
        // as a return-value write.
        dest.writeParcelable(startDateTime, flags);
        dest.writeParcelable(endDateTime, flags);
        dest.writeTypedList(salePageList);
        dest.writeTypedList(memberTierList);
        // These two bytes must stay between memberTierList and promotionEngineType, matching the
        // reads at the same position in the Parcel constructor.
        dest.writeByte(isAPPOnlyPromotion ? (byte) 1 : (byte) 0);
        dest.writeByte(isPromotionEngine ? (byte) 1 : (byte) 0);
        dest.writeString(promotionEngineType);
        dest.writeStringList(PromotionLabelList);
        dest.writeString(PromotionTopLabel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PromotionDiscountItem> CREATOR = new Creator<PromotionDiscountItem>() {
        @Override
        public PromotionDiscountItem createFromParcel(Parcel in) {
            return new PromotionDiscountItem(in);
        }

        @Override
        public PromotionDiscountItem[] newArray(int size) {
            return new PromotionDiscountItem[size];
        }
    };
}
