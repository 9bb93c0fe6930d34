package com.torlanix.module.shoppingcart.ui.checksalepage

import com.torlanix.data.model.shoppingcart.v4.PromotionList
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef

/**
 * A promotion-engine promotion of the cart (view type 21, shown like the other promotions).
 */
class PromotionEngineItem(promotionList: PromotionList) : AbsPromotionListWrapper(promotionList) {

    override val promotionType: PromotionTypeDef
        get() = PromotionTypeDef.PromotionEngine

    override val itemViewType: Int
        get() = 21

    override val itemViewPadding: Int
        get() = 0
}
