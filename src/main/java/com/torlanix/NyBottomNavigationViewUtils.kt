/*
 * Keeps the bottom navigation bar in step with the page on screen. It stores the current tab id in
 * private shared preferences, maps that id back to a BottomNavigationBtn, and shows or hides the
 * bar depending on the current activity or fragment. determineNowSelectedId first writes an id for
 * the fragments it recognizes, then reads the stored value back to highlight a tab. Selection and
 * visibility both look up bottom_navigation_view through findViewById, and they do nothing when
 * the activity or the view is null.
 */
package com.torlanix

import android.app.Activity
import android.content.Context
import android.view.View
import com.torlanix.ad.TraceFragment
import com.torlanix.base.fragment.getCurrentFragmentById
import com.torlanix.base.fragment.getCurrentFragmentClassNameById
import com.torlanix.installment.InstallmentBankListFragment
import com.torlanix.memberzone.MemberProfileActivity
import com.torlanix.memberzone.MemberZoneListFragment
import com.torlanix.memberzone.v2.MemberZoneFragment
import com.torlanix.memberzone.v2.level.MemberLevelFragment
import com.torlanix.referee.specify.ProductFragment
import com.torlanix.referee.specify.RefereeSpecifyFragment
import com.torlanix.searchview.SearchPageFragment
import com.torlanix.shopapp.ShopMainFragment
import com.torlanix.views.BottomNavigationBtn
import com.torlanix.views.NyBottomNavigationView
import com.torlanix.web.MemberRightAnnouncementFragment
import com.torlanix.web.PrivacyPolicyFragment
import com.torlanix.web.action.WebActionFragment

object NyBottomNavigationViewUtils {

    /**
     * The preference file name is public, but the key for the selected id is private, so only this
     * object's methods read and write the stored tab.
     */
    const val BOTTOM_NAVIGATION_PREFERENCE = "BOTTOM_NAVIGATION_PREFERENCE"
    private const val BOTTOM_NAVIGATION_PREFERENCE_SELECTED_ID = "BOTTOM_NAVIGATION_PREFERENCE_SELECTED_ID"

    fun saveNowSelectedId(context: Context, selectedId: Int) {
        val sp = context.getSharedPreferences(BOTTOM_NAVIGATION_PREFERENCE, Context.MODE_PRIVATE)
        // commit() writes synchronously, so a getNowSelectedId call made right after this one, as
        // in determineNowSelectedId, sees the new value.
        sp.edit().putInt(BOTTOM_NAVIGATION_PREFERENCE_SELECTED_ID, selectedId).commit()
    }

    fun getNowSelectedId(context: Context): BottomNavigationBtn {
        val sp = context.getSharedPreferences(BOTTOM_NAVIGATION_PREFERENCE, Context.MODE_PRIVATE)
        // When nothing has been saved yet, the home id is returned and the when below maps it to
        // HOME.
        val id = sp.getInt(BOTTOM_NAVIGATION_PREFERENCE_SELECTED_ID, R.id.navigation_home)
        // Any stored id other than the four listed falls to HOME. For example, a saved
        // navigation_shoppingcart gives SHOPPING_CART, while a saved navigation_home gives HOME
        // through the else branch.
        return when (id) {
            R.id.navigation_search -> {
                BottomNavigationBtn.SEARCH
            }
            R.id.navigation_memberzone -> {
                BottomNavigationBtn.MEMBER_ZONE
            }
            R.id.navigation_trace -> {
                BottomNavigationBtn.TRACE
            }
            R.id.navigation_shoppingcart -> {
                BottomNavigationBtn.SHOPPING_CART
            }
            else -> {
                BottomNavigationBtn.HOME
            }
        }
    }

