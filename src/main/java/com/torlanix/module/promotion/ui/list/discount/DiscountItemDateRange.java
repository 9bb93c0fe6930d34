/*
 * Adapts a promotion discount item to the date-range interface by reading its start and end
 * date-times as long values on every call, with nothing cached.
 */
package com.torlanix.module.promotion.ui.list.discount;

import com.torlanix.data.model.promotion.discount.PromotionDiscountItem;

public final class DiscountItemDateRange implements DiscountDateRange {

    public PromotionDiscountItem item;

    public DiscountItemDateRange(PromotionDiscountItem item) {
        this.item = item;
    }

    @Override
    public final long getStartTime() {
        return item.getStartDateTime().getTimeLong();
    }

    @Override
    public final long getEndTime() {
        return item.getEndDateTime().getTimeLong();
    }
}
