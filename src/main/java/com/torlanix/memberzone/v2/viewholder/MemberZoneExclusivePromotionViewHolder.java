/*
 * Binds the member zone's exclusive promotion row. The count text comes from the item's promotion
 * discount data, and a tap opens the promotion list screen.
 */
package com.torlanix.memberzone.v2.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;
import com.torlanix.memberzone.v2.item.MemberZoneExclusivePromotionItem;

/**
 * The member zone row of promotions reserved for the member's level: how many there are, and a tap
 * opens the promotion list.
 */
public class MemberZoneExclusivePromotionViewHolder extends BaseViewHolder {
    private final TextView countText;

    public MemberZoneExclusivePromotionViewHolder(View itemView) {
        super(itemView);
        countText = itemView.findViewById(R.id.memberzone_exclusive_promotion_count);
    }

    @Override
    public void bind(Object item, int position) {
        PromotionDiscount promotionDiscount = ((MemberZoneExclusivePromotionItem) item).promotionDiscount;
        // A missing discount or missing data shows a count of 0 instead of throwing.
        int count = promotionDiscount != null && promotionDiscount.getData() != null
                ? promotionDiscount.getData().getPromotionCount() : 0;
        countText.setText(itemView.getContext().getString(R.string.memberzone_exclusive_promotion_count, count));
        // The listener is set again on each bind, replacing the one left from the row's previous
        // item.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.createPromotionList().attach(v.getContext());
            }
        });
    }
}
