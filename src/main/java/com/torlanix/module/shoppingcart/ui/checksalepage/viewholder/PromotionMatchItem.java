/*
 * Describes a fixed-height section header item in the cart list that carries no data of its own.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import com.torlanix.AppInitializer;
import com.torlanix.base.modules.session.CartItem;

/**
 * 結帳頁面 - 優惠分類標題列
 *
 */
public final class PromotionMatchItem implements CartItem {
    /**
     * Fixed type code 10, returned by getViewType. PromotionNonMatchItem uses 11.
     */
    private int itemType = 10;

    @Override
    public int getViewType() {
        return this.itemType;
    }

    /**
     * Converts 14dp to pixels with the application's display metrics on each call.
     */
    @Override
    public int getValue() {
        return com.torlanix.base.utils.display.DisplayUtils.dpToPx(14f,
                AppInitializer.application.getResources().getDisplayMetrics());
    }
}
