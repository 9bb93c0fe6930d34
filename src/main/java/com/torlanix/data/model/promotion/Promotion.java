/*
 * Parcelable promotion record: id, title, start and end times, detail text, rules, target ids,
 * condition and target types, free gifts and notes. writeToParcel and the Parcel constructor move
 * these in one shared order, which differs from the field declaration order. Nested gifts and
 * notes use their own CREATORs through typed lists.
 */
package com.torlanix.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.gson.TorlanixDate;

import java.util.ArrayList;

public final class Promotion implements Parcelable {

    public int Id;
    public String Title;
    public TorlanixDate StartTime;
    public TorlanixDate EndTime;
    public String Detail;
    public ArrayList<Long> PromotionTargetList;
    public String PromotionConditionType;
    public String PromotionTargetType;
    public String PromotionConditionDiscountType;
    public ArrayList<FreeGift> FreeGifts;
    public ArrayList<PromotionDetailNote> NoteList;
    public String[] Rules;

    public Promotion() {

    }

    /**
     * Reads fields in the order writeToParcel writes them; that order, not the declaration order,
     * is the one to keep.
     */
    protected Promotion(Parcel in) {
        this.Id = in.readInt();
        this.Title = in.readString();
        this.StartTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        this.EndTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        this.Detail = in.readString();
        // Rules are stored with a length prefix, and a null array round-trips as null.
        this.Rules = in.createStringArray();
        // readList appends into an existing list, so a fresh one is created first. A null list
        // that was written reads back as this empty list rather than null.
        this.PromotionTargetList = new ArrayList<>();
        in.readList(this.PromotionTargetList, Long.class.getClassLoader());
        this.PromotionConditionType = in.readString();
        // The discount type is read before the target type, matching the write order even though
        // the fields are declared the other way round.
        this.PromotionConditionDiscountType = in.readString();
        this.PromotionTargetType = in.readString();
        // Each typed list rebuilds its elements with that element type's CREATOR; a null list
        // comes back as null.
        this.FreeGifts = in.createTypedArrayList(FreeGift.CREATOR);
        this.NoteList = in.createTypedArrayList(PromotionDetailNote.CREATOR);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.Title);
        dest.writeParcelable(this.StartTime, flags);
        dest.writeParcelable(this.EndTime, flags);
        dest.writeString(this.Detail);
        dest.writeStringArray(this.Rules);
        // writeList tags each element with its type, so the Long ids are read back as Long values.
        dest.writeList(this.PromotionTargetList);
        dest.writeString(this.PromotionConditionType);
        dest.writeString(this.PromotionConditionDiscountType);
        dest.writeString(this.PromotionTargetType);
        dest.writeTypedList(this.FreeGifts);
        dest.writeTypedList(this.NoteList);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Promotion> CREATOR = new Parcelable.Creator<Promotion>() {
        @Override
        public final Promotion createFromParcel(Parcel source) {
            return new Promotion(source);
        }

        @Override
        public final Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };
}
