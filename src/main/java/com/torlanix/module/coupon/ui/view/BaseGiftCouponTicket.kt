/*
 * Renders one gift coupon as a card. showCoupon stores the coupon and fills the tag, title, image,
 * end-time line and description, then calls the two subclass hooks,
 * showExchangeButtonAndSetWording and setStyle. The end-time line becomes a live countdown only if
 * a CountdownManager was set before showCoupon runs. The manager then calls countdown with the
 * current time, through a weak reference to this view. The click helpers read the lateinit coupon,
 * so showCoupon must run before any tap or before setImageClickListener.
 */
package com.torlanix.module.coupon.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.torlanix.base.utils.ImageLoader
import com.torlanix.base.utils.bindView
import com.torlanix.base.utils.countdown.CountdownManager
import com.torlanix.base.utils.countdown.CountdownObserver
import com.torlanix.base.utils.date.DateUtils
import com.torlanix.base.utils.display.DisplayUtils
import com.torlanix.base.utils.navigation.Navigator
import com.torlanix.coupon.query.ECouponUtils
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.service.CouponService
import com.torlanix.module.coupon.ui.countdown.CountdownFormatter

import java.lang.ref.WeakReference
import java.util.Date

abstract class BaseGiftCouponTicket : CardView, CouponTicket, CountdownObserver {

    protected val couponTitle: TextView by bindView(R.id.gift_ticket_title)
    protected val memberLevel: TextView by bindView(R.id.gift_ticket_member_level)
    protected val exchangeButton: Button by bindView(R.id.gift_ticket_take_button)
    protected val tagText: TextView by bindView(R.id.gift_ticket_tag_text)
    protected lateinit var coupon: Coupon

    private val endTime: TextView by bindView(R.id.gift_ticket_end_time)
    private val giftImage: ImageView by bindView(R.id.gift_ticket_img)

    /**
     * Created once and reused, so unregister removes the same WeakReference instance that register
     * added.
     */
    private var weakObserver: WeakReference<CountdownObserver> = WeakReference<CountdownObserver>(this)
    private var onClickCouponListener: CouponClickListener? = null
    private var countdownManager: CountdownManager? = null
    /**
     * Holds the end instant captured when the countdown starts; countdown() formats against this
     * value, not against the coupon.
     */
    private var endTimeLong = 0L

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        View.inflate(context, R.layout.gift_ticket, this)
        // Fills the parent's width at a fixed height of 181dp.
        layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(181f, resources.displayMetrics))
        radius = DisplayUtils.dpToPx(5f, resources.displayMetrics).toFloat()
        cardElevation = DisplayUtils.dpToPx(1f, resources.displayMetrics).toFloat()
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.cms_color_white))
    }

    /**
     * Final, so subclasses change the look only through the two abstract hooks, which run after
     * the shared fields are filled.
     */
    final override fun showCoupon(coupon: Coupon) {
        this.coupon = coupon

        tagText.text = CouponService.getOfflineOnlineTag(context, coupon.isUnlimited, coupon.isPreloaded)
        couponTitle.text = coupon.storeName

        if (coupon.title != null) {
            // Prepends only the scheme, so the title is treated as a URL that begins with "//".
            ImageLoader.get(context).load("https:" + coupon.title, giftImage)
        }

        showExchangeButtonAndSetWording(coupon.discountRate)
        // Resets visibility, offset and opacity so values left on this view by earlier changes
        // don't carry over to the new coupon.
        endTime.visibility = View.VISIBLE
        endTime.translationX = 0f
        endTime.alpha = 1f
        // Drops any earlier registration before deciding again, so a coupon with a distant end
        // date stops getting ticks meant for a previous one.
        countdownManager?.unregister(weakObserver)
        // Without a manager the static date is shown, even when the end date qualifies for a
        // countdown.
        if (DateUtils.isBeforeDaysFromNow(
                this.coupon.collectEndDate.timeLong,
                1
            ) && countdownManager != null
        ) {
            this.endTimeLong = this.coupon.collectEndDate.timeLong
            countdownManager?.register(weakObserver)
            // Sets the text now, so the countdown is visible before the manager's first tick.
            endTime.text = context.getString(
                R.string.coupon_redemption_countdown,
                CountdownFormatter().format(endTimeLong, System.currentTimeMillis())
            )
            endTime.setTextColor(
                ContextCompat.getColor(context, R.color.cms_color_regularRed)
            )
        } else {
            endTime.text = context.getString(
                R.string.coupon_point_exchange_list_item_take_end_time,
                ECouponUtils.formatDate(context, Date(coupon.collectEndDate.timeLong))
            )
            endTime.setTextColor(
                ContextCompat.getColor(context, R.color.cms_color_black_40)
            )
        }

        if (coupon.description.isNullOrEmpty()) {
            // INVISIBLE keeps the row's space, so the layout doesn't shift when a coupon has no
            // description.
            memberLevel.visibility = View.INVISIBLE
        } else {
            memberLevel.visibility = View.VISIBLE
            memberLevel.text = this.coupon.description
        }

        setStyle()
    }

    /**
     * Receives coupon.discountRate; subclasses may show it as a point cost or ignore it.
     */
    abstract fun showExchangeButtonAndSetWording(exchangePointCost: Double)

    abstract fun setStyle()

    fun hideButton() {
        exchangeButton.visibility = View.INVISIBLE
    }

    /**
     * The coupon is read at tap time, so a tap reports the latest coupon shown; a tap before
     * showCoupon throws UninitializedPropertyAccessException.
     */
    open fun setOnClickCouponListener(listener: CouponClickListener) {
        this.onClickCouponListener = listener
        this.setOnClickListener { listener.onClickCoupon(coupon)
        }
    }


    /**
     * Must be called before showCoupon, which registers for ticks only when this field is
     * non-null.
     */
    fun setCountdownManager(countdownManager: CountdownManager) {
        this.countdownManager = countdownManager
    }

    /**
     * After writing the text, it unregisters once the end has passed, so the line keeps its last
     * value. For example, with endTimeLong 1000 and systemTime 1500, the text is written and then
     * ticks stop.
     */
    final override fun countdown(systemTime: Long) {
        val countdown =
            context.getString(
                R.string.coupon_redemption_countdown,
                CountdownFormatter().format(endTimeLong, systemTime)
            )
        endTime.text = countdown

        if (endTimeLong < systemTime) {
            countdownManager?.unregister(weakObserver)
        }
    }

    fun setImageClickListener() {
        // Attaches a listener only when the title is non-null, and passes the raw title, without
        // the scheme, to the picture viewer.
        if (coupon.title != null) {
            giftImage.setOnClickListener { Navigator.openLargePicture(context, coupon.title) }
        }
    }
}
