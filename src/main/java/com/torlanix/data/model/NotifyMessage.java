/*
 * Carries a push or notification-centre message between components as a Parcelable. writeToParcel
 * writes the ten fields in declaration order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.gson.TorlanixDate;

import java.util.HashMap;

/**
 * A push or notification-centre message. TargetType names a NotifyType (the screen it opens),
 * TargetTypeCode is the same target as the push payload's lowercase code (a TargetType),
 * CustomField1/2 carry the target's id and credential, Cbd the tracking data.
 */
public class NotifyMessage implements Parcelable {

    public String Title;
    public String Content;
    public String Type;
    public TorlanixDate DateTime;
    public String TargetType;
    public String TargetTypeCode;
    public String CustomField1;
    public String CustomField2;
    public String TraceFR;
    public HashMap<String, String> Cbd;

    public NotifyMessage() {
    }

    /**
     * Reads must match writeToParcel field by field; swapping two lines would, say, put the
     * Content text into Title.
     */
    @SuppressWarnings("unchecked")
    protected NotifyMessage(Parcel in) {
        Title = in.readString();
        Content = in.readString();
        Type = in.readString();
        // Passes TorlanixDate's class loader so the parcelled date can be rebuilt; a null written
        // by writeParcelable reads back as null.
        DateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        TargetType = in.readString();
        TargetTypeCode = in.readString();
        CustomField1 = in.readString();
        CustomField2 = in.readString();
        TraceFR = in.readString();
        // Cbd travels as a Serializable, so this cast is unchecked; a null map round-trips as
        // null.
        Cbd = (HashMap<String, String>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Title);
        dest.writeString(Content);
        dest.writeString(Type);
        dest.writeParcelable(DateTime, flags);
        dest.writeString(TargetType);
        dest.writeString(TargetTypeCode);
        dest.writeString(CustomField1);
        dest.writeString(CustomField2);
        dest.writeString(TraceFR);
        dest.writeSerializable(Cbd);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild the message from a Parcel.
     */
    public static final Creator<NotifyMessage> CREATOR = new Creator<NotifyMessage>() {
        @Override
        public NotifyMessage createFromParcel(Parcel in) {
            return new NotifyMessage(in);
        }

        @Override
        public NotifyMessage[] newArray(int size) {
            return new NotifyMessage[size];
        }
    };
}
