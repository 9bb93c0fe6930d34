package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.checkoutlist

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.torlanix.data.model.shoppingcart.v4.ShopPayTypeDisplaySettingDetail
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.PayTypeItem

/**
 * One row of the pay type list: a pay type at its position, with the shop's display tags.
 */
abstract class BaseCheckoutView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    abstract fun setupData(i: Int, wrapper: PayTypeItem, pay: List<ShopPayTypeDisplaySettingDetail>?)
}
