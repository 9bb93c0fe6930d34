/*
 * Draws the sidebar's top row of four tappable items (coupon, discount, announcement and history)
 * and forwards taps to an optional listener. onFinishInflate must run first, because it fills the
 * lateinit views, attaches "N" badges to the coupon and announcement items, and sets each item's
 * icon and label. After that, bind shows or clears those two badges from a TopAreaInterface, and
 * onClick maps the tapped view to one listener callback.
 */
package com.torlanix.sidebar.newsidebar

import com.torlanix.R

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torlanix.base.utils.display.setIconTypeFace
import com.torlanix.sidebar.models.TopAreaInterface
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

class SidebarTopAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * These are set only in onFinishInflate, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var coupon: View
    private lateinit var couponBadge: Badge

    private lateinit var discount: View

    private lateinit var announce: View
    private lateinit var announceBadge: Badge

    private lateinit var history: View

    /**
     * When this is null, taps are ignored.
     */
    var onTopAreaClickListener: OnTopAreaClickListener? = null

    /**
     * Runs after the XML children are inflated, so findViewById can reach them here, and each item
     * uses this view as its click listener.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        coupon = findViewById<View>(R.id.sidebar_top_area_coupon).let {
            it.setOnClickListener(this)
            // The badge starts with the text "N", so it shows until bind says otherwise.
            couponBadge = QBadgeView(it.context).bindTarget(it).setGravityOffset(20F, 9F, true).setShowShadow(false).setBadgeText("N")
            it
        }
        discount = findViewById<View>(R.id.sidebar_top_area_discount).let {
            it.setOnClickListener(this)
            it
        }
        announce = findViewById<View>(R.id.sidebar_top_area_announce).let {
            it.setOnClickListener(this)
            announceBadge = QBadgeView(it.context).bindTarget(it).setGravityOffset(20F, 9F, true).setShowShadow(false).setBadgeText("N")
            it
        }
        history = findViewById<View>(R.id.sidebar_top_area_history).let {
            it.setOnClickListener(this)
            it
        }
        // All four items use the same child ids, so each lookup is scoped to its own item view.
        val couponIconTxt = coupon.findViewById<TextView>(R.id.sidebar_top_area_item_icon)
        val couponTxt = coupon.findViewById<TextView>(R.id.sidebar_top_area_item_text)
        couponIconTxt.text = context.getText(R.string.icon_my_coupon)
        couponTxt.text = context.getText(R.string.sidebar_item_ecoupon_v2)
        setIconTypeFace(couponIconTxt)

        val discountIconTxt = discount.findViewById<TextView>(R.id.sidebar_top_area_item_icon)
        val discountTxt = discount.findViewById<TextView>(R.id.sidebar_top_area_item_text)
        discountIconTxt.text = context.getText(R.string.icon_discount_event)
        discountTxt.text = context.getText(R.string.sidebar_item_promotion_v2)
        setIconTypeFace(discountIconTxt)

        val announceIconTxt = announce.findViewById<TextView>(R.id.sidebar_top_area_item_icon)
        val announceTxt = announce.findViewById<TextView>(R.id.sidebar_top_area_item_text)
        announceIconTxt.text = context.getText(R.string.icon_announce)
        announceTxt.text = context.getText(R.string.sidebar_item_announce_v2)
        setIconTypeFace(announceIconTxt)

        val historyIconTxt = history.findViewById<TextView>(R.id.sidebar_top_area_item_icon)
        val historyTxt = history.findViewById<TextView>(R.id.sidebar_top_area_item_text)
        historyIconTxt.text = context.getText(R.string.icon_record)
        historyTxt.text = context.getText(R.string.sidebar_item_history)
        setIconTypeFace(historyIconTxt)
    }

    /**
     * Shows "N" when isShow is true; otherwise it passes null, which clears the text.
     */
    private fun updateBadge(badge: Badge, isShow: Boolean) {
        if (isShow) {
            badge.setBadgeText("N")
        } else {
            badge.setBadgeText(null)
        }
    }

    /**
     * Shows the e-coupon and announcement badges of the top area row.
     */
    fun bind(item: TopAreaInterface) {
        // Calling bind before inflation finishes fails, because the badges are lateinit.
        updateBadge(couponBadge, item.isCouponBadgeShow)
        updateBadge(announceBadge, item.isAnnounceBadgeShow)
    }

    /**
     * v is compared with the four stored views, and any other view, or a missing listener, does
     * nothing.
     */
    override fun onClick(v: View?) {
        onTopAreaClickListener?.let {
            when (v) {
                coupon -> it.onCouponClick()
                discount -> it.onDiscountClick()
                announce -> it.onAnnounceClick()
                history -> it.onHistoryClick()
            }
        }
    }

    /**
     * Implemented by the owner of this view, and one callback fires for each tap on an item.
     */
    interface OnTopAreaClickListener {
        fun onCouponClick()

        fun onDiscountClick()

        fun onAnnounceClick()

        fun onHistoryClick()
    }
}
