/*
 * A promotion note line whose text and colour come from the JSON fields Text and Color and are
 * read through getters. Both are parcelled as strings and read back in the order they were
 * written.
 */
package com.torlanix.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One note line of a promotion's detail: its text and the colour (a colour string) to show it in.
 */
public class PromotionDetailNote implements Parcelable {
    private String Text;
    private String Color;

    public PromotionDetailNote() {
    }

    /**
     * Reads Text before Color, the order writeToParcel writes them; changing the order on only one
     * side would swap the two values.
     */
    protected PromotionDetailNote(Parcel in) {
        Text = in.readString();
        Color = in.readString();
    }

    public String getText() {
        return Text;
    }

    public String getColor() {
        return Color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Text);
        dest.writeString(Color);
    }

    public static final Creator<PromotionDetailNote> CREATOR = new Creator<PromotionDetailNote>() {
        @Override
        public PromotionDetailNote createFromParcel(Parcel in) {
            return new PromotionDetailNote(in);
        }

        @Override
        public PromotionDetailNote[] newArray(int size) {
            return new PromotionDetailNote[size];
        }
    };
}
