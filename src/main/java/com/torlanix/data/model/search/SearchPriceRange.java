/*
 * Holds a minimum and maximum price for search. It can be built empty, from a GraphQL price-range
 * fragment, or from a Parcel, and it writes both bounds to a Parcel in the same Min-then-Max order
 * that the Parcel constructor reads them.
 */
package com.torlanix.data.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.torlanix.graphql.api.fragment.PriceRangeFromSearch;

import java.math.BigDecimal;

public class SearchPriceRange implements Parcelable {

    /**
     * Both bounds default to zero, so a null fragment or a missing side leaves that bound at zero
     * rather than null.
     */
    public BigDecimal Min = BigDecimal.ZERO;
    public BigDecimal Max = BigDecimal.ZERO;

    @SuppressWarnings("WeakerAccess")
    public SearchPriceRange() {
    }

    protected SearchPriceRange(Parcel in) {
        Min = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        Max = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    }

    public SearchPriceRange(@Nullable PriceRangeFromSearch range) {
        if (range != null) {
            if (range.max() != null) {
                // The value passes through double, so BigDecimal.valueOf uses Double's string
                // form: a max of 1500 becomes 1500.0 with scale 1.
                Max = BigDecimal.valueOf(range.max().doubleValue());
            }
            if (range.min() != null) {
                Min = BigDecimal.valueOf(range.min().doubleValue());
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(Min);
        dest.writeValue(Max);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SearchPriceRange> CREATOR = new Parcelable.Creator<SearchPriceRange>() {
        @Override
        public SearchPriceRange createFromParcel(Parcel in) {
            return new SearchPriceRange(in);
        }

        @Override
        public SearchPriceRange[] newArray(int size) {
            return new SearchPriceRange[size];
        }
    };
}
