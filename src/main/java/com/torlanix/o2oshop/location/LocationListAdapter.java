/*
 * Feeds a RecyclerView from a list of location entries. Each entry's type picks a layout, and
 * binding is handed to LocationListViewHolder along with the shared context, click listener,
 * current location and distance flag. addLocations appends rows and clear empties them, and both
 * redraw the whole list.
 */
package com.torlanix.o2oshop.location;

import com.torlanix.R;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.data.model.newo2o.LocationListDataList;

import java.util.ArrayList;
import java.util.List;

public final class LocationListAdapter extends RecyclerView.Adapter {
    /**
     * Rows in display order; a position indexes this list for both view type and binding.
     */
    ArrayList<LocationListDataList> locations;
    /**
     * Read on every bind and passed to each holder; null until assigned from outside.
     */
    Location currentLocation;
    private Context context;
    private LocationClickListener listener;
    /**
     * One flag covers every row: the latest addLocations call wins, so adding with true and then
     * with false shows no distance on any row.
     */
    private boolean showDistance;

    public LocationListAdapter(Context context, LocationClickListener listener) {
        this.context = context;
        this.locations = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return locations.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;
        // View type 1 is the bottom text row; every other type is a store item
        switch (viewType) {
            // Type 0 and unknown types alike build store rows, so an entry of type 5 still renders
            // as a store.
            case 0:
                itemView = inflater.inflate(R.layout.o2o_newstore_list_item,parent,false);
                viewHolder = new LocationListViewHolder.StoreViewHolder(itemView);
                break;
            case 1:
                itemView = inflater.inflate(R.layout.o2o_newlocation_bottom_text, parent, false);
                viewHolder = new LocationListViewHolder.BottomTextViewHolder(itemView);
                break;
            default:
                itemView = inflater.inflate(R.layout.o2o_newstore_list_item,parent,false);
                viewHolder = new LocationListViewHolder.StoreViewHolder(itemView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder built in onCreateViewHolder must subclass LocationListViewHolder for this
        // cast to hold.
        LocationListViewHolder layoutHolder = (LocationListViewHolder) holder;
        layoutHolder.bind(context, locations.get(position), listener, currentLocation, showDistance);
    }

    public final void addLocations(List<LocationListDataList> locations, boolean showDistance) {
        this.showDistance = showDistance;
        // Appends rather than replaces; call clear first to swap the list.
        this.locations.addAll(locations);
        // A full refresh also rebinds existing rows, so they pick up a changed distance flag.
        notifyDataSetChanged();
    }

    public final void clear() {
        locations.clear();
        notifyDataSetChanged();
    }

    public interface LocationClickListener {
        void onLocationClick(LocationListDataList location);
    }
}