    fun determineNowSelectedId(activity: Activity?) {
        val nowFragment = activity?.let {
            it.getCurrentFragmentById()
        }
        // Only these four fragment types update the stored id. Any other fragment, or a null
        // activity, leaves the previously saved tab in place.
        if (nowFragment is SearchPageFragment) {
            saveNowSelectedId(activity as Context, R.id.navigation_search)
        } else if (nowFragment is ShopMainFragment) {
            // The shop main page counts as the home tab.
            saveNowSelectedId(activity as Context, R.id.navigation_home)
        } else if (nowFragment is MemberZoneFragment) {
            saveNowSelectedId(activity as Context, R.id.navigation_memberzone)
        } else if (nowFragment is TraceFragment) {
            saveNowSelectedId(activity as Context, R.id.navigation_trace)
        }

        activity?.let {
            val nyBottomNavigationView = it.findViewById<NyBottomNavigationView>(R.id.bottom_navigation_view)
            if (nyBottomNavigationView != null) {
                // The tab is read back from preferences rather than from the branch above, so an
                // unrecognized fragment still shows the last saved tab as selected.
                nyBottomNavigationView.setSelectedItem(getNowSelectedId(it))
            }
        }
    }

    /**
     * When isOpenFromShoppingCart is true, the bar is hidden whatever page is showing. Otherwise
     * the page checks below run.
     */
    fun determineIfShouldShowBottomNavigationView(activity: Activity?, isOpenFromShoppingCart: Boolean = false) {

        if (isOpenFromShoppingCart) {
            hideBottomNavigationView(activity)
            return
        }

        // The pages matched below hide the bottom navigation; every other page shows it.
        when {
            // The branches are tested in order and the first match hides the bar. These
            // comparisons match the current activity or fragment by class name against names
            // supplied by the tracking and debug modules.
            activity?.componentName?.className == TorlaNixApp.getIApplication().trackingModule?.activityClassName() ->
                hideBottomNavigationView(activity)
            activity?.componentName?.className == TorlaNixApp.getIApplication().trackingModule?.secondaryActivityClassName() ->
                hideBottomNavigationView(activity)
            activity?.getCurrentFragmentClassNameById() == TorlaNixApp.getIApplication().trackingModule?.fragmentClassName() ->
                hideBottomNavigationView(activity)
            activity?.getCurrentFragmentClassNameById() == TorlaNixApp.getIApplication().trackingModule?.secondaryFragmentClassName() ->
                hideBottomNavigationView(activity)
            activity?.getCurrentFragmentClassNameById() == TorlaNixApp.getIApplication().debugModule?.name ->
                hideBottomNavigationView(activity)
            // The `is` checks also match subclasses of the listed types. Each branch calls
            // getCurrentFragmentById again rather than reusing a single lookup.
            activity?.getCurrentFragmentById() is MemberLevelFragment ->
                hideBottomNavigationView(activity)
            activity?.getCurrentFragmentById() is MemberRightAnnouncementFragment ->
                hideBottomNavigationView(activity)
            activity?.getCurrentFragmentById() is PrivacyPolicyFragment ->
                hideBottomNavigationView(activity)
            activity?.getCurrentFragmentById() is InstallmentBankListFragment ->
                hideBottomNavigationView(activity)
            activity?.getCurrentFragmentById() is RefereeSpecifyFragment ->
                hideBottomNavigationView(activity)
            activity?.getCurrentFragmentById() is ProductFragment ->
                hideBottomNavigationView(activity)
            activity?.getCurrentFragmentById() is MemberProfileActivity ->
                hideBottomNavigationView(activity)
            activity?.getCurrentFragmentById() is MemberZoneListFragment ->
                hideBottomNavigationView(activity)
            activity?.getCurrentFragmentById() is WebActionFragment ->
                hideBottomNavigationView(activity)
            else ->
                showBottomNavigationView(activity)
        }
    }

    /**
     * GONE removes the bar from the layout, so the content can take its space, unlike INVISIBLE.
     */
    private fun hideBottomNavigationView(activity: Activity?) {
        activity?.let {
            val nyBottomNavigationView = it.findViewById<NyBottomNavigationView>(R.id.bottom_navigation_view)
            nyBottomNavigationView?.visibility = View.GONE
        }
    }

    private fun showBottomNavigationView(activity: Activity?) {
        activity?.let {
            val nyBottomNavigationView = it.findViewById<NyBottomNavigationView>(R.id.bottom_navigation_view)
            // VISIBLE restores the bar for every page not matched above, including when it was
            // hidden on an earlier page.
            nyBottomNavigationView?.visibility = View.VISIBLE
        }
    }
}
