/*
 * Two row types for the store list share one bind signature, so the adapter can bind any row the
 * same way; StoreViewHolder fills a store's texts, distance and tap, while BottomTextViewHolder
 * leaves its row as it is.
 */
package com.torlanix.o2oshop.location;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.data.model.newo2o.LocationListDataList;

import java.util.Locale;

/**
 * Rows of the store list: a store, or the footer text below the nearest stores.
 */
public abstract class LocationListViewHolder extends RecyclerView.ViewHolder {

    LocationListViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called on each bind of a possibly recycled row, so an implementation must set every view it
     * changes, because the row may still show the previous store.
     */
    public abstract void bind(Context context, LocationListDataList store,
                              LocationListAdapter.LocationClickListener listener,
                              Location currentLocation, boolean showDistance);

    /**
     * Name, address, phone and opening hours of a store, and its distance from the current
     * location when showDistance is set and a location is known. A tap opens the store.
     */
    public static final class StoreViewHolder extends LocationListViewHolder {
        private final TextView name;
        private final TextView address;
        private final TextView tel;
        private final TextView hours;
        private final TextView distance;

        public StoreViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.o2o_newstore_item_name);
            address = itemView.findViewById(R.id.o2o_newstore_item_address);
            tel = itemView.findViewById(R.id.o2o_newstore_item_tel);
            hours = itemView.findViewById(R.id.o2o_newstore_item_hours);
            distance = itemView.findViewById(R.id.o2o_newstore_item_distance);
        }

        @Override
        public void bind(Context context, final LocationListDataList store,
                         final LocationListAdapter.LocationClickListener listener,
                         Location currentLocation, boolean showDistance) {
            name.setText(store.getName());
            address.setText(store.getAddress());
            setOptional(tel, store.getTel());
            setOptional(hours, store.getBusinessHours());
            // Both branches set the visibility because rows are reused: without the GONE branch a
            // row could keep the distance of an earlier store.
            if (showDistance && currentLocation != null) {
                float[] result = new float[1];
                Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(),
                        store.getLatitude(), store.getLongitude(), result);
                // Metres become kilometres with one decimal, so 1234 m gives 1.2; Locale.US keeps
                // a dot as the decimal mark whatever the device locale.
                distance.setText(context.getString(R.string.o2o_newstore_distance_km,
                        String.format(Locale.US, "%.1f", result[0] / 1000f)));
                distance.setVisibility(View.VISIBLE);
            } else {
                distance.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so that a tap reports the store now shown;
            // with a null listener the tap does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLocationClick(store);
                    }
                }
            });
        }

        /**
         * Hides the view for null or empty text, so rows without a phone number or opening hours
         * take no space.
         */
        private static void setOptional(TextView view, String text) {
            view.setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The footer that tells only the nearest stores are listed.
     */
    public static final class BottomTextViewHolder extends LocationListViewHolder {

        public BottomTextViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The footer does not depend on a store or a location, so binding changes nothing.
         */
        @Override
        public void bind(Context context, LocationListDataList store,
                         LocationListAdapter.LocationClickListener listener,
                         Location currentLocation, boolean showDistance) {
        }
    }
}
