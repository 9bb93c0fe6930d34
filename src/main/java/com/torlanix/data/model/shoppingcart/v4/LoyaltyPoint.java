/*
 * Holds the cart's loyalty-point state, as Gson reads it from the JSON, and carries it between
 * Android components as a Parcelable. writeToParcel writes the three flags, the point count, the
 * discount, the three texts and the nested TotalPointsPay, in that order. The Parcel constructor
 * reads them back in exactly the same order. Every field has only a getter, so an instance keeps
 * what the JSON or the Parcel gave it.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * The cart's loyalty points: whether they may be and are being used, the points and the
 * discount they give, the texts shown with them and the points-pay total (TotalPointsPay).
 */
public class LoyaltyPoint implements Parcelable {

    /**
     * A primitive boolean, so a key missing from the JSON leaves it false.
     */
    @Expose
    @SerializedName("IsEnableOption")
    private boolean isEnableOption;
    @Expose
    @SerializedName("IsUsing")
    private boolean isUsing;
    @Expose
    @SerializedName("IsUsingPointsPay")
    private boolean isUsingPointsPay;
    /**
     * A primitive int, so a missing Points key reads as 0 rather than null.
     */
    @Expose
    @SerializedName("Points")
    private int points;
    /**
     * A BigDecimal keeps the discount exact to the cent; for example, 12.50 stays 12.50 and does
     * not become a binary approximation.
     */
    @Expose
    @SerializedName("DiscountPrice")
    private BigDecimal discountPrice;
    @Expose
    @SerializedName("RuleDescription")
    private String ruleDescription;
    @Expose
    @SerializedName("Description")
    private String description;
    @Expose
    @SerializedName("Prompt")
    private String prompt;
    @Expose
    @SerializedName("TotalPointsPay")
    private TotalPointsPay totalPointsPay;

    public LoyaltyPoint() {
    }

    /**
     * The three flags come first, one byte each, as writeToParcel writes them; swapping any two
     * reads lines would swap their values without an error.
     */
    protected LoyaltyPoint(Parcel in) {
        isEnableOption = in.readByte() != 0;
        isUsing = in.readByte() != 0;
        isUsingPointsPay = in.readByte() != 0;
        points = in.readInt();
        discountPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        ruleDescription = in.readString();
        description = in.readString();
        prompt = in.readString();
        // The class loader lets the Parcel find the CREATOR of TotalPointsPay; a null written by
        // writeParcelable reads back as null.
        totalPointsPay = in.readParcelable(TotalPointsPay.class.getClassLoader());
    }

    public boolean isEnableOption() {
        return isEnableOption;
    }

    public boolean isUsing() {
        return isUsing;
    }

    public boolean isUsingPointsPay() {
        return isUsingPointsPay;
    }

    public int getPoints() {
        return points;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public String getRuleDescription() {
        return ruleDescription;
    }

    public String getDescription() {
        return description;
    }

    public String getPrompt() {
        return prompt;
    }

    public TotalPointsPay getTotalPointsPay() {
        return totalPointsPay;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isEnableOption ? 1 : 0));
        dest.writeByte((byte) (isUsing ? 1 : 0));
        dest.writeByte((byte) (isUsingPointsPay ? 1 : 0));
        dest.writeInt(points);
        dest.writeValue(discountPrice);
        dest.writeString(ruleDescription);
        dest.writeString(description);
        dest.writeString(prompt);
        // writeParcelable stores the class name before the fields, so the reading side knows which
        // CREATOR to use.
        dest.writeParcelable(totalPointsPay, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoyaltyPoint> CREATOR = new Creator<LoyaltyPoint>() {
        @Override
        public LoyaltyPoint createFromParcel(Parcel in) {
            return new LoyaltyPoint(in);
        }

        @Override
        public LoyaltyPoint[] newArray(int size) {
            return new LoyaltyPoint[size];
        }
    };
}
