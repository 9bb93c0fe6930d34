/*
 * Holds one item of a sale-page listing inside a video detail module: ids, titles, suggested and
 * actual prices, sort key, selling start time, tags and pictures. Gson fills it from JSON keys.
 * Android Parcelable support copies it between components. The field layout and order in
 * writeToParcel match the Parcel constructor one to one; adding or reordering a field means
 * changing both together.
 */
package com.torlanix.data.model.infomodule.videodetailv2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InfoModuleVideoDetailItemList implements Parcelable {

    @SerializedName("SalePageId")
    @Expose
    private Integer salePageId;

    @SerializedName("SubTitle")
    @Expose
    private String subTitle;

    @SerializedName("Title")
    @Expose
    private String title;

    @SerializedName("SuggestPrice")
    @Expose
    private BigDecimal suggestPrice;

    @SerializedName("Price")
    @Expose
    private BigDecimal price;

    @SerializedName("Sort")
    @Expose
    private Integer sort;

    @SerializedName("ShopId")
    @Expose
    private Integer shopId;

    @SerializedName("SellingStartDateTime")
    @Expose
    private String sellingStartDateTime;

    /**
     * Defaults to an empty list, though unparcelling overwrites it and may set it to null if null
     * was written.
     */
    @SerializedName("Tags")
    @Expose
    private List<String> tags = new ArrayList<>();

    @SerializedName("PicList")
    @Expose
    private List<String> picList = new ArrayList<>();

    @SerializedName("PicUrl")
    @Expose
    private String picUrl;

    public InfoModuleVideoDetailItemList() {
    }

    /**
     * Mirrors writeToParcel step by step. Integer and BigDecimal fields use readValue, so nulls
     * survive the round trip instead of becoming zero.
     */
    protected InfoModuleVideoDetailItemList(Parcel in) {
        salePageId = (Integer) in.readValue(Integer.class.getClassLoader());
        subTitle = in.readString();
        title = in.readString();
        // BigDecimal is written through writeValue as a general object, so its value and scale
        // return unchanged, e.g. 99.00 stays 99.00.
        suggestPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        sort = (Integer) in.readValue(Integer.class.getClassLoader());
        shopId = (Integer) in.readValue(Integer.class.getClassLoader());
        sellingStartDateTime = in.readString();
        // Yields null if the list was null when written, otherwise a fresh ArrayList holding the
        // same strings.
        tags = in.createStringArrayList();
        picList = in.createStringArrayList();
        picUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(salePageId);
        dest.writeString(subTitle);
        dest.writeString(title);
        dest.writeValue(suggestPrice);
        dest.writeValue(price);
        dest.writeValue(sort);
        dest.writeValue(shopId);
        dest.writeString(sellingStartDateTime);
        // Null and empty lists are encoded differently here, and createStringArrayList on the read
        // side tells them apart.
        dest.writeStringList(tags);
        dest.writeStringList(picList);
        dest.writeString(picUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required static entry point that the Android framework uses to rebuild objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<InfoModuleVideoDetailItemList> CREATOR = new Parcelable.Creator<InfoModuleVideoDetailItemList>() {
        @Override
        public InfoModuleVideoDetailItemList createFromParcel(Parcel in) {
            return new InfoModuleVideoDetailItemList(in);
        }

        @Override
        public InfoModuleVideoDetailItemList[] newArray(int size) {
            return new InfoModuleVideoDetailItemList[size];
        }
    };

}
