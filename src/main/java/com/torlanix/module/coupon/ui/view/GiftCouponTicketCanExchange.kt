/*
 * Card for a coupon that can still be exchanged. It shows the button with the point cost, sends
 * button taps to an ExchangeClickListener, and puts a black star before the description.
 */
package com.torlanix.module.coupon.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.torlanix.module.coupon.R

class GiftCouponTicketCanExchange : BaseGiftCouponTicket {

    private var onClickExchangeListener: ExchangeClickListener? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun setStyle() {
        val drawable = resources.getDrawable(R.drawable.ic_star_shape_black, null)
        memberLevel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    override fun showExchangeButtonAndSetWording(exchangePointCost: Double) {
        exchangeButton.visibility = View.VISIBLE
        // toInt truncates toward zero, so a cost of 99.9 is shown as "99".
        exchangeButton.text = context.getString(
            R.string.coupon_point_exchange_list_point_exchange,
            exchangePointCost.toInt().toString()
        )
        // The listener is looked up at tap time, so it can be set before or after showCoupon;
        // while it is null, taps do nothing.
        exchangeButton.setOnClickListener {
            this@GiftCouponTicketCanExchange.onClickExchangeListener?.onClickExchange(coupon)
        }
    }

    fun setOnClickExchangeListener(listener: ExchangeClickListener) {
        this.onClickExchangeListener = listener
    }
}
