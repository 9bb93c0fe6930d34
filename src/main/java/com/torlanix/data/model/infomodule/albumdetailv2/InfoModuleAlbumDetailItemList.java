/*
 * Holds one item of a sale-page listing: its page and shop ids, titles, prices, sort key, selling
 * start time, tags and pictures. Gson fills it from JSON through the serialized names. Android
 * Parcelable support copies it between components. writeToParcel and the Parcel constructor must
 * handle the eleven fields in the same order and with the same read/write kinds, or every later
 * field is read from the wrong slot.
 */
package com.torlanix.data.model.infomodule.albumdetailv2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InfoModuleAlbumDetailItemList implements Parcelable {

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
     * Starts as an empty list, but the Parcel constructor replaces it with what was written, which
     * is null if a null list was parcelled.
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

    public InfoModuleAlbumDetailItemList() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Boxed numbers use readValue, so
     * a null id, price or sort comes back as null rather than zero.
     */
    protected InfoModuleAlbumDetailItemList(Parcel in) {
        salePageId = (Integer) in.readValue(Integer.class.getClassLoader());
        subTitle = in.readString();
        title = in.readString();
        // The BigDecimal goes through writeValue as a generic value, so the scale is kept: 12.50
        // comes back as 12.50, not 12.5.
        suggestPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        sort = (Integer) in.readValue(Integer.class.getClassLoader());
        shopId = (Integer) in.readValue(Integer.class.getClassLoader());
        sellingStartDateTime = in.readString();
        // createStringArrayList returns null when writeStringList was given null, and otherwise a
        // new ArrayList of the same strings.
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
        // writeStringList records a null list distinctly from an empty one, so the reader can
        // restore null.
        dest.writeStringList(tags);
        dest.writeStringList(picList);
        dest.writeString(picUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework looks up this static field by name to rebuild instances; newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<InfoModuleAlbumDetailItemList> CREATOR = new Parcelable.Creator<InfoModuleAlbumDetailItemList>() {
        @Override
        public InfoModuleAlbumDetailItemList createFromParcel(Parcel in) {
            return new InfoModuleAlbumDetailItemList(in);
        }

        @Override
        public InfoModuleAlbumDetailItemList[] newArray(int size) {
            return new InfoModuleAlbumDetailItemList[size];
        }
    };

}
