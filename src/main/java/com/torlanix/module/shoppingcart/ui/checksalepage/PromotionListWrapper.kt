/*
 * Wraps a promotion list as a plain promotion row, and the caller picks its promotion type.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage

import com.torlanix.data.model.shoppingcart.v4.PromotionList
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef

class PromotionListWrapper(
    promotionList: PromotionList,
    override val promotionType: PromotionTypeDef
) : AbsPromotionListWrapper(promotionList) {

    /**
     * This differs from MemberPromotionListWrapper's 14, and both rows add no padding.
     */
    override val itemViewType: Int
        get() = 12

    override val itemViewPadding: Int
        get() = 0
}
