/*
 * A gift coupon ticket for a member short of points. It puts a black star beside the member level
 * and shows the point cost on a greyed exchange button.
 */
package com.torlanix.module.coupon.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.torlanix.module.coupon.R

/**
 * Ticket whose button shows the point cost the member cannot yet pay; the button takes no taps.
 */
class GiftCouponTicketNotEnoughPoint : BaseGiftCouponTicket {

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setStyle() {
        // A null theme loads the drawable without resolving any theme attributes.
        val drawable = resources.getDrawable(R.drawable.ic_star_shape_black, null)
        memberLevel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    override fun showExchangeButtonAndSetWording(exchangePointCost: Double) {
        exchangeButton.visibility = View.VISIBLE
        exchangeButton.setBackgroundResource(R.drawable.coupon_invalid_btn_bg)
        // The cost is truncated with toInt before formatting, so 150.9 points is shown as 150.
        exchangeButton.text = context.getString(
            R.string.coupon_point_exchange_list_point_exchange,
            exchangePointCost.toInt().toString()
        )
        // The button stays visible with the cost on it but is disabled.
        exchangeButton.isEnabled = false
    }
}
