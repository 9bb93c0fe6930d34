/*
 * Holds one member card's id and name, which Gson reads from the CrmShopMemberCardId and
 * CrmShopMemberCardName keys. It is Parcelable so it can travel between Android components. The
 * parcel constructor, writeToParcel and the static CREATOR work as one unit and must stay in step.
 */
package com.torlanix.data.model.promotion.v2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A CRM member tier (member card) that a promotion is limited to.
 */
public class PromotionTargetMemberTierList implements Parcelable {
    @Expose
    @SerializedName("CrmShopMemberCardId")
    private int crmShopMemberCardId;

    @Expose
    @SerializedName("CrmShopMemberCardName")
    private String crmShopMemberCardName;

    public PromotionTargetMemberTierList() {
    }

    /**
     * Reads the id and then the name, the same order writeToParcel uses; the two methods must
     * change together.
     */
    protected PromotionTargetMemberTierList(Parcel in) {
        crmShopMemberCardId = in.readInt();
        crmShopMemberCardName = in.readString();
    }

    public int getCrmShopMemberCardId() {
        return crmShopMemberCardId;
    }

    public String getCrmShopMemberCardName() {
        return crmShopMemberCardName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(crmShopMemberCardId);
        dest.writeString(crmShopMemberCardName);
    }

    /**
     * Android looks up a static field named CREATOR to rebuild Parcelable objects; newArray only
     * allocates an array of the given size.
     */
    public static final Creator<PromotionTargetMemberTierList> CREATOR = new Creator<PromotionTargetMemberTierList>() {
        @Override
        public PromotionTargetMemberTierList createFromParcel(Parcel in) {
            return new PromotionTargetMemberTierList(in);
        }

        @Override
        public PromotionTargetMemberTierList[] newArray(int size) {
            return new PromotionTargetMemberTierList[size];
        }
    };
}
