/*
 * Turns a promotion discount response into list rows, keeping only the promotions that count as
 * running at the moment the builder was created.
 */
package com.torlanix.module.promotion.ui.list;

import com.torlanix.data.model.promotion.discount.PromotionDiscount;
import com.torlanix.data.model.promotion.discount.PromotionDiscountItem;
import com.torlanix.data.model.promotion.helper.PromotionDiscountUtils;
import com.torlanix.module.promotion.ui.list.discount.DiscountDateRange;
import com.torlanix.module.promotion.ui.list.discount.DiscountItemDateRange;

import java.util.ArrayList;
import java.util.List;

public final class PromotionDiscountListBuilder {

    /**
     * Captured once in the constructor, so every item in one response is tested against the same
     * instant even if the loop spans a clock tick.
     */
    private long createdTime;
    private PromotionDiscount discount;

    public PromotionDiscountListBuilder(PromotionDiscount discount) {
        this.createdTime = System.currentTimeMillis();
        this.discount = discount;
    }

    public final ArrayList<DiscountDateRange> getPromotions() {
        // getData() must be non-null here; the list fragment calls the builder only after checking
        // it.
        List<PromotionDiscountItem> promotions = this.discount.getData().getPromotionList();
        ArrayList<DiscountDateRange> list = new ArrayList<>();
        for (PromotionDiscountItem item : promotions) {
            // 判断优惠活动是否有排程（开始时间大于当前时间）或已结束
            if (this.isStarted(item.getStartDateTime().getTimeLong())
                && !this.isEnded(item.getEndDateTime().getTimeLong())) {
                list.add(new DiscountItemDateRange(item));
            }
        }

        return list;
    }

    private boolean isStarted(long startTime) {
        return PromotionDiscountUtils.isPromoteStart(this.createdTime, startTime);
    }

    private boolean isEnded(long endTime) {
        return PromotionDiscountUtils.isPromoteEnd(this.createdTime, endTime);
    }
}
