/*
 * Header CartItem whose only contents are view type 11 and a 14dp value converted to pixels from
 * application display metrics; it differs from PromotionMatchItem only in that type.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import com.torlanix.AppInitializer;
import com.torlanix.base.modules.session.CartItem;

/**
 * 結帳頁面 - 優惠分類小標
 *
 */
public final class PromotionNonMatchItem implements CartItem {
    private int itemType = 11;

    @Override
    public int getViewType() {
        return this.itemType;
    }

    @Override
    public int getValue() {
        return com.torlanix.base.utils.display.DisplayUtils.dpToPx(14f,
                AppInitializer.application.getResources().getDisplayMetrics());
    }
}
