/*
 * A styled Button for a shop coupon's detail screen that shows whether the coupon can be used yet.
 * setCouponRemainStatus compares the current time with the coupon's use_start_date. It then takes
 * one of two paths. In the enabled path the button gets a red rounded background and the click
 * listener. In the disabled path it gets a grey background, no clicks and countdown text. Both
 * paths build a new background from baseBackgroundSetting.
 */
package com.torlanix.module.coupon.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import androidx.annotation.StringRes
import com.torlanix.TorlaNixApp
import com.torlanix.R
import com.torlanix.base.utils.date.DateUtils
import com.torlanix.base.utils.display.CmsColorHelper
import com.torlanix.base.utils.display.DisplayUtils
import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.module.coupon.CouponHelper
import java.text.ParseException

class ShopCouponDetailBottomButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : Button(context, attrs, defStyleAttr) {
    fun setCouponRemainStatus(item: PhpCouponItem, listener: View.OnClickListener) {
        try {
            // Whole days from today's midnight to the start date. For example, a start two
            // calendar days ahead gives 2, and a start later today gives 0.
            val couponRemainDay = DateUtils.daysBetween(DateUtils.truncateToDay(System.currentTimeMillis()), DateUtils.parseDate(item.coupon.use_start_date))
            // The comparison uses the minute-truncated current time against the full start
            // date-time, so the button enables from the start minute on.
            if (DateUtils.truncateToMinute(System.currentTimeMillis()) >= DateUtils.parseDateTime(item.coupon.use_start_date)) {
                setButtonEnable(R.string.btn_coupon_use, listener)
                return
            }

            // Not usable yet: show how many days remain until the start date
            if (couponRemainDay > 0) {
                setButtonDisable(context.getString(R.string.location_wizard_coupon_remain_day, couponRemainDay.toInt()))
            } else if (couponRemainDay == 0) {
                setButtonDisable(R.string.location_wizard_coupon_soon_use)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    private fun setButtonEnable(@StringRes text: Int, listener: View.OnClickListener) {
        val backgroundDrawable = baseBackgroundSetting
        // The fill colour comes from CmsColorHelper's red, given the literal colour as its
        // argument.
        backgroundDrawable.setColor(CmsColorHelper.getInstance().getRedColor(Color.parseColor("#ff5353")))
        background = backgroundDrawable
        setText(text)
        isEnabled = true
        setOnClickListener(listener)
    }

    fun setButtonDisable(@StringRes text: Int) {
        val string = context.getString(text)
        setButtonDisable(string)
    }
    private fun setButtonDisable(text: String) {
        val backgroundDrawable = baseBackgroundSetting
        backgroundDrawable.setColor(CmsColorHelper.getInstance().getBlack865Color(Color.parseColor("#cccccc")))
        background = backgroundDrawable
        isEnabled = false
        setText(text)
    }

    /**
     * Each read creates a new drawable, so setColor on one never changes a background already set.
     * It has a 5dp corner radius and a 320×44dp size, measured with the application context's
     * display metrics.
     */
    val baseBackgroundSetting: GradientDrawable
        get() {
            val displayMetrics = TorlaNixApp.getAppContext().resources.displayMetrics
            val drawable = GradientDrawable()
            drawable.cornerRadius = DisplayUtils.dpToPx(5f, displayMetrics).toFloat()
            drawable.setSize(DisplayUtils.dpToPx(320f, displayMetrics), DisplayUtils.dpToPx(44f, displayMetrics))
            return drawable
        }

    companion object {
        /**
         * The result depends only on the coupon's serial_number_origin_type, which is passed to
         * CouponHelper.
         */
        fun isCodeTypeTorlaNix(item: PhpCouponItem): Boolean {
            return CouponHelper.isCodeTypeTorlaNix(item.coupon.serial_number_origin_type)
        }
    }
}
