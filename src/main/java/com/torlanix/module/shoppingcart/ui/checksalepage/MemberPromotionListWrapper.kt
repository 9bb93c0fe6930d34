/*
 * Wraps a promotion list as a member promotion row with fixed layout values.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage

import com.torlanix.data.model.shoppingcart.v4.PromotionList
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef

class MemberPromotionListWrapper(
    promotionList: PromotionList,
    override val promotionType: PromotionTypeDef
) : AbsPromotionListWrapper(promotionList) {

    /**
     * Returns 14 where PromotionListWrapper returns 12, so the two row kinds stay distinct.
     */
    override val itemViewType: Int
        get() = 14

    override val itemViewPadding: Int
        get() = 0
}
