/*
 * Supplies a PromotionListComponent.Builder2, and the nested ListFactory creates provider
 * instances.
 */
package com.torlanix.module.promotion.listener;

import com.torlanix.module.promotion.ui.list.PromotionListComponent;

public interface PromotionListProvider {

    interface ListFactory {
        PromotionListProvider create();
    }

    PromotionListComponent.Builder2 getFactory();
}
