/*
 * Moves one points-pay option between the server's JSON, which Gson maps onto the three fields,
 * and an Android Parcel. The Parcel constructor reads the fields in the exact order that
 * writeToParcel writes them. CREATOR is how the platform reaches that constructor.
 */
package com.torlanix.data.model.salepagev2info;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * One way to buy a sale page with points: the option's id, the points it takes and the price paid
 * on top.
 */
public class PointsPayPairs implements Parcelable {

    @Expose
    @SerializedName("PointsPayId")
    private int pointsPayId;
    @Expose
    @SerializedName("PairsPoints")
    private int pairsPoints;
    @Expose
    @SerializedName("PairsPrice")
    private BigDecimal pairsPrice;

    public PointsPayPairs() {
    }

    protected PointsPayPairs(Parcel in) {
        pointsPayId = in.readInt();
        pairsPoints = in.readInt();
        // readValue gives back the BigDecimal that writeValue stored, or null if the price was
        // null. The cast holds only while writeToParcel fills this slot with writeValue.
        pairsPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    }

    public int getPointsPayId() {
        return pointsPayId;
    }

    public int getPairsPoints() {
        return pairsPoints;
    }

    public BigDecimal getPairsPrice() {
        return pairsPrice;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pointsPayId);
        dest.writeInt(pairsPoints);
        // writeValue tags the value's type, so a missing price goes out as null and comes back as
        // null.
        dest.writeValue(pairsPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PointsPayPairs> CREATOR = new Creator<PointsPayPairs>() {
        @Override
        public PointsPayPairs createFromParcel(Parcel in) {
            return new PointsPayPairs(in);
        }

        @Override
        public PointsPayPairs[] newArray(int size) {
            return new PointsPayPairs[size];
        }
    };
}
