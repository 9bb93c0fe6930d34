/*
 * Holds one checkout pay option from JSON and carries it across a Parcel. writeToParcel and the
 * Parcel constructor handle the two name strings, then the installment plan as a nested
 * Parcelable, then the bank names as a string list, in that fixed order.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torlanix.data.model.installment.InstallmentShopInstallmentList;

import java.util.ArrayList;
import java.util.List;

/**
 * A pay option of the checkout: its kind (StatisticsTypeDef, a StatisticsTypeDef name), the name
 * shown, its installment plan and the banks it is limited to.
 */
public class DisplayPayType implements Parcelable {

    @Expose
    @SerializedName("StatisticsTypeDef")
    private String statisticsTypeDef;
    @Expose
    @SerializedName("DisplayName")
    private String displayName;
    /**
     * Null when the key is absent. writeParcelable and readParcelable carry that null through
     * unchanged.
     */
    @Expose
    @SerializedName("InstallmentType")
    private InstallmentShopInstallmentList installmentType;
    /**
     * Bank names kept as plain strings. An absent key leaves the field null, so getLimitedBanks
     * can return null.
     */
    @Expose
    @SerializedName("LimitedBanks")
    private List<String> limitedBanks;

    public DisplayPayType() {
    }

    protected DisplayPayType(Parcel in) {
        statisticsTypeDef = in.readString();
        displayName = in.readString();
        // The class loader of InstallmentShopInstallmentList lets readParcelable find that type's
        // CREATOR.
        installmentType = in.readParcelable(InstallmentShopInstallmentList.class.getClassLoader());
        // createStringArrayList rebuilds the list that writeStringList wrote, and gives null back
        // when the list was null.
        limitedBanks = in.createStringArrayList();
    }

    public String getStatisticsTypeDef() {
        return statisticsTypeDef;
    }

    public String getDisplayName() {
        return displayName;
    }

    public InstallmentShopInstallmentList getInstallmentType() {
        return installmentType;
    }

    public List<String> getLimitedBanks() {
        return limitedBanks;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statisticsTypeDef);
        dest.writeString(displayName);
        dest.writeParcelable(installmentType, flags);
        dest.writeStringList(limitedBanks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DisplayPayType> CREATOR = new Creator<DisplayPayType>() {
        @Override
        public DisplayPayType createFromParcel(Parcel in) {
            return new DisplayPayType(in);
        }

        @Override
        public DisplayPayType[] newArray(int size) {
            return new DisplayPayType[size];
        }
    };
}
