/*
 * Short summary of a sale page: shop and page ids, title, subtitle, prices, favourite flag,
 * selling start, picture data, delivery, sold-out and installment flags, and tags. Gson maps JSON
 * keys to the public fields through @SerializedName, and SalePageId accepts either a SalePageId or
 * an Id key. writeToParcel and the protected Parcel constructor keep one matching order, which
 * differs from the order the fields are declared in.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 商品簡介。
 */
public class SalePageShort implements Parcelable {

    /**
     * 商店識別碼
     */
    @SuppressWarnings("unused")
    @SerializedName("ShopId")
    public int ShopId;

    /**
     * 商品識別碼
     */
    @SerializedName(alternate = "Id", value = "SalePageId")
    public int SalePageId;

    /**
     * 商品名稱
     */
    @SerializedName("Title")
    public String Title;

    /**
     * 商品副標題
     */
    @SerializedName("SubTitle")
    public String SubTitle;
    /**
     * 商品售價
     */
    @SerializedName("Price")
    public BigDecimal Price = BigDecimal.ZERO;

    /**
     * 商品建議售價
     */
    @SerializedName("SuggestPrice")
    public BigDecimal SuggestPrice = BigDecimal.ZERO;

    /**
     * 是否已收藏
     */
    @SerializedName("IsFav")
    public boolean IsFav;

    /**
     * 商品上架時間
     */
    @SerializedName("SellingStartDateTime")
    public String SellingStartDateTime;

    @SerializedName("IsDynamicPic")
    public boolean IsDynamicPic;
    @SerializedName("Sort")
    public int Sort;
    @SerializedName("PV")
    public int PV;
    @SerializedName("DynamicPicUrl")
    public String DynamicPicUrl;
    @SerializedName("PicUrl")
    public String PicUrl;
    /**
     * PicList may be null. writeStringArray and createStringArray return null as null and keep an
     * array's length and order.
     */
    @SerializedName("PicList")
    public String[] PicList;
    @SerializedName("ImageCount")
    public int ImageCount;
    @SerializedName("IsFreeFee")
    public boolean IsFreeFee;
    @SerializedName("IsSoldOut")
    public boolean IsSoldOut;
    @SerializedName("IsHasStoreDelivery")
    public boolean IsHasStoreDelivery;
    /**
     * 是否有採用分期付款
     */
    @SerializedName("IsInstallment")
    public boolean IsInstallment;
    /**
     * Each tag is parcelled by SalePageTag's own writeToParcel and rebuilt through
     * SalePageTag.CREATOR.
     */
    @SerializedName("Tags")
    public ArrayList<SalePageTag> Tags;

    public SalePageShort() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ShopId);
        dest.writeInt(this.SalePageId);
        dest.writeString(this.Title);
        dest.writeString(this.SubTitle);
        // Price is written right after SubTitle, but SuggestPrice only comes after PicList, and
        // the constructor mirrors this. A new field must go into both methods at the same
        // position, whatever its declaration order.
        dest.writeValue(this.Price);
        // Each boolean travels as a single byte, 1 for true and 0 for false, and the reader treats
        // any non-zero byte as true.
        dest.writeByte(this.IsFav ? (byte) 1 : (byte) 0);
        dest.writeString(this.SellingStartDateTime);
        dest.writeByte(this.IsDynamicPic ? (byte) 1 : (byte) 0);
        dest.writeInt(this.Sort);
        dest.writeInt(this.PV);
        dest.writeString(this.DynamicPicUrl);
        dest.writeString(this.PicUrl);
        dest.writeStringArray(this.PicList);
        dest.writeValue(this.SuggestPrice);
        dest.writeInt(this.ImageCount);
        dest.writeByte(this.IsFreeFee ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsSoldOut ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsHasStoreDelivery ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsInstallment ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.Tags);
    }

    /**
     * Reads the exact sequence writeToParcel wrote. For example, with Title "A" and SubTitle null,
     * the two string reads return "A" and null. Dropping either read would shift every following
     * read onto the wrong field.
     */
    protected SalePageShort(Parcel in) {
        this.ShopId = in.readInt();
        this.SalePageId = in.readInt();
        this.Title = in.readString();
        this.SubTitle = in.readString();
        this.Price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.IsFav = in.readByte() != 0;
        this.SellingStartDateTime = in.readString();
        this.IsDynamicPic = in.readByte() != 0;
        this.Sort = in.readInt();
        this.PV = in.readInt();
        this.DynamicPicUrl = in.readString();
        this.PicUrl = in.readString();
        this.PicList = in.createStringArray();
        this.SuggestPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.ImageCount = in.readInt();
        this.IsFreeFee = in.readByte() != 0;
        this.IsSoldOut = in.readByte() != 0;
        this.IsHasStoreDelivery = in.readByte() != 0;
        this.IsInstallment = in.readByte() != 0;
        this.Tags = in.createTypedArrayList(SalePageTag.CREATOR);
    }

    public static final Parcelable.Creator<SalePageShort> CREATOR = new Parcelable.Creator<SalePageShort>() {
        @Override
        public SalePageShort createFromParcel(Parcel source) {
            return new SalePageShort(source);
        }

        @Override
        public SalePageShort[] newArray(int size) {
            return new SalePageShort[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
