/*
 * Holds one view holder type per adapter view type. Each holder only finds its child view and
 * keeps the listeners handed over at creation, while the data is bound later by each
 * PromotionDetailItem's bindViewHolder. Fields are package-visible so code in this package can
 * reach them.
 */
package com.torlanix.module.promotion.ui.v1;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.analytics.ItemViewCallback;
import com.torlanix.module.promotion.R;
import com.torlanix.module.promotion.ui.view.PromotionDetailFreeGiftHeader;
import com.torlanix.module.promotion.ui.view.PromotionDetailHeader;
import com.torlanix.module.promotion.ui.view.PromotionSectionHeaderView;

public final class PromotionViewHolders {

    /**
     * Holder for view type 5; it keeps no state.
     */
    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Holder for view type 6; its listener is whatever the adapter held at creation, possibly
     * null.
     */
    public static final class FooterViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        PromotionAdapter.OnPromotionItemListener listener;

        public FooterViewHolder(View itemView, PromotionAdapter.OnPromotionItemListener listener) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.promotion_footer_title);
            this.listener = listener;
        }

    }

    public static final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

        PromotionSectionHeaderView sectionHeader;
        PromotionAdapter.OnPromotionItemListener listener;
        ItemViewCallback itemListener;

        /**
         * Package-private, so only code in this package can build it; the adapter uses it for view
         * type 4.
         */
        SectionHeaderViewHolder(View itemView,
                                PromotionAdapter.OnPromotionItemListener listener,
                                ItemViewCallback itemListener) {
            super(itemView);

            sectionHeader = (PromotionSectionHeaderView) itemView.findViewById(R.id.section_header);
            this.listener = listener;
            this.itemListener = itemListener;
        }

    }

    /**
     * Wraps the AddShoppingCartView built in code for view type 3.
     */
    public static final class AddShoppingCartViewHolder extends RecyclerView.ViewHolder {

        com.torlanix.module.promotion.ui.view.AddShoppingCartView addCartView;
        ItemViewCallback itemListener;

        public AddShoppingCartViewHolder(com.torlanix.module.promotion.ui.view.AddShoppingCartView addCartView,
                                         PromotionAdapter.OnPromotionItemListener listener,
                                         ItemViewCallback itemListener) {
            super(addCartView);

            // The listener is handed straight to the view at creation rather than only stored on
            // the holder.
            addCartView.setAddShoppingCartListener(listener);

            this.addCartView = addCartView;
            this.itemListener = itemListener;
        }
    }


    /**
     * Holder for view type 1; the header view is looked up once and reused on every bind.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        PromotionDetailHeader header;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            header = (PromotionDetailHeader) itemView.findViewById(R.id.header);
        }

    }

    public static final class FreeGiftHeaderViewHolder extends RecyclerView.ViewHolder {

        PromotionDetailFreeGiftHeader header;

        /**
         * Holder for view type 2; like the cart view, it hands the listener to the header view at
         * creation.
         */
        public FreeGiftHeaderViewHolder(View itemView, PromotionAdapter.OnPromotionItemListener l) {
            super(itemView);
            header = (PromotionDetailFreeGiftHeader) itemView.findViewById(R.id.header);
            header.setOnPromoteItemClickListener(l);
        }

    }
}
