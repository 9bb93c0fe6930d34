/*
 * Hosts the coupon screen and picks its fragment from an app-wide flag: the history fragment gets
 * the intent's destination, and the plain list fragment gets nothing. The activity also adds a
 * history action to the menu, tinted with the navigation icon sub-theme color. Tapping that action
 * opens coupon history at once for logged-in users. Other users see the login prompt from
 * CouponDialogUtils.
 */
package com.torlanix.module.coupon.ui.list

import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment

import com.torlanix.drawable.DrawableUtils
import com.torlanix.activity.NyBaseContentFragmentActivity
import com.torlanix.base.activity.LoginChecker
import com.torlanix.base.config.AppInfoProvider
import com.torlanix.base.utils.display.CmsColorHelper
import com.torlanix.base.utils.display.StyleColors
import com.torlanix.base.utils.navigation.Navigator
import com.torlanix.base.utils.navigator.argument.CouponListArgumentProvider
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.countdown.CouponDialogUtils

class CouponListActivity : NyBaseContentFragmentActivity() {

    override fun createFragment(): Fragment {
        val extras = intent.extras
        val argumentProvider = CouponListArgumentProvider(extras)
        // The destination is used only when the history fragment is chosen below.
        val destination = argumentProvider.destination

        if (AppInfoProvider.getInstance().isCouponHistoryEnabled) {
            return CouponHistoryFragment.newInstance(destination)
        }
        return CouponListFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.coupon_menu, menu)
        val item = menu.findItem(R.id.coupon_action_history)

        // This image view only loads and tints the drawable. It is never attached to a layout, and
        // only its drawable ends up on the menu item.
        val mSpikeCouponActionHistory = AppCompatImageView(this)
        mSpikeCouponActionHistory.setImageResource(R.drawable.ic_icon_history_big)
        // The same color is passed for both states, so the icon keeps one tint whatever its state.
        DrawableUtils.applyColorStates(
                mSpikeCouponActionHistory,
                CmsColorHelper.getInstance().getSubThemeColor(StyleColors.getNaviIconColor(), R.color.default_sub_theme_color),
                CmsColorHelper.getInstance().getSubThemeColor(StyleColors.getNaviIconColor(), R.color.default_sub_theme_color)
        )
        // coupon_menu must define coupon_action_history, since a null item here would throw.
        item.icon = mSpikeCouponActionHistory.drawable
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.coupon_action_history) {
            if (LoginChecker.isLoggedIn()) {
                Navigator.openCouponHistory(this)
            } else {
                // A new dialog is built and shown on each tap while the user is logged out.
                CouponDialogUtils().navigateToHistory(this).show()
            }
        }
        // Every item, the history action included, is still passed on to the superclass.
        return super.onOptionsItemSelected(item)
    }
}
