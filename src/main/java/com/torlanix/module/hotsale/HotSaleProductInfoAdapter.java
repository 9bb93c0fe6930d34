/*
 * Wraps a HotSaleData so product-info layouts can read its title, price and suggested price, with
 * the sale page id serving as the favorite id. The package-private product field also lets the
 * rank view holder read the picture URL directly.
 */
package com.torlanix.module.hotsale;

import com.torlanix.base.views.productinfo.ProductInfoData;
import com.torlanix.data.bff.hotsale.HotSaleData;

import java.math.BigDecimal;

public class HotSaleProductInfoAdapter implements ProductInfoData {

    HotSaleData product;

    public HotSaleProductInfoAdapter(HotSaleData productData) {
        product = productData;
    }

    @Override
    public final String getTitle() {
        return product.getSalePageTitle();
    }

    @Override
    public final BigDecimal getPrice() {
        return product.getPrice();
    }

    @Override
    public final BigDecimal getSuggestPrice() {
        return product.getSuggestPrice();
    }

    @Override
    public final int getFavoriteId() {
        return product.getSalePageId();
    }
}
