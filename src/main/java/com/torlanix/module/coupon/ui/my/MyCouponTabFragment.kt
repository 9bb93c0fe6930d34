/*
 * Builds a pager of coupon-list tabs: e-coupons, gift e-coupons and, when app config enables it,
 * store coupons. onCreateView builds tab descriptors, hands them to a pager adapter and binds the
 * pager to the sliding tab strip. It then picks the starting tab from the "des" argument that
 * newInstance stores. Page selections log an analytics screen view, but only once
 * onViewStateRestored has set a flag. onResume logs the current tab, and the page listener is
 * removed in onDestroyView.
 */
package com.torlanix.module.coupon.ui.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.viewpager.widget.ViewPager
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.base.config.AppInfoProvider
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import com.torlanix.base.views.toolbartab.SlidingTabLayout
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.list.store.StoreCouponListFragment
import java.util.ArrayList

class MyCouponTabFragment : RetrofitActionBarFragment(), ViewPager.OnPageChangeListener {

    /**
     * These positions follow the order in which onCreateView adds tabs; position 2 exists only
     * when store coupons are enabled.
     */
    private val eCouponTab = 0
    private val giftCouponTab = 1
    private val storeCouponTab = 2

    /**
     * Stays false until onViewStateRestored, so onPageSelected logs nothing before then; it is
     * never reset afterwards.
     */
    private var isViewStateRestored = false
    private lateinit var tabLayout: SlidingTabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var progressBar: ProgressBar

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setActionBarTitle(R.string.my_coupon_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout and view IDs come from the shop intro screen; its progress bar is hidden
        // here.
        val view = inflater.inflate(R.layout.shop_intro_tab_layout, container, false)
        tabLayout = view.findViewById(R.id.shop_intro_tabs) as SlidingTabLayout
        viewPager = view.findViewById(R.id.shop_intro_view_pager) as ViewPager
        progressBar = view.findViewById(R.id.shop_intro_progress_bar) as ProgressBar
        progressBar.visibility = View.GONE
        val fragments: ArrayList<TabItem> = ArrayList()

        // E coupon list
        fragments.add(
            TabItem(
                MyCouponFragment::class.java.name,
                this.getString(R.string.coupon_list_item_title), Bundle().apply {
                        // Both e-coupon tabs use MyCouponFragment and differ only in this type
                        // string.
                        putString("com.torlanix.module.coupon.ui.my.coupon.type", MyCouponFragment.ECOUPON_TYPE)
                    }
            )
        )

        // Gift e coupon list
        fragments.add(
            TabItem(
                MyCouponFragment::class.java.name,
                this.getString(R.string.gift_coupon_type), Bundle().apply {
                        putString("com.torlanix.module.coupon.ui.my.coupon.type", MyCouponFragment.GIFT_ECOUPON_TYPE)
                    }
            )
        )

        // Store coupon
        if (AppInfoProvider.getInstance().isStoreCouponEnabled()) {
            fragments.add(
                TabItem(
                    StoreCouponListFragment::class.java.name,
                    this.getString(R.string.coupon_list_tag_store), Bundle().apply {
                        // The store tab gets an int under its own key rather than a type string.
                        putInt(
                            "com.torlanix.module.coupon.ui.my.store.coupon.type",
                            1
                        )
                    }
                )
            )
        }
        val adapter = TabPagerAdapter(requireActivity(), this.childFragmentManager, fragments)
        viewPager.adapter = adapter
        tabLayout.setViewPager(viewPager)

        // Tab index
        arguments?.getString(ARGS_KEY_DESTINATION)?.let {
            if ("store".equals(it, true)) {
                if (fragments.size > storeCouponTab) viewPager.currentItem = storeCouponTab
            } else if ("gift".equals(it, true)) {
                viewPager.currentItem = giftCouponTab
            }
        }
        // The listener is registered after the starting tab is set, so that programmatic selection
        // is not logged here; onResume logs it instead.
        viewPager.addOnPageChangeListener(this)
        return view
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // do nothing
    }

    override fun onPageScrollStateChanged(state: Int) {
        // do nothing
    }

    /**
     * Position 0 logs the e-coupon screen, 1 the gift e-coupon screen and 2 the store coupon
     * screen, all under the my-coupon title. Other positions log nothing.
     */
    override fun onPageSelected(position: Int) {
        if (!isViewStateRestored) {
            return
        }

        // send tracking
        if (position == eCouponTab) {
            AnalyticsTracker.logViewScreen(
                getString(
                    R.string.fa_my_e_coupon
                ), getString(R.string.my_coupon_title), null
            )
        } else if (position == giftCouponTab) {
            AnalyticsTracker.logViewScreen(
                getString(
                    R.string.fa_my_gift_e_coupon
                ), getString(R.string.my_coupon_title), null
            )
        } else if (position == storeCouponTab) {
            AnalyticsTracker.logViewScreen(
                getString(
                    R.string.fa_my_coupon
                ), getString(R.string.my_coupon_title), null
            )
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        isViewStateRestored = true
    }

    override fun onResume() {
        super.onResume()
        // Logs the visible tab on every resume: on first display and when returning from another
        // screen, as long as the flag is set.
        onPageSelected(viewPager.currentItem)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pager belongs to the destroyed view; a new view gets a new pager, and onCreateView
        // registers the listener again.
        viewPager.clearOnPageChangeListeners()
    }

    companion object {
        private const val ARGS_KEY_DESTINATION = "des"

        /**
         * The destination goes into the arguments under "des", so it survives fragment recreation
         * and is read in onCreateView.
         */
        fun newInstance(destination: String) = MyCouponTabFragment().apply {
            arguments = Bundle().apply {
                putString(ARGS_KEY_DESTINATION, destination)
            }
        }
    }
}
