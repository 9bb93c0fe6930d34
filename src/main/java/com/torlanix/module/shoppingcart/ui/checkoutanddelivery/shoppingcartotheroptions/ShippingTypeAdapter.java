/*
 * Shows ShippingTypeItem rows in a RecyclerView and picks each row's holder by its content. A row
 * carrying a delivery type gets a DeliveryOtherOptionViewHolder inflated from a layout; any other
 * row gets a plain TextView holder. Delivery-type taps pass through an inner listener to the
 * public itemClickListener.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.module.shoppingcart.R;

import java.util.List;

/**
 * The other options of a shipping type: zone headers, gaps and delivery types (a tap on a delivery
 * type goes to itemClickListener).
 */
public final class ShippingTypeAdapter extends RecyclerView.Adapter<BaseOptionViewHolder> {

    public interface ItemClickListener {
        void onItemClick(ShippingTypeItem item);
    }

    private static final int TYPE_OPTION = 0;
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_SPACE = 2;

    /**
     * The list is kept as given, not copied. Callers who change it must follow with the matching
     * RecyclerView notify call.
     */
    public final List<ShippingTypeItem> items;
    private final boolean isCompact;
    public ItemClickListener itemClickListener;

    public ShippingTypeAdapter(List<ShippingTypeItem> items, boolean isCompact) {
        this.items = items;
        this.isCompact = isCompact;
    }

    @Override
    public int getItemViewType(int position) {
        ShippingTypeItem item = items.get(position);
        // A delivery type takes priority over the type string; only rows without one are told
        // apart by type.
        if (item.deliveryTypeList != null) {
            return TYPE_OPTION;
        }
        // Any type other than "SPACE", null included, is treated as a header.
        return "SPACE".equals(item.type) ? TYPE_SPACE : TYPE_HEAD;
    }

    @NonNull
    @Override
    public BaseOptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_OPTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoppingcart_other_option_item, parent, false);
            // This wrapper reads the field when the tap happens, so holders created before
            // itemClickListener is assigned still reach it.
            return new DeliveryOtherOptionViewHolder(view, isCompact, new ItemClickListener() {
                @Override
                public void onItemClick(ShippingTypeItem item) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item);
                    }
                }
            });
        }
        // Headers and gaps share this TextView holder. A gap shows up as empty text because
        // HeadViewHolder.bind names only the three zone headers.
        return new HeadViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseOptionViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A zone's title, or an empty gap. */
    static final class HeadViewHolder extends BaseOptionViewHolder {

        HeadViewHolder(TextView itemView) {
            super(itemView);
        }

        @Override
        public void bind(ShippingTypeItem item) {
            TextView title = (TextView) itemView;
            if ("NORMAL_HEAD".equals(item.type)) {
                title.setText(R.string.shoppingcart_normal_temperature);
            } else if ("REFRIGERATOR_HEAD".equals(item.type)) {
                title.setText(R.string.shoppingcart_refrigerator_title);
            } else if ("FREEZER_HEAD".equals(item.type)) {
                title.setText(R.string.shoppingcart_freezer_temperature);
            } else {
                // Clearing the text matters because holders are recycled; a reused holder would
                // otherwise keep an earlier zone's title.
                title.setText("");
            }
        }
    }
}
