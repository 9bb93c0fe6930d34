/*
 * Backs the store list, in which section title rows are mixed in among the store rows.
 * setLocations copies a new list in, records how it was built, clears the selection and redraws.
 * getView then inflates a title layout or a store layout for each row. Title rows count as a
 * separate view type and are disabled, so they are recycled only as titles and can't be clicked.
 * The store row at selectedPosition is highlighted.
 */
package com.torlanix.referee.specify;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.referee.RefereeLocationListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The stores to choose the referee store from, with section title rows between them. The item id
 * of a store row is its LocationId, 0 for a title row.
 */
final class RefereeLocationAdapter extends BaseAdapter {

    /**
     * How the list was built: all stores, nearest first, or the stores matching a search.
     */
    enum SortMode {
        All,
        Nearest,
        FitSearch
    }

    /**
     * Owned by the adapter. setLocations replaces its contents instead of keeping the caller's
     * list.
     */
    final ArrayList<RefereeLocationListInfo> locations = new ArrayList<>();
    /**
     * -1 means no row is highlighted. Any other value is a position in locations.
     */
    int selectedPosition = -1;
    SortMode sortMode = SortMode.All;
    private final Context context;

    RefereeLocationAdapter(Context context) {
        this.context = context;
    }

    void setLocations(List<RefereeLocationListInfo> list, SortMode sortMode) {
        this.locations.clear();
        this.locations.addAll(list);
        this.sortMode = sortMode;
        // Positions change with a new list, so any previous highlight would fall on the wrong
        // store and is cleared.
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public RefereeLocationListInfo getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return locations.get(position).LocationId;
    }

    @Override
    public int getViewTypeCount() {
        // There are two types, store rows (0) and title rows (1), so the ListView gives getView a
        // convertView of the same type only.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return locations.get(position).isTitle() ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Title rows can't be clicked or selected.
        return !locations.get(position).isTitle();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RefereeLocationListInfo location = locations.get(position);
        if (location.isTitle()) {
            // Safe to reuse because getItemViewType makes this convertView a title view.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.referee_list_title_item, parent, false);
            ((TextView) view.findViewById(R.id.referee_list_title)).setText(location.Name);
            return view;
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.referee_list_item, parent, false);
        ((TextView) view.findViewById(R.id.referee_list_item_name)).setText(location.Name);
        TextView address = view.findViewById(R.id.referee_list_item_detail);
        address.setText(location.Address);
        // Only a null address hides the line. An empty one still takes up its space.
        address.setVisibility(location.Address == null ? View.GONE : View.VISIBLE);
        // Both colours are set explicitly, so a recycled row that was highlighted goes back to
        // white.
        view.setBackgroundColor(position == selectedPosition ? Color.parseColor("#e8f0fe") : Color.WHITE);
        return view;
    }
}
