/*
 * Shows the user's coupon tabs in a single fragment and adds a coupon-history action to the
 * toolbar. The intent's destination argument, defaulting to "coupon", picks the first tab shown.
 * The history icon is tinted with the sub-theme navigation color. Tapping it opens coupon history
 * for a logged-in user; otherwise it shows a dialog.
 */
package com.torlanix.module.coupon.ui.my

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.torlanix.activity.NyBaseContentFragmentActivity
import com.torlanix.base.activity.LoginChecker
import com.torlanix.base.utils.display.CmsColorHelper
import com.torlanix.base.utils.display.StyleColors
import com.torlanix.base.utils.navigation.Navigator
import com.torlanix.base.utils.navigator.argument.CouponListArgumentProvider
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.countdown.CouponDialogUtils
import com.torlanix.drawable.DrawableUtils

/**
 * My Coupon Tab Holder.
 */
class MyCouponTabActivity : NyBaseContentFragmentActivity() {

    override fun createFragment(): Fragment {
        // The fragment acts only on "store" and "gift", so the default "coupon", or any other
        // value, leaves the first tab selected.
        val couponType = CouponListArgumentProvider(intent.extras).getDestinationOrDefault("coupon")
        return MyCouponTabFragment.newInstance(couponType)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.coupon_menu, menu)
        val item = menu.findItem(R.id.coupon_action_history)
        // This image view only holds the drawable while the tint is applied; just its drawable
        // ends up as the menu icon.
        val imageView = AppCompatImageView(this).apply {
            setImageResource(R.drawable.ic_icon_history_big)
            DrawableUtils.applyIconTint(
                this,
                CmsColorHelper.getInstance()
                    .getSubThemeColor(StyleColors.getNaviIconColor(), R.color.default_sub_theme_color),
                CmsColorHelper.getInstance()
                    .getSubThemeColor(StyleColors.getNaviIconColor(), R.color.default_sub_theme_color)
            )
        }
        item.icon = imageView.drawable
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.coupon_action_history) {
            if (LoginChecker.isLoggedIn()) {
                Navigator.openCouponHistory(this)
            } else {
                // Logged-out users get the dialog built by CouponDialogUtils for this case instead
                // of going straight to history.
                CouponDialogUtils().navigateToHistory(this).show()
            }
        }
        // The history branch falls through here too, so the superclass result is returned for
        // every item.
        return super.onOptionsItemSelected(item)
    }
}
