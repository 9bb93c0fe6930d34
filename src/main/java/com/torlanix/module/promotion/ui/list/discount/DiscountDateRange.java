package com.torlanix.module.promotion.ui.list.discount;

/**
 * A row of the promotion list: something that runs from a start to an end time (ms).
 */
public interface DiscountDateRange {

    long getStartTime();

    long getEndTime();
}
