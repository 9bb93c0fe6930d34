/*
 * Shows one gift coupon as a fixed-height white card. `bind` fills in the tag, store name, image,
 * take button, a time line and an optional description. The time line shows either a live
 * countdown or a static date in a muted color. The live countdown is used only when
 * `setCountdownManager` was called before `bind` and the coupon's `useStartDate` time passes the
 * one-day check. While registered, the manager calls `countdown`, which rewrites the text and
 * unregisters once that time has passed.
 */
package com.torlanix.module.coupon.ui.my.gift

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.torlanix.base.utils.ImageLoader
import com.torlanix.base.utils.bindView
import com.torlanix.base.utils.countdown.CountdownObserver
import com.torlanix.base.utils.countdown.CountdownManager
import com.torlanix.base.utils.date.DateUtils
import com.torlanix.base.utils.display.DisplayUtils
import com.torlanix.base.utils.navigation.Navigator
import com.torlanix.coupon.query.ECouponUtils
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.service.CouponService
import com.torlanix.module.coupon.ui.countdown.CountdownFormatter
import com.torlanix.module.coupon.ui.view.CouponBinder
import com.torlanix.module.coupon.ui.view.CouponClickListener
import java.lang.ref.WeakReference
import java.util.Date

class MyGiftCouponTicket @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr), CountdownObserver, CouponBinder {

    val exchangeButton: Button by bindView(R.id.gift_ticket_take_button)
    private val couponTitle: TextView by bindView(R.id.gift_ticket_title)
    private val endTime: TextView by bindView(R.id.gift_ticket_end_time)
    private val tagText: TextView by bindView(R.id.gift_ticket_tag_text)
    private val memberLevel: TextView by bindView(R.id.gift_ticket_member_level)
    private var onClickCouponListener: CouponClickListener? = null
    /**
     * Set only by `bind`, so the click handlers and `ImageClickListener` must not run before the
     * first `bind`, or reading this throws.
     */
    lateinit var coupon: Coupon
    val giftImage: ImageView by bindView(R.id.gift_ticket_img)

    private var countdownManager: CountdownManager? = null
    /**
     * Countdown target in milliseconds, copied from `coupon.useStartDate` when the live branch is
     * chosen. It stays 0 until then.
     */
    private var endTimeLong: Long = 0

    /**
     * Created once and reused, so each `unregister` passes the same object that an earlier
     * `register` passed.
     */
    private var weakObserver = WeakReference<CountdownObserver>(this)

    init {
        inflate(context, R.layout.gift_ticket, this)

        // Card height is 181 dp converted to pixels for the current screen density.
        val height = run {
            val dp = 181f
            val displayMetrics = this.resources.displayMetrics
            DisplayUtils.dpToPx(dp, displayMetrics)
        }
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )

        radius =
            DisplayUtils.dpToPx(5f, this.resources.displayMetrics).toFloat()
        cardElevation =
            DisplayUtils.dpToPx(1f, this.resources.displayMetrics).toFloat()
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.cms_color_white))
    }

    /**
     * Reads `ticket.coupon` when clicked, so the coupon is whichever one was bound last.
     */
    internal class ImageClickListener(private val ticket: MyGiftCouponTicket) : View.OnClickListener {
        override fun onClick(v: View) {
            Navigator.openLargePicture(ticket.context, ticket.coupon.title)
        }
    }

    override fun bind(coupon: Coupon) {

        this.coupon = coupon
        tagText.text = CouponService.getOfflineOnlineTag(
            context,
            coupon.isUnlimited,
            coupon.isPreloaded
        )
        couponTitle.text = coupon.storeName

        coupon.title?.let { url ->
            ImageLoader.with(context).load("https:$url", giftImage)
        }

        // Visibility, translation and alpha are reset on every bind, so a card bound again starts
        // fully shown wherever those values were left.
        exchangeButton.apply {
            visibility = View.VISIBLE
            translationX = 0f
            alpha = 1f
            setBackgroundResource(R.drawable.bg_coupon_list_item_go_to_coupon_activity)
            setTextColor(ContextCompat.getColor(context, R.color.cms_color_regularRed))
            text = context.getString(R.string.my_coupon_take_gift_products)
            // Uses the `coupon` property at click time rather than the argument, so it matches the
            // latest bind.
            setOnClickListener {
                Navigator.openCouponDetailDescription(
                    context,
                    this@MyGiftCouponTicket.coupon.totalCount,
                    this@MyGiftCouponTicket.coupon.extraId,
                    "arg_from_my_gift_coupon"
                )
            }
        }

        endTime.apply {
            visibility = View.VISIBLE
            translationX = 0f
            alpha = 1f

            // Drops any registration from an earlier bind, so a rebound card stops ticking for its
            // previous coupon before the new branch is chosen.
            countdownManager?.unregister(weakObserver)

            // A live countdown is shown only when the use end is within one day and a manager
            // has been set. Otherwise a static date in muted color is shown.
            if (DateUtils.isBeforeDaysFromNow(
                    coupon.useStartDate.timeLong,
                    1
                ) && countdownManager != null
            ) {
                // The target is set before registering, so the first tick formats against this
                // coupon's time.
                endTimeLong = coupon.useStartDate.timeLong
                countdownManager?.register(weakObserver)
                val useCountdownMessage =
                    CountdownFormatter().format(endTimeLong, System.currentTimeMillis())

                text = context.getString(
                    R.string.coupon_list_item_use_end_time,
                    useCountdownMessage
                )

                setTextColor(ContextCompat.getColor(context, R.color.cms_color_regularRed))
            } else {
                val dateString =
                    ECouponUtils.formatDate(context, Date(coupon.useStartDate.timeLong))
                text = context.getString(
                    R.string.coupon_list_item_use_end_time,
                    dateString
                )
                setTextColor(ContextCompat.getColor(context, R.color.cms_color_black_40))
            }
        }

        // `INVISIBLE` keeps the row's space in the layout, so the card's height stays the same
        // whether or not a description exists.
        if (coupon.description.isNullOrEmpty()) {
            memberLevel.visibility = View.INVISIBLE
        } else {
            memberLevel.visibility = View.VISIBLE
            memberLevel.text = this.coupon.description

            val drawable =
                this.resources.getDrawable(R.drawable.ic_star_shape_black, null)
            memberLevel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
    }

    override fun setOnClickCouponListener(listener: CouponClickListener) {
        onClickCouponListener = listener
        // Replaces any click listener set earlier on the card. `coupon` is read when the click
        // happens, so it needs a prior `bind`.
        setOnClickListener {
            listener.onClickCoupon(coupon)
        }
    }

    /**
     * Has no effect on the current text until the next `bind`, because only `bind` decides whether
     * to register.
     */
    fun setCountdownManager(countdownManager: CountdownManager) {
        this.countdownManager = countdownManager
    }

    override fun countdown(systemTime: Long) {
        val remainTxt =
            CountdownFormatter().format(endTimeLong, systemTime)
        endTime.text = context.getString(R.string.coupon_list_item_use_end_time, remainTxt)

        // The comparison is strict. When `systemTime` equals the target, the text is updated once
        // more and the card stays registered until a later tick.
        if (endTimeLong < systemTime) {
            countdownManager?.unregister(weakObserver)
        }
    }
}
