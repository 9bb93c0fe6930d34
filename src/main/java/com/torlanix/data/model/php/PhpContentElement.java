/*
 * A content element that carries only a title and a uuid across a Parcel. It writes and reads
 * these two strings without the inherited base fields.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class PhpContentElement extends AbstractBaseModel implements Parcelable {
    public String uuid;
    @Nullable
    public String title;


    public PhpContentElement() {

    }

    /**
     * Reads title before uuid, the same order writeToParcel uses. Nothing else is read, so the
     * inherited id, type, dates and content keep their defaults after a round trip.
     */
    private PhpContentElement(Parcel in) {
        title = in.readString();
        uuid = in.readString();
    }

    /**
     * Does not call the base writer, so only these two strings go into the parcel.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(uuid);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PhpContentElement> CREATOR = new Parcelable.Creator<PhpContentElement>() {
        @Override
        public final PhpContentElement createFromParcel(Parcel source) {
            return new PhpContentElement(source);
        }

        @Override
        public final PhpContentElement[] newArray(int size) {
            return new PhpContentElement[size];
        }
    };


}
