/*
 * Turns a list of ReachQtyItem rows into view holders. Each item's view type picks the layout and
 * the holder. Binding passes the raw item to the holder, which casts it to its own item class. The
 * product and rule holders take the listeners held here when they are created.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item.ReachQtyItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder.PromotionRuleViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder.ReachQtyBaseViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder.SalePageViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the reach-quantity screen: the cart's part in the promotion, a divider, the rule,
 * the products' title and the products.
 */
public final class ReachQtyAdapter extends RecyclerView.Adapter<ReachQtyBaseViewHolder> {
    /**
     * Callers fill or replace this list, and the adapter only reads it.
     */
    public List<ReachQtyItem> data = new ArrayList<>();
    /**
     * These are read only in onCreateViewHolder, so a listener set later does not reach holders
     * that already exist.
     */
    public SalePageViewHolder.SalePageListener salePageListener;
    public PromotionRuleViewHolder.PromotionListener promotionListener;

    @Override
    public int getItemViewType(int position) {
        // The item at each position decides its type, so the list alone fixes the order of the
        // screen's rows.
        return data.get(position).getViewType();
    }

    @NonNull
    @Override
    public ReachQtyBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ReachQtyItem.VIEW_TYPE_HEADER:
                return new ReachQtyPromotionViewHolder(inflater.inflate(R.layout.shoppingcart_reachqty_header, parent, false));
            case ReachQtyItem.VIEW_TYPE_RULE:
                return new PromotionRuleViewHolder(inflater.inflate(R.layout.shoppingcart_reachqty_rule, parent, false), promotionListener);
            case ReachQtyItem.VIEW_TYPE_SALE_PAGE:
                return new SalePageViewHolder(inflater.inflate(R.layout.shoppingcart_reachqty_salepage, parent, false), salePageListener);
            case ReachQtyItem.VIEW_TYPE_TITLE:
                return new StaticViewHolder(inflater.inflate(R.layout.shoppingcart_reachqty_title, parent, false));
            // Type 1, the divider, and any unknown type land here.
            default:
                return new StaticViewHolder(inflater.inflate(R.layout.shoppingcart_reachqty_divider, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ReachQtyBaseViewHolder holder, int position) {
        // Item and holder must match: a ReachQtyRuleItem (type 2) gets a PromotionRuleViewHolder,
        // whose bind casts the item back to that class.
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** The divider and the products' title: nothing to bind. */
    static final class StaticViewHolder extends ReachQtyBaseViewHolder {
        StaticViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Object obj) {
        }
    }
}
