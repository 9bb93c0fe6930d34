package com.torlanix.module.promotion.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.data.model.promotion.FreeGift;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.module.promotion.ui.v1.PromotionAdapter;

/**
 * The head of a free-gift promotion's (v1) detail: its title, dates, notes and the grid of its
 * gifts; a gift opens its own detail.
 */
public class PromotionDetailFreeGiftHeader extends PromotionDetailHeader {

    private PromotionAdapter.OnPromotionItemListener listener;

    public PromotionDetailFreeGiftHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPromoteItemClickListener(PromotionAdapter.OnPromotionItemListener listener) {
        this.listener = listener;
    }

    /** The gift at position of the promotion's gifts, in the order the grid shows them (by price). */
    public void onFreeGiftItemClick(PromotionDetail item, int position) {
        FreeGift gift = (FreeGift) ((android.widget.GridView) findViewById(
                com.torlanix.R.id.promotion_detail_freegift_header_grid)).getAdapter().getItem(position);
        Navigator.openPromotionFreeGiftDetail(getContext(), gift.SalePageId);
    }
}
