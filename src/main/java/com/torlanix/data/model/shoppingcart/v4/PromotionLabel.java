/*
 * Holds the text and the two colour strings that a promotion tag or title shows, filled by Gson
 * and carried through a Parcel as three strings in a fixed order. The colours are kept as the
 * server sends them; nothing here parses them.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A text with its colours (hex strings), as a promotion tag or title shows it.
 */
public class PromotionLabel implements Parcelable {

    @Expose
    @SerializedName("Text")
    private String text;
    /**
     * Kept as the raw string; turning it into a colour value is left to whoever reads it.
     */
    @Expose
    @SerializedName("Color")
    private String color;
    @Expose
    @SerializedName("BackgroundColor")
    private String backgroundColor;

    public PromotionLabel() {
    }

    /**
     * The strings are read as text, then colour, then background colour, the same order
     * writeToParcel uses; any of them may be null.
     */
    protected PromotionLabel(Parcel in) {
        text = in.readString();
        color = in.readString();
        backgroundColor = in.readString();
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(color);
        dest.writeString(backgroundColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PromotionLabel> CREATOR = new Creator<PromotionLabel>() {
        @Override
        public PromotionLabel createFromParcel(Parcel in) {
            return new PromotionLabel(in);
        }

        @Override
        public PromotionLabel[] newArray(int size) {
            return new PromotionLabel[size];
        }
    };
}
