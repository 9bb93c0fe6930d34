package com.torlanix.base.views.productinfo;

import java.math.BigDecimal;

/**
 * Provides the title, prices and favorite id that ProductInfoTitleAndPriceLayout.setData reads.
 */
public interface ProductInfoData {
    String getTitle();

    BigDecimal getPrice();

    BigDecimal getSuggestPrice();

    int getFavoriteId();
}
