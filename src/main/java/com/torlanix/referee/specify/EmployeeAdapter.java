/*
 * Backs a list of a store's employees. Each row reuses the referee list item layout and shows only
 * the employee's full name.
 */
package com.torlanix.referee.specify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.referee.RefereeEmployeeListInfo;

import java.util.List;

/**
 * The employees of a store to choose the referee from; the item id is the EmployeeId.
 */
final class EmployeeAdapter extends BaseAdapter {
    /**
     * Holds the list it is given, so changes the caller makes to that list show up after
     * notifyDataSetChanged.
     */
    final List<RefereeEmployeeListInfo> items;
    private final Context context;

    EmployeeAdapter(Context context, List<RefereeEmployeeListInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RefereeEmployeeListInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list's item ids come from here, so a click handler gets the EmployeeId directly.
        return items.get(position).EmployeeId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, because every row has this same layout.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.referee_list_item, parent, false);
        ((TextView) view.findViewById(R.id.referee_list_item_name)).setText(items.get(position).FullName);
        // Employees have no second line, so the detail text is hidden, which also clears any
        // detail a recycled row had.
        view.findViewById(R.id.referee_list_item_detail).setVisibility(View.GONE);
        return view;
    }
}
