/*
 * Holds one display-link entry that Gson decodes from JSON, using the SerializedName keys for the
 * five private fields, and passes between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor handle the same five fields in the same order, so a change to one must be
 * matched in the other.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VipMemberDisplayLinkData implements Parcelable {

    /**
     * Android looks up this public static field by the exact name CREATOR and rebuilds instances
     * through the protected Parcel constructor.
     */
    public static final Creator<VipMemberDisplayLinkData> CREATOR = new Creator<VipMemberDisplayLinkData>() {
        @Override
        public VipMemberDisplayLinkData createFromParcel(Parcel in) {
            return new VipMemberDisplayLinkData(in);
        }

        @Override
        public VipMemberDisplayLinkData[] newArray(int size) {
            return new VipMemberDisplayLinkData[size];
        }
    };
    @SerializedName("GroupName") @Expose private String groupName;
    @SerializedName("DisplayText") @Expose private String displayText;
    /**
     * A boxed Boolean, so a key missing from the JSON leaves it null rather than false.
     */
    @SerializedName("IsEnable") @Expose private Boolean isEnable;
    @SerializedName("ShowPositions") @Expose private List<String> positionToggles;
    @SerializedName("ShowSectionPositions") @Expose private List<String> sectionPositionToggles;

    public String getGroupName() {
        return groupName;
    }

    public String getDisplayText() {
        return displayText;
    }

    public Boolean getIsEnable() {
        return isEnable;
    }

    public List<String> getPositionToggles() {
        return positionToggles;
    }

    public VipMemberDisplayLinkData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupName);
        dest.writeString(this.displayText);
        // writeValue writes a type tag before the value, so a null flag comes back as null from
        // readValue in the constructor.
        dest.writeValue(this.isEnable);
        dest.writeStringList(this.positionToggles);
        dest.writeStringList(this.sectionPositionToggles);
    }

    protected VipMemberDisplayLinkData(Parcel in) {
        this.groupName = in.readString();
        this.displayText = in.readString();
        this.isEnable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // createStringArrayList returns null when a null list was written, so a missing list stays
        // null after unparceling.
        this.positionToggles = in.createStringArrayList();
        this.sectionPositionToggles = in.createStringArrayList();
    }
}
