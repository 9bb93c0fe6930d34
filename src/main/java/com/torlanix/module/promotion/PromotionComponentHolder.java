package com.torlanix.module.promotion;

import com.torlanix.module.promotion.listener.PromotionListProvider;

/**
 * Keeps the promotion module's component, which PromotionModule.start() creates; the module's
 * screens build their components from it.
 */
public final class PromotionComponentHolder {

    private static final PromotionComponentHolder instance = new PromotionComponentHolder();

    public PromotionListProvider component;

    public static PromotionComponentHolder getInstance() {
        return instance;
    }
}
