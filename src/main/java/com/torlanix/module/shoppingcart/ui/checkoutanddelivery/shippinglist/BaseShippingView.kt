package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shippinglist

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.torlanix.data.model.shoppingcart.v4.ShopShippingTypeDisplaySettingDetail
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.ShippingTypeItem

/**
 * One row of the shipping list: a shipping type at its position, with the shop's display tags,
 * and the listener its taps go to.
 */
abstract class BaseShippingView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    abstract fun setupData(i: Int, wrapper: ShippingTypeItem, shipping: List<ShopShippingTypeDisplaySettingDetail>?)

    abstract fun setOnCheckRadioClickListener(listener: OnShippingViewItemClickListener?)
}
