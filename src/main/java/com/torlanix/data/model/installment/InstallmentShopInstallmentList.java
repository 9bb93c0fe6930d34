/*
 * Describes one instalment plan a shop offers: shop and plan ids, whether it carries interest, the
 * rate, an amount limit, the accepted banks, the price per instalment and two display names.
 * Callers use the public setters and getters, and the Parcel constructor routes every read through
 * the same setters. writeToParcel emits the fields through the getters in the same order the
 * constructor consumes them. Keeping those two sequences aligned is the one ordering rule; a
 * mismatch silently shifts every later value.
 */
package com.torlanix.data.model.installment;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Final class with final methods, so no subclass can change how the fields are parcelled.
 */
public final class InstallmentShopInstallmentList implements Parcelable {

    /**
     * Field names start with a capital letter; the getters and setters are the only access to
     * them.
     */
    private int Id;
    private int ShopId;
    private int InstallmentId;
    private int InstallmentDef;
    private boolean HasInterest;
    private double InstallmentRate;
    private int InstallmentAmountLimit;
    private ArrayList<String> BankList;
    /**
     * Starts at zero for objects built with the no-arg constructor. The Parcel constructor sets it
     * from the parcel, which yields null if null was written.
     */
    private BigDecimal EachInstallmentPrice = BigDecimal.ZERO;
    private String InterestDisplayName;
    private String DisplayName;

    public InstallmentShopInstallmentList() {
    }

    /**
     * Private, so outside code can build from a Parcel only through CREATOR.
     */
    private InstallmentShopInstallmentList(Parcel in) {
        setId(in.readInt());
        setShopId(in.readInt());
        setInstallmentId(in.readInt());
        setInstallmentDef(in.readInt());
        // Parcel has no plain boolean write here, so the flag travels as an int: writeToParcel
        // sends 1 for true and 0 for false. On reading, only 1 maps to true and any other int maps
        // to false.
        setHasInterest(in.readInt() == 1);
        // Uses readDouble to match writeDouble. A primitive double cannot be null, so an unset
        // rate round-trips as 0.0.
        setInstallmentRate(in.readDouble());
        setInstallmentAmountLimit(in.readInt());
        // A null bank list is written as a marker and restored as null; a non-null list becomes a
        // new ArrayList.
        setBankList(in.createStringArrayList());
        // Read with readValue because BigDecimal has no dedicated Parcel method. The value and
        // scale are kept, e.g. 333.33 returns as 333.33.
        setEachInstallmentPrice((BigDecimal) in.readValue(BigDecimal.class.getClassLoader()));
        setInterestDisplayName(in.readString());
        setDisplayName(in.readString());
    }

    public final int getId() {
        return Id;
    }

    public final int getShopId() {
        return ShopId;
    }

    public final int getInstallmentId() {
        return InstallmentId;
    }

    public final int getInstallmentDef() {
        return InstallmentDef;
    }

    public final boolean isHasInterest() {
        return HasInterest;
    }

    public final double getInstallmentRate() {
        return InstallmentRate;
    }

    public final int getInstallmentAmountLimit() {
        return InstallmentAmountLimit;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's bank list.
     */
    public final ArrayList<String> getBankList() {
        return BankList;
    }

    public final BigDecimal getEachInstallmentPrice() {
        return EachInstallmentPrice;
    }

    public final String getInterestDisplayName() {
        return InterestDisplayName;
    }

    public final String getDisplayName() {
        return DisplayName;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeInt(getShopId());
        dest.writeInt(getInstallmentId());
        dest.writeInt(getInstallmentDef());
        // Encodes the boolean as 1 or 0 so the constructor's comparison with 1 restores it.
        dest.writeInt(isHasInterest() ? 1 : 0);
        dest.writeDouble(getInstallmentRate());
        dest.writeInt(getInstallmentAmountLimit());
        // Both null and empty lists are allowed here, and they stay distinct after reading.
        dest.writeStringList(getBankList());
        dest.writeValue(getEachInstallmentPrice());
        dest.writeString(getInterestDisplayName());
        dest.writeString(getDisplayName());
    }

    /**
     * Android framework entry point for rebuilding instances and allocating typed arrays of nulls.
     */
    public static final Creator<InstallmentShopInstallmentList> CREATOR = new Creator<InstallmentShopInstallmentList>() {
        @Override
        public final InstallmentShopInstallmentList createFromParcel(Parcel in) {
            return new InstallmentShopInstallmentList(in);
        }

        @Override
        public final InstallmentShopInstallmentList[] newArray(int size) {
            return new InstallmentShopInstallmentList[size];
        }
    };

    public final void setId(int id) {
        Id = id;
    }

    public final void setShopId(int shopId) {
        ShopId = shopId;
    }

    public final void setInstallmentId(int installmentId) {
        InstallmentId = installmentId;
    }

    public final void setInstallmentDef(int installmentDef) {
        InstallmentDef = installmentDef;
    }

    public final void setHasInterest(boolean hasInterest) {
        HasInterest = hasInterest;
    }

    public final void setInstallmentRate(double installmentRate) {
        InstallmentRate = installmentRate;
    }

    public final void setInstallmentAmountLimit(int installmentAmountLimit) {
        InstallmentAmountLimit = installmentAmountLimit;
    }

    public final void setBankList(ArrayList<String> bankList) {
        BankList = bankList;
    }

    public final void setEachInstallmentPrice(BigDecimal eachInstallmentPrice) {
        EachInstallmentPrice = eachInstallmentPrice;
    }

    public final void setInterestDisplayName(String interestDisplayName) {
        InterestDisplayName = interestDisplayName;
    }

    public final void setDisplayName(String displayName) {
        DisplayName = displayName;
    }
}
