/*
 * Binds each SalePageList in salePageList to one row inflated from the reach-quantity product
 * layout. It loads the picture through ImageLoader and fills in the title and quantity. The list
 * is read fresh on every bind and count, with one row per entry.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart's items that take part in a reach-quantity promotion, in a sideways strip: picture,
 * title and quantity.
 */
public final class ReachQtySalePageAdapter extends RecyclerView.Adapter<ReachQtySalePageAdapter.ViewHolder> {
    /**
     * Callers fill or replace this list; as usual with RecyclerView, the rows change only after a
     * notify call.
     */
    public List<SalePageList> salePageList = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shoppingcart_reachqty_salepage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SalePageList salePage = salePageList.get(position);
        ImageLoader.getInstance(holder.itemView.getContext()).load(salePage.getPicUrl(), holder.picture);
        holder.title.setText(salePage.getTitle());
        // The quantity goes in as text, e.g. qty 3 becomes the argument "3" of the quantity
        // string.
        holder.qty.setText(holder.itemView.getContext().getString(R.string.shoppingcart_salepage_qty_num,
                String.valueOf(salePage.getQty())));
    }

    @Override
    public int getItemCount() {
        return salePageList.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView title;
        final TextView qty;

        ViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.shoppingcart_reachqty_salepage_pic);
            title = itemView.findViewById(R.id.shoppingcart_reachqty_salepage_title);
            // In this row, the layout's price text view holds the quantity.
            qty = itemView.findViewById(R.id.shoppingcart_reachqty_salepage_price);
        }
    }
}
