/*
 * Wraps a language-settings response as a return code, a nested AvailableLanguageData payload and
 * a message, and lets it travel through a Parcel. Instances have no public constructor here. The
 * payload is exposed only through getAvailableData.
 */
package com.torlanix.data.model.language;

import android.os.Parcel;
import android.os.Parcelable;

public class AvailableLanguage implements Parcelable {

    private String ReturnCode;
    private AvailableLanguageData Data;
    private String Message;

    /**
     * The only constructor reads a Parcel, so besides CREATOR, instances come from whatever builds
     * objects without calling a constructor.
     */
    protected AvailableLanguage(Parcel in) {
        ReturnCode = in.readString();
        // The class loader lets readParcelable find the nested class's CREATOR; a null payload
        // written by writeParcelable comes back as null.
        Data = in.readParcelable(AvailableLanguageData.class.getClassLoader());
        Message = in.readString();
    }

    public AvailableLanguageData getAvailableData() {
        return Data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        // Writes the payload's class name followed by its own fields, which readParcelable needs
        // to rebuild it.
        dest.writeParcelable(Data, flags);
        dest.writeString(Message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AvailableLanguage> CREATOR = new Creator<AvailableLanguage>() {
        @Override
        public AvailableLanguage createFromParcel(Parcel in) {
            return new AvailableLanguage(in);
        }

        @Override
        public AvailableLanguage[] newArray(int size) {
            return new AvailableLanguage[size];
        }
    };
}
