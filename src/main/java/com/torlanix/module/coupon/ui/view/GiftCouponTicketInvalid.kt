/*
 * Card for a coupon that can no longer be taken. It greys out the tag, title and description,
 * swaps the star for a faded one, and shows the button with an invalid background and fixed
 * redeemed wording. It attaches no handler to the button.
 */
package com.torlanix.module.coupon.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.torlanix.module.coupon.R

class GiftCouponTicketInvalid : BaseGiftCouponTicket {

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Runs last in showCoupon, so these colours and icon replace whatever the layout and the
     * earlier steps set.
     */
    override fun setStyle() {
        tagText.setBackgroundResource(R.drawable.bg_coupon_offline_tag_invalid)
        tagText.setTextColor(ContextCompat.getColor(context, R.color.cms_color_white))
        couponTitle.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.cms_color_black_40
            )
        )
        memberLevel.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.cms_color_black_40
            )
        )
        memberLevel.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.cms_color_black_40
            )
        )
        val drawable = resources.getDrawable(R.drawable.ic_star_shape_black_40, null)
        memberLevel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    /**
     * Ignores the cost and keeps the button visible as a status label rather than an action.
     */
    override fun showExchangeButtonAndSetWording(exchangePointCost: Double) {
        exchangeButton.visibility = View.VISIBLE
        exchangeButton.setBackgroundResource(R.drawable.coupon_invalid_btn_bg)
        exchangeButton.text = context.getString(R.string.all_coupon_redeemed)
    }
}
