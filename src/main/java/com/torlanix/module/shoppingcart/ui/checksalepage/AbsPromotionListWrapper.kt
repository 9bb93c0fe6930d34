package com.torlanix.module.shoppingcart.ui.checksalepage

import com.torlanix.base.modules.session.CartItem
import com.torlanix.data.model.shoppingcart.v4.PromotionList
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef

/**
 * A promotion row of the cart: the cart's promotion and the kind it is shown as. Subclasses pick
 * the row's view type and top padding.
 */
abstract class AbsPromotionListWrapper(@JvmField val promotion: PromotionList) : CartItem {

    abstract val promotionType: PromotionTypeDef

    abstract val itemViewType: Int

    abstract val itemViewPadding: Int

    override fun getViewType(): Int = itemViewType

    override fun getValue(): Int = itemViewPadding
}
