package com.torlanix.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.torlanix.TorlaNixApp
import com.torlanix.NyBottomNavigationViewUtils
import com.torlanix.R
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.base.activity.FavoriteManager
import com.torlanix.base.activity.LoginChecker
import com.torlanix.base.activity.ShoppingCartCountHelper
import com.torlanix.base.config.AppConfig
import com.torlanix.base.config2.FeatureModule
import com.torlanix.base.fragment.getCurrentFragmentById
import com.torlanix.base.utils.display.setIconTypeFace
import com.torlanix.base.utils.navigation.Navigator
import com.torlanix.helper.AppSettingsOpener
import com.torlanix.helper.ButtonStyler
import com.torlanix.helper.UiUtils
import com.torlanix.memberzone.MemberStatusType
import com.torlanix.memberzone.v2.MemberZoneFragment
import com.torlanix.navigation.ActivityNavigator
import com.torlanix.searchview.SearchPageFragment
import com.torlanix.shopapp.ShopMainFragment
import com.torlanix.sidebar.helper.MemberHelper
import com.torlanix.ad.TraceFragment
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

class NyBottomNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val mHomeView: View by lazy {
        this.findViewById<View>(R.id.navigation_home)!!
    }
    val home: View
        get() = mHomeView

    private val mTraceView: View by lazy {
        this.findViewById<View>(R.id.navigation_trace)!!
    }
    val trace: View
        get() = mTraceView

    private val mShoppingCartView: View by lazy {
        this.findViewById<View>(R.id.navigation_shoppingcart)!!
    }
    val shoppingCart: View
        get() = mShoppingCartView

    private val mSearchView: View by lazy {
        this.findViewById<View>(R.id.navigation_search)!!
    }
    val search: View
        get() = mSearchView

    private val mMemberZoneView: View by lazy {
        this.findViewById<View>(R.id.navigation_memberzone)!!
    }
    val memberZone: View
        get() = mMemberZoneView

    private lateinit var mTraceSalePageListBadge: Badge
    private lateinit var mShoppingCartBadge: Badge
    private lateinit var mMemberZoneBadge: Badge
    var lastClickTime: Long = 0
        private set

    /**
     * Order matters: the layout must be inflated before any lazy view lookup runs. setSelectedItem
     * also runs before initItem, because initItem picks the solid or outline icon from isSelected.
     */
    init {
        inflate(context, R.layout.bottom_navigation_view, this)
        // The starting tab comes from the stored selection, not from the screen that is actually
        // showing.
        setSelectedItem(NyBottomNavigationViewUtils.getNowSelectedId(context))
        initItem(home, BottomNavigationBtn.HOME)
        initItem(trace, BottomNavigationBtn.TRACE)
        initItem(shoppingCart, BottomNavigationBtn.SHOPPING_CART)
        initItem(search, BottomNavigationBtn.SEARCH)
        initItem(memberZone, BottomNavigationBtn.MEMBER_ZONE)

        // The trace, cart and member zone badges share the same construction: an 11-unit text
        // size, given as scaled pixels, and no shadow.
        mTraceSalePageListBadge = QBadgeView(context)
            .bindTarget(trace.findViewById<View>(R.id.bottom_navigation_view_item_badge))
            .setBadgeTextSize(11f, true)
            .setShowShadow(false)

        val favoriteLiveData: LiveData<Int> = FavoriteManager(context).let { FavoriteManager.getCountLiveData() }
        // Both casts assume an Activity context that is also a LifecycleOwner; any other context
        // throws here. The observer is bound to that lifecycle, so it stops with the Activity.
        favoriteLiveData.observe(context as LifecycleOwner, Observer<Int> { integer ->
            if (integer != null) {
                val traceSalePageListCount = integer.toInt()
                mTraceSalePageListBadge.setBadgeNumber(traceSalePageListCount)
            }
        })

        mShoppingCartBadge = QBadgeView(context)
            .bindTarget(shoppingCart.findViewById<View>(R.id.bottom_navigation_view_item_badge))
            .setBadgeTextSize(11F, true)
            .setShowShadow(false)

        val shoppingCartLiveData: LiveData<Int> = ShoppingCartCountHelper.getShoppingCartCount()
        shoppingCartLiveData.observe(context as LifecycleOwner, Observer<Int> { integer ->
            if (integer != null) {
                mShoppingCartBadge.setBadgeNumber(integer.toInt())
            }
        })

        mMemberZoneBadge = QBadgeView(context)
            .bindTarget(memberZone.findViewById<View>(R.id.bottom_navigation_view_item_badge))
            .setBadgeTextSize(11f, true)
            .setShowShadow(false)

        // Logged-in members without a type, normal members, or location members that are not VIP get the "N" badge
        val memberHelper = MemberHelper(context)
        // && binds tighter than ||, so this reads as: logged in and (member module on with an
        // empty or Normal type, or location members on with any type but LocationVip).
        var isMemberExpired = LoginChecker.isLoggedIn() &&
                (AppConfig.isFeatureEnabled(FeatureModule.MemberModule) && memberHelper.typeDef.isEmpty() ||
                AppConfig.isFeatureEnabled(FeatureModule.MemberModule) &&
                memberHelper.typeDef.equals(MemberStatusType.Normal.value, true) ||
                AppConfig.isFeatureEnabled(FeatureModule.LocationMember) &&
                !memberHelper.typeDef.equals(MemberStatusType.LocationVip.value, true))

        if (isMemberExpired) {
            mMemberZoneBadge.setBadgeText("N")
        } else {
            mMemberZoneBadge.setBadgeText(null)
        }

        // This casts to Activity, so it fails on the same non-Activity contexts as the observers
        // above.
        UiUtils.setAdjustResizeInput(context as Activity)
    }

    private fun initItem(view: View, button: BottomNavigationBtn) {
        ButtonStyler.applyStyle(view, button)
        view.setOnClickListener(this)

        val itemText = view.findViewById<TextView>(R.id.bottom_navigation_view_item_icon)

        if (itemText != null) {
            itemText.setIconTypeFace()

            if (itemText.isSelected) {
                itemText.text = itemText.context.getText(getIconSelected(button))
            } else {
                itemText.text = itemText.context.getText(getIconNormal(button))
            }
        }

        val itemZh_TW = view.findViewById<TextView>(R.id.bottom_navigation_view_item_text)

        if (itemZh_TW != null) {
            itemZh_TW.text = getTitle(button)
        }
    }

    /**
     * Every tab is cleared first so that exactly one tab ends up selected, whatever was marked
     * before.
     */
    fun setSelectedItem(selectedId: BottomNavigationBtn) {
        resetSelected(BottomNavigationBtn.HOME)
        resetSelected(BottomNavigationBtn.TRACE)
        resetSelected(BottomNavigationBtn.SHOPPING_CART)
        resetSelected(BottomNavigationBtn.SEARCH)
        resetSelected(BottomNavigationBtn.MEMBER_ZONE)

        val view = getItemIcon(selectedId)
        view.isSelected = true
        view.text = view.context.getText(getIconSelected(selectedId))
    }

    private fun resetSelected(id: BottomNavigationBtn) {
        val view = getItemIcon(id)
        view.isSelected = false
        view.text = view.context.getText(getIconNormal(id))
    }

    /**
     * A null id falls back to the home title.
     */
    @VisibleForTesting
    private fun getTitle(id: BottomNavigationBtn?): String {
        when (id) {
            BottomNavigationBtn.HOME -> return context.getString(R.string.bottom_navigation_home)
            BottomNavigationBtn.TRACE -> return context.getString(R.string.bottom_navigation_trace)
            BottomNavigationBtn.SHOPPING_CART -> return context.getString(R.string.bottom_navigation_shopping_cart)
            BottomNavigationBtn.SEARCH -> return context.getString(R.string.bottom_navigation_search)
            // The member zone title comes from MemberHelper, not a fixed string resource.
            BottomNavigationBtn.MEMBER_ZONE -> return MemberHelper(context).memberZoneTitle
            else -> return context.getString(R.string.bottom_navigation_home)
        }
    }

    /**
     * The when has no else, so adding a BottomNavigationBtn value fails to compile until both icon
     * maps cover it.
     */
    private fun getIconNormal(id: BottomNavigationBtn): Int {
        return when (id) {
            BottomNavigationBtn.HOME -> R.string.icon_home
            BottomNavigationBtn.TRACE -> R.string.icon_common_fav
            BottomNavigationBtn.SHOPPING_CART -> R.string.icon_cart
            BottomNavigationBtn.SEARCH -> R.string.icon_common_search
            BottomNavigationBtn.MEMBER_ZONE -> R.string.icon_account
        }
    }

    private fun getIconSelected(id: BottomNavigationBtn): Int {
        return when (id) {
            BottomNavigationBtn.HOME -> R.string.icon_home_solid
            BottomNavigationBtn.TRACE -> R.string.icon_common_fav_active
            BottomNavigationBtn.SHOPPING_CART -> R.string.icon_cart_solid
            BottomNavigationBtn.SEARCH -> R.string.icon_search_solid
            BottomNavigationBtn.MEMBER_ZONE -> R.string.icon_account_solid
        }
    }

    override fun onClick(view: View?) {
        val curTime = System.currentTimeMillis()

        // Ignore taps that come within a second of the previous one
        val THRESHOLD_TIME = 1000
        // lastClickTime starts at 0, so the first tap always passes. This uses the wall clock, so
        // if the clock is set back the difference goes negative and taps are dropped until it
        // passes the stored time again.
        if (curTime - lastClickTime < THRESHOLD_TIME) {
            return
        }

        // The timestamp is stored before the id is checked, so a tap on a null view or an unknown
        // id still starts the one-second window.
        lastClickTime = System.currentTimeMillis()

        var id: Int? = null
        if (view != null) {
            id = view.id
        }

        // Each level handles one tab id and passes the rest inward. An id that matches no tab
        // reaches the return at the member zone level and does nothing.
        if (id == null || id != R.id.navigation_home) {
            if (id == null || id != R.id.navigation_trace) {
                if (id == null || id != R.id.navigation_shoppingcart) {
                    if (id == null || id != R.id.navigation_search) {
                        if (id == null) {
                            return
                        }

                        if (id == R.id.navigation_memberzone) {
                            AnalyticsTracker.logResultWay(
                                context.getString(R.string.fa_vip_member),
                                context.getString(R.string.fa_tab_bar),
                                null, null
                            )
                            NyBottomNavigationViewUtils.saveNowSelectedId(
                                context,
                                BottomNavigationBtn.MEMBER_ZONE.id
                            )

                            // Without an Activity, topFragment is null, which is never an instance
                            // of the tab's screen, so navigation always runs.
                            val activity = context as? Activity
                            val topFragment = activity?.getCurrentFragmentById()
                            // Navigation happens only when the tab's own screen is not already on
                            // top, so tapping the current tab just logs the tap and saves the
                            // selection.
                            if (topFragment !is MemberZoneFragment) {
                                if (LoginChecker.isLoggedIn()) {
                                    ActivityNavigator
                                        .forClass(MemberZoneFragment::class.java)
                                        .start(context)
                                } else {
                                    // Logged-out users go to the login screen set in the data
                                    // store, not the member zone.
                                    ActivityNavigator.forClass(TorlaNixApp.appDelegate.getDataStore().detailClass)
                                        .start(context)
                                }
                            }
                        }
                        return
                    } else {
                        AnalyticsTracker.logResultWay(
                            context.getString(R.string.fa_search),
                            context.getString(R.string.fa_tab_bar),
                            null,
                            null
                        )
                        NyBottomNavigationViewUtils.saveNowSelectedId(context, BottomNavigationBtn.SEARCH.id)

                        val activity = context as? Activity
                        val topFragment = activity?.getCurrentFragmentById()
                        if (topFragment !is SearchPageFragment) {
                            Navigator.openSearch(context)
                        }
                    }
                    return
                } else {
                    // Unlike the other tabs, the cart tab saves no selection and checks no top
                    // fragment; it always opens the cart.
                    AnalyticsTracker.logResultWay(
                        context.getString(R.string.fa_shopping_cart),
                        context.getString(R.string.fa_tab_bar),
                        null,
                        null
                    )
                    Navigator.openShoppingCart(context)
                    return
                }
            } else {
                AnalyticsTracker.logResultWay(
                    context.getString(R.string.fa_wish_list),
                    context.getString(R.string.fa_tab_bar),
                    null, null
                )
                NyBottomNavigationViewUtils.saveNowSelectedId(context, BottomNavigationBtn.TRACE.id)

                val activity = context as? Activity
                val topFragment = activity?.getCurrentFragmentById()
                if (topFragment !is TraceFragment) {
                    ActivityNavigator.forClass(TraceFragment::class.java).start(context)
                }
                return
            }
        } else {
            AnalyticsTracker.logResultWay(
                context.getString(R.string.fa_home),
                context.getString(R.string.fa_tab_bar),
                null, null
            )
            NyBottomNavigationViewUtils.saveNowSelectedId(context, BottomNavigationBtn.HOME.id)

            val activity = context as? Activity
            val topFragment = activity?.getCurrentFragmentById()
            if (topFragment !is ShopMainFragment) {
                Navigator.openHomePage(context)
            }
        }
    }
}

/**
 * Searches only inside the item's own view; a missing item throws.
 */
fun NyBottomNavigationView.getItemIcon(itemId: BottomNavigationBtn): TextView {
    return this.findViewById<View>(itemId.id)!!
        .findViewById(R.id.bottom_navigation_view_item_icon)!!
}
