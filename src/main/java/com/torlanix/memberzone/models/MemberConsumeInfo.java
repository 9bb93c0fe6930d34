/*
 * One row of member figures, made Parcelable so that lists of rows can travel in fragment
 * arguments. The parcel constructor reads four strings and then two flag bytes, in exactly the
 * order writeToParcel writes them. Changing one side without the other would shift every later
 * field.
 */
package com.torlanix.memberzone.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the consume detail screen: a title, a formatted value and the row kind
 * (a ConsumeInfoType value).
 */
public class MemberConsumeInfo implements Parcelable {
    public String title;
    public String value;
    public String type;
    public String limitDate;
    /**
     * Rows show by default; the list screen skips rows with this set to false.
     */
    public boolean enabled = true;
    /**
     * Carried through the parcel; the list screen does not read it.
     */
    public boolean isPoint;

    public MemberConsumeInfo() {
    }

    protected MemberConsumeInfo(Parcel in) {
        title = in.readString();
        value = in.readString();
        type = in.readString();
        limitDate = in.readString();
        // Flags are stored as one byte each: 1 for true, 0 for false.
        enabled = in.readByte() != 0;
        isPoint = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(value);
        dest.writeString(type);
        dest.writeString(limitDate);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (isPoint ? 1 : 0));
    }

    public static final Creator<MemberConsumeInfo> CREATOR = new Creator<MemberConsumeInfo>() {
        @Override
        public final MemberConsumeInfo createFromParcel(Parcel in) {
            return new MemberConsumeInfo(in);
        }

        @Override
        public final MemberConsumeInfo[] newArray(int size) {
            return new MemberConsumeInfo[size];
        }
    };
}
