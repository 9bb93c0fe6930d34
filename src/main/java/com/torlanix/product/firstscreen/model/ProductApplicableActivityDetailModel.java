/*
 * Holds one activity tied to a product, built from a promotion, an e-coupon or a gift, and passes
 * it between components as a Parcelable. Each public constructor fills the title through
 * PriceFormatHelper and records in type which of the three sources it came from. The Parcel
 * constructor reads fields back in exactly the order writeToParcel writes them, so the two must
 * change together.
 */
package com.torlanix.product.firstscreen.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.salepage.SalePageGift;
import com.torlanix.data.model.salepagev2info.Promotion;
import com.torlanix.product.FirstScreenModel;

public class ProductApplicableActivityDetailModel implements Parcelable, FirstScreenModel {

    public String title;
    @NonNull
    public String typeLabel = "";
    @Nullable
    public String picUrl;

    public int sellingQty = 0;

    @Nullable
    public ApplicableActivityType type = null;

    public int activityId;

    public boolean promotionEngine = false;

    public enum ApplicableActivityType {
        Promotion,
        Gift,
        ECoupon
    }

    public ProductApplicableActivityDetailModel(Promotion promotion, @NonNull String typeLabel) {
        this.title = PriceFormatHelper.formatText(promotion.getName());
        this.typeLabel = typeLabel;
        this.type = ApplicableActivityType.Promotion;
        this.activityId = promotion.getPromotionId();
        this.promotionEngine = promotion.isPromotionEngine();
    }

    /**
     * E-coupon entries leave picUrl null, sellingQty zero and promotionEngine false.
     */
    public ProductApplicableActivityDetailModel(ECouponDetail eCoupon, @NonNull String typeLabel) {
        this.title = PriceFormatHelper.formatText(eCoupon.EcouponWording);
        this.typeLabel = typeLabel;
        this.type = ApplicableActivityType.ECoupon;
        this.activityId = eCoupon.Id;
    }

    public ProductApplicableActivityDetailModel(SalePageGift gift) {
        this.title = PriceFormatHelper.formatText(gift.Title);
        // Gifts take their label from a string resource instead of a caller argument.
        this.typeLabel = TorlaNixApp.application.getString(R.string.promotion_type_gift);
        this.picUrl = gift.PicUrl == null || gift.PicUrl.length() == 0 ? null : "https:" + gift.PicUrl;
        this.sellingQty = gift.SellingQty;
        this.type = ApplicableActivityType.Gift;
        this.activityId = gift.SalePageId;
    }

    protected ProductApplicableActivityDetailModel(Parcel in) {
        this.title = in.readString();
        this.typeLabel = in.readString();
        this.picUrl = in.readString();
        this.sellingQty = in.readInt();
        int _type = in.readInt();
        // A stored -1 restores a null type; any other value is an enum ordinal, so reordering or
        // removing ApplicableActivityType constants changes how already parceled data is read.
        this.type = _type == -1 ? null : ApplicableActivityType.values()[_type];
        this.activityId = in.readInt();
        this.promotionEngine = in.readByte() != 0;
    }

    /**
     * Checks for an empty string as well as null, because picUrl is public and can be set or
     * unparceled as an empty string.
     */
    public final boolean hasPicUrl() {
        return picUrl != null && picUrl.length() > 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.typeLabel);
        dest.writeString(this.picUrl);
        dest.writeInt(this.sellingQty);
        // A null type is written as -1 so the int slot that the Parcel constructor reads is always
        // filled.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.activityId);
        dest.writeByte(this.promotionEngine ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductApplicableActivityDetailModel> CREATOR = new Creator<ProductApplicableActivityDetailModel>() {
        @Override
        public ProductApplicableActivityDetailModel createFromParcel(Parcel source) {
            return new ProductApplicableActivityDetailModel(source);
        }

        @Override
        public ProductApplicableActivityDetailModel[] newArray(int size) {
            return new ProductApplicableActivityDetailModel[size];
        }
    };
}
