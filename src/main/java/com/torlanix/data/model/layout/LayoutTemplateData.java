/*
 * One item of a layout template: titles, sale page id, link, two prices, an optional picture path
 * and target info, a display definition, order, act, color and picture size. It is filled by Gson,
 * by converting a TemplateItemData, or from a Parcel. The converting constructor turns null
 * numbers into zero and wraps the nested remote data in LayoutPicturePath and LayoutTargetInfo.
 * writeToParcel and the Parcel constructor follow one field order and write the two nested objects
 * inline behind presence markers. setLink is the only mutator.
 */
package com.torlanix.data.model.layout;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.torlanix.data.remote.layout.TemplateItemData;

import java.math.BigDecimal;

public final class LayoutTemplateData implements Parcelable {

    public LayoutTemplateData() {
    }

    /**
     * Null numeric fields become BigDecimal.ZERO or 0, while a null nested object stays null. For
     * example, a TemplateItemData with price null, order 3 and no targetInfo yields getPrice() 0,
     * getOrder() 3 and getTargetInfo() null. Strings are copied unchanged.
     */
    public LayoutTemplateData(@NonNull TemplateItemData data) {
        mTitle = data.title;
        mSlaveTitle = data.slaveTitle;
        mSalePageId = data.salePageId;
        mLink = data.link;
        mPrice = data.price == null ? BigDecimal.ZERO : data.price;
        mSuggestPrice = data.suggestPrice == null ? BigDecimal.ZERO : data.suggestPrice;
        mPicturePath = data.picturePath == null ? null : new LayoutPicturePath(data.picturePath);
        mTargetInfo = data.targetInfo != null ? new LayoutTargetInfo(data.targetInfo) : null;
        mDisplayDef = data.displayDef;
        mOrder = data.order == null ? 0 : data.order;
        mAct = data.act;
        mColor = data.color;
        mPicHeight = data.picHeight == null ? 0 : data.picHeight;
        mPicWidth = data.picWidth == null ? 0 : data.picWidth;
    }

    @SerializedName("Title")
    private String mTitle;

    @SerializedName("SlaveTitle")
    private String mSlaveTitle;

    @SerializedName("SalePageId")
    private String mSalePageId;

    @SerializedName("Link")
    private String mLink;

    /**
     * Starts at ZERO so an instance whose price is never assigned still reads as zero rather than
     * null.
     */
    @SerializedName("Price")
    private BigDecimal mPrice = BigDecimal.ZERO;

    @SerializedName("SuggestPrice")
    private BigDecimal mSuggestPrice = BigDecimal.ZERO;

    @SerializedName("PicturePath")
    private LayoutPicturePath mPicturePath;

    @SerializedName("TargetInfo")
    private LayoutTargetInfo mTargetInfo;

    @SerializedName("DisplayDef")
    private String mDisplayDef;

    @SerializedName("Order")
    private int mOrder;

    @SerializedName("Act")
    private String mAct;

    @SerializedName("Color")
    private String mColor;

    @SerializedName("PicHeight")
    private int mPicHeight;

    @SerializedName("PicWidth")
    private int mPicWidth;

    /**
     * Reads in writeToParcel's order. Before each nested object there is an int: nonzero means its
     * fields follow and that type's CREATOR reads them, and zero means null with nothing more read
     * for it.
     */
    private LayoutTemplateData(Parcel in) {
        mTitle = in.readString();
        mSlaveTitle = in.readString();
        mSalePageId = in.readString();
        mLink = in.readString();
        // readValue returns whatever writeValue stored, null included, so a null price written by
        // a Gson-built instance comes back null rather than ZERO.
        mPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        mSuggestPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        mPicturePath = in.readInt() != 0 ? LayoutPicturePath.CREATOR.createFromParcel(in) : null;
        mTargetInfo = in.readInt() != 0 ? LayoutTargetInfo.CREATOR.createFromParcel(in) : null;
        mDisplayDef = in.readString();
        mOrder = in.readInt();
        mAct = in.readString();
        mColor = in.readString();
        mPicHeight = in.readInt();
        mPicWidth = in.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mSlaveTitle);
        dest.writeString(mSalePageId);
        dest.writeString(mLink);
        dest.writeValue(mPrice);
        dest.writeValue(mSuggestPrice);
        // Nested objects are written inline, each after an int marker that is 0 when it is null.
        dest.writeInt(mPicturePath != null ? 1 : 0);
        if (mPicturePath != null) {
            // Writes the nested fields straight into this parcel with no class name. The reader
            // must therefore know the type, which is why the Parcel constructor calls
            // LayoutPicturePath.CREATOR directly.
            mPicturePath.writeToParcel(dest, flags);
        }
        dest.writeInt(mTargetInfo != null ? 1 : 0);
        if (mTargetInfo != null) {
            mTargetInfo.writeToParcel(dest, flags);
        }
        dest.writeString(mDisplayDef);
        dest.writeInt(mOrder);
        dest.writeString(mAct);
        dest.writeString(mColor);
        dest.writeInt(mPicHeight);
        dest.writeInt(mPicWidth);
    }

    public static final Creator<LayoutTemplateData> CREATOR = new Creator<LayoutTemplateData>() {
        @Override
        public final LayoutTemplateData createFromParcel(Parcel in) {
            return new LayoutTemplateData(in);
        }

        @Override
        public final LayoutTemplateData[] newArray(int size) {
            return new LayoutTemplateData[size];
        }
    };

    public final String getTitle() {
        return mTitle;
    }

    public final String getSalePageId() {
        return mSalePageId;
    }

    public final String getLink() {
        return mLink;
    }

    public final BigDecimal getPrice() {
        return mPrice;
    }

    public final BigDecimal getSuggestPrice() {
        return mSuggestPrice;
    }

    public final LayoutPicturePath getPicturePath() {
        return mPicturePath;
    }

    public final LayoutTargetInfo getTargetInfo() {
        return mTargetInfo;
    }

    public final String getDisplayDef() {
        return mDisplayDef;
    }

    public final int getOrder() {
        return mOrder;
    }

    public final int getPicHeight() {
        return mPicHeight;
    }

    public final int getPicWidth() {
        return mPicWidth;
    }

    /**
     * Replaces the link in place. The new value is what later getLink calls and any later parcel
     * carry.
     */
    public final void setLink(String link) {
        mLink = link;
    }
}
