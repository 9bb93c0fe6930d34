/*
 * Fills the ActivityB module. The "more" view reports the whole item to the PromotionListener. The
 * list is rebuilt on each bind with one inflated TextView row per promotion, and a tap on a row
 * reports the item with that row's index.
 */
package com.torlanix.cms.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlanix.R;
import com.torlanix.cms.CmsAdapter;
import com.torlanix.cms.item.CmsItemPromotion;
import com.torlanix.cms.item.ICmsItem;
import com.torlanix.data.model.cms.model.data.CmsPromotion;

import java.util.List;

/**
 * ActivityB module: the running promotions, one row each, under a "more" link to the promotion
 * list.
 */
public final class PromotionViewHolder extends CmsViewHolder {

    private final CmsAdapter.PromotionListener promotionListener;
    private final TextView moreView;
    private final LinearLayout listView;

    public PromotionViewHolder(@NonNull View itemView, CmsAdapter.PromotionListener promotionListener) {
        super(itemView);
        this.promotionListener = promotionListener;
        moreView = itemView.findViewById(R.id.cms_promotion_more);
        listView = itemView.findViewById(R.id.cms_promotion_list);
    }

    @Override
    public void bind(ICmsItem item) {
        final CmsItemPromotion promotionItem = (CmsItemPromotion) item;
        moreView.setOnClickListener(v -> promotionListener.onPromotionClick(promotionItem));

        // The old rows are removed first, because a recycled holder still holds the rows it showed
        // before; without this, the lists of successive binds would pile up.
        listView.removeAllViews();
        List<CmsPromotion> promotions = promotionItem.data.getCmsPromotionList();
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        for (int i = 0; i < promotions.size(); i++) {
            // A final copy of i for the click lambda. For example, the third row reports position
            // 2, its index in promotions.
            final int position = i;
            // Inflating against listView with attachToRoot false gives the row the list's layout
            // params without adding it; addView below adds it once.
            TextView row = (TextView) inflater.inflate(R.layout.cms_promotion_item, listView, false);
            row.setText(promotions.get(i).getName());
            // Show-only promotions are listed but do not open.
            if (!promotions.get(i).isShowOnly()) {
                // Show-only rows get no listener, so they stay unclickable even in a recycled
                // holder, as all rows are new.
                row.setOnClickListener(v -> promotionListener.onPromotionItemClick(promotionItem, position));
            }
            listView.addView(row);
        }
    }
}
