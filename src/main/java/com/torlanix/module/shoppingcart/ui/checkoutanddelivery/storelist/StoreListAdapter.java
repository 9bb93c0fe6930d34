/*
 * Shows pickup stores in a RecyclerView, one inflated row per entry of items. Each holder looks up
 * its four text views once when it is created. Each bind copies the store's name, address, phone
 * and business hours into them.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.storelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.data.model.shoppingcart.v4.LocationList;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.storelist.item.StoreListAdapterData;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.storelist.item.StoreListItem;

import java.util.ArrayList;

/**
 * The pickup stores, one row each: name, address, phone and opening hours.
 */
final class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.StoreViewHolder> {

    /**
     * The list is filled from outside the adapter and is not copied. A change shows only after a
     * matching notify call.
     */
    ArrayList<StoreListAdapterData> items = new ArrayList<>();

    @NonNull
    @Override
    public StoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoreViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shoppingcart_storelist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StoreViewHolder holder, int position) {
        // Every position is bound as a store row. Although entries are typed StoreListAdapterData,
        // anything that is not a StoreListItem would fail this cast, so only store rows may be put
        // in items.
        LocationList location = ((StoreListItem) items.get(position)).location;
        holder.name.setText(location.getName());
        holder.address.setText(location.getAddress());
        holder.tel.setText(location.getTel());
        holder.hours.setText(location.getBusinessHours());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class StoreViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;
        final TextView tel;
        final TextView hours;

        /**
         * The lookups run once per holder rather than on every bind, since holders are reused as
         * the list scrolls.
         */
        StoreViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.shoppingcart_storelist_item_name);
            address = itemView.findViewById(R.id.shoppingcart_storelist_item_address);
            tel = itemView.findViewById(R.id.shoppingcart_storelist_item_tel);
            hours = itemView.findViewById(R.id.shoppingcart_storelist_item_hours);
        }
    }
}
