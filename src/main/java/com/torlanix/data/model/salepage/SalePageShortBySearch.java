/*
 * Sale page summary parcelable between Android components: ids, text, prices, favourite flag,
 * selling start, pictures, shipping and low-temperature flags, promotion and installment flags, a
 * website set, tags and sold-out state. The fields are public and unannotated, and the page id
 * sits in Id rather than SalePageId. writeToParcel and the protected constructor use one fixed
 * order that ends with Tags and then IsSoldOut.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SalePageShortBySearch implements Parcelable {

    public int ShopId;
    public int Id;
    public String Title;
    public String SubTitle;
    /**
     * Both prices start at zero, but readValue restores whatever was parcelled, including null if
     * null was written.
     */
    public BigDecimal Price = BigDecimal.ZERO;
    public boolean IsFav;
    public String SellingStartDateTime;
    public int Sort;
    public int PV;
    public String PicUrl;
    public String[] PicList;
    public BigDecimal SuggestPrice = BigDecimal.ZERO;
    public int ImageCount;
    public boolean IsFreeFee;
    public boolean IsHasStoreDelivery;
    public boolean IsHasLowTemperature;
    public boolean IsHasPromotion;
    /**
     * 是否有採用分期付款
     */
    public boolean IsInstallment;
    public boolean IsZeroInstallmentRate;
    public String WebSiteDefSet;
    public ArrayList<SalePageTag> Tags;
    public boolean IsSoldOut;

    public SalePageShortBySearch() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ShopId);
        dest.writeInt(this.Id);
        dest.writeString(this.Title);
        dest.writeString(this.SubTitle);
        dest.writeValue(this.Price);
        dest.writeByte(this.IsFav ? (byte) 1 : (byte) 0);
        dest.writeString(this.SellingStartDateTime);
        dest.writeInt(this.Sort);
        dest.writeInt(this.PV);
        dest.writeString(this.PicUrl);
        // A null PicList is written as a null marker and read back as null by createStringArray.
        dest.writeStringArray(this.PicList);
        dest.writeValue(this.SuggestPrice);
        dest.writeInt(this.ImageCount);
        dest.writeByte(this.IsFreeFee ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsHasStoreDelivery ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsHasLowTemperature ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsHasPromotion ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsInstallment ? (byte) 1 : (byte) 0);
        // Each boolean takes one byte: 1 or 0 is written, and any non-zero byte reads as true.
        dest.writeByte(this.IsZeroInstallmentRate ? (byte) 1 : (byte) 0);
        dest.writeString(this.WebSiteDefSet);
        dest.writeTypedList(this.Tags);
        dest.writeByte(this.IsSoldOut ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read fields in writeToParcel's exact order. IsSoldOut is read after the Tags list, so
     * moving it on one side only would misread the list data and the flag.
     */
    protected SalePageShortBySearch(Parcel in) {
        this.ShopId = in.readInt();
        this.Id = in.readInt();
        this.Title = in.readString();
        this.SubTitle = in.readString();
        this.Price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.IsFav = in.readByte() != 0;
        this.SellingStartDateTime = in.readString();
        this.Sort = in.readInt();
        this.PV = in.readInt();
        this.PicUrl = in.readString();
        this.PicList = in.createStringArray();
        this.SuggestPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.ImageCount = in.readInt();
        this.IsFreeFee = in.readByte() != 0;
        this.IsHasStoreDelivery = in.readByte() != 0;
        this.IsHasLowTemperature = in.readByte() != 0;
        this.IsHasPromotion = in.readByte() != 0;
        this.IsInstallment = in.readByte() != 0;
        this.IsZeroInstallmentRate = in.readByte() != 0;
        this.WebSiteDefSet = in.readString();
        this.Tags = in.createTypedArrayList(SalePageTag.CREATOR);
        // The last read. Anything appended later must also be written after IsSoldOut.
        this.IsSoldOut = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SalePageShortBySearch> CREATOR = new Parcelable.Creator<SalePageShortBySearch>() {
        @Override
        public SalePageShortBySearch createFromParcel(Parcel source) {
            return new SalePageShortBySearch(source);
        }

        @Override
        public SalePageShortBySearch[] newArray(int size) {
            return new SalePageShortBySearch[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
