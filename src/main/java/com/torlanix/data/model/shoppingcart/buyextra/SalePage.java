/*
 * Describes one item in the buy-extra list: id, shop id, title, prices, picture URL, timestamps
 * kept as strings, kind and code. The fields have no setters and the no-arg constructor is
 * private. The only code here that assigns the fields is the Parcel constructor, reached through
 * CREATOR, which BuyExtraData uses to rebuild its list.
 */
package com.torlanix.data.model.shoppingcart.buyextra;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class SalePage implements Parcelable {

    private Integer Id;
    private Integer ShopId;
    private String Title;
    private BigDecimal Price;
    private String SellingStartDateTime;
    private String PicUrl;
    private BigDecimal SuggestPrice;
    private String UpdatedDateTime;
    private String SalePageKindDef;
    private String Code;

    @SuppressWarnings("WeakerAccess")
    private SalePage() {
    }

    public Integer getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public BigDecimal getSuggestPrice() {
        return SuggestPrice;
    }

    public String getSalePageKindDef() {
        return SalePageKindDef;
    }

    public String getCode() {
        return Code;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Id, ShopId and both prices go through writeValue, which tags the type and keeps null;
        // writeInt would instead need a non-null int.
        dest.writeValue(Id);
        dest.writeValue(ShopId);
        dest.writeString(Title);
        dest.writeValue(Price);
        dest.writeString(SellingStartDateTime);
        dest.writeString(PicUrl);
        dest.writeValue(SuggestPrice);
        dest.writeString(UpdatedDateTime);
        dest.writeString(SalePageKindDef);
        dest.writeString(Code);
    }

    /**
     * Must read in the same order as the writes above. SellingStartDateTime and UpdatedDateTime
     * stay raw strings and are never parsed.
     */
    protected SalePage(Parcel in) {
        this.Id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ShopId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Title = in.readString();
        this.Price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.SellingStartDateTime = in.readString();
        this.PicUrl = in.readString();
        this.SuggestPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.UpdatedDateTime = in.readString();
        this.SalePageKindDef = in.readString();
        this.Code = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SalePage> CREATOR = new Creator<SalePage>() {
        @Override
        public SalePage createFromParcel(Parcel source) {
            return new SalePage(source);
        }

        @Override
        public SalePage[] newArray(int size) {
            return new SalePage[size];
        }
    };
}
