/*
 * Shows the chosen category node from a PromotionCategoryItem as its name and count, using
 * strings_promote_promote_title, the same format the category picker uses for its rows. A tap on
 * the text hands the wrapper to the listener's onCategoryClick.
 */
package com.torlanix.module.promotion.ui.v2.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.category.ICategory;
import com.torlanix.module.promotion.ui.v2.PromoteAdapter;
import com.torlanix.module.promotion.ui.v2.wrapper.IPromoteDetailWrapper;
import com.torlanix.module.promotion.ui.v2.wrapper.PromotionCategoryItem;

/**
 * The head of the products with the chosen category and its count; a tap chooses another.
 */
public final class PromoteSalePageHeadViewHolder extends PromoteViewHolder {

    private final TextView categoryView;
    private final PromoteAdapter.Listener listener;

    public PromoteSalePageHeadViewHolder(View itemView, PromoteAdapter.Listener listener) {
        super(itemView);
        this.listener = listener;
        categoryView = itemView.findViewById(R.id.promote_sale_page_head_category);
    }

    @Override
    public void bind(IPromoteDetailWrapper item, int position) {
        final PromotionCategoryItem categoryItem = (PromotionCategoryItem) item;
        ICategory category = categoryItem.category.getCategory();
        categoryView.setText(itemView.getContext().getString(R.string.strings_promote_promote_title,
                category.getName(), category.getCount()));
        // The listener is replaced on each bind, so it captures the wrapper bound last and not a
        // recycled row's old one.
        categoryView.setOnClickListener(v -> listener.onCategoryClick(categoryItem));
    }
}
