/*
 * Shows the app's sidebar, a drawer fragment that lists navigation items in a RecyclerView, and
 * turns item taps into navigation. The presenter loads the list, saves and restores selection and
 * scroll state, and reports referee lookups back through the view contract methods. A tap goes
 * through onItemClick, which stores the target in the click helper. Dialog-style targets run at
 * once; all other targets first close the drawer, and SidebarDrawerListener then runs
 * doWhenItemClicked. That method dispatches by name to activities, dialogs, URL links or
 * navigateByFragmentName. A scroll listener fades a go-to-top button in and out.
 */
package com.torlanix.sidebar.newsidebar

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.TorlaNixApp
import com.torlanix.R
import com.torlanix.memberzone.MemberProfileActivity
import com.torlanix.activity.ActivityDetailActivity
import com.torlanix.activity.SidebarHost
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.base.config.AppConfig
import com.torlanix.base.activity.LoginChecker
import com.torlanix.base.modules.launcher.LauncherModule
import com.torlanix.base.app.provider.ApplicationProvider
import com.torlanix.base.utils.navigation.Navigator
import com.torlanix.base.utils.display.CmsColorHelper
import com.torlanix.base.utils.display.createIconDrawableFromTextView
import com.torlanix.base.utils.display.StyleColors
import com.torlanix.base.views.dialog.DialogUtils
import com.torlanix.category.SalePageListFragment
import com.torlanix.data.model.referee.IsHasRefereeInfo
import com.torlanix.data.model.sidebar.SideBarParentChooseItem
import com.torlanix.fanpage.NativeFanPageFragment
import com.torlanix.login.LoginFragment
import com.torlanix.memberzone.MemberZoneBarcodeDialog
import com.torlanix.memberzone.v2.MemberZoneFragment
import com.torlanix.navigation.NaviUtils
import com.torlanix.notify.NotifyTab
import com.torlanix.notify.NotifyFragment
import com.torlanix.o2oshop.location.StoreListFragment
import com.torlanix.reward.RewardPointListFragment
import com.torlanix.navigation.ActivityNavigator
import com.torlanix.router.LineLauncher
import com.torlanix.referee.specify.RefereeSpecifyFragment
import com.torlanix.share.ShareDialog
import com.torlanix.share.ShareWithBadgeHelper
import com.torlanix.share.helper.ShareHelper
import com.torlanix.shopintroduction.ShopInformationFragment
import com.torlanix.sidebar.member.MemberHelper
import com.torlanix.sidebar.models.SideBarGa
import com.torlanix.sidebar.models.SideBarInterface
import com.torlanix.switchlang.SwitchLangFragment
import com.torlanix.ad.TraceFragment
import com.torlanix.helper.AppSettingsOpener
import com.torlanix.helper.ConfirmDialog
import com.torlanix.helper.NotifyMessageParser
import com.torlanix.helper.UiUtils
import com.torlanix.web.FanPageFragment
import com.torlanix.web.UrlLauncher
import com.torlanix.web.WebViewContentActivity

/**
 * Implements the sidebar view contract. The presenter pushes list data, refresh requests, referee
 * results and saved scroll state into this fragment through the override methods.
 */
class SidebarView : Fragment(), SidebarContract.ISidebarView {
    /**
     * Created once per fragment instance, so a recreated view reuses the same adapter along with
     * its list and selection.
     */
    private var adapter = SideBarAdapter()
    /**
     * Last result from onGetAppRefereeProfileSuccess, passed on to the referee settings screen; it
     * stays false until that callback arrives.
     */
    private var isBindMan = false
    /**
     * Both animators live on the fragment so that each fade can cancel the other one before it
     * starts.
     */
    private var fadeOutAnimator: ValueAnimator? = null
    private var fadeInAnimator: ValueAnimator? = null
    /**
     * Set by the go-to-top button. While it is true, the scroll listener skips its fade logic
     * until the list reaches the top.
     */
    private var isClickToTop = false
    /**
     * Kept so onDestroyView can remove the same listener instance that onCreateView added to the
     * host's DrawerLayout.
     */
    private var drawerListener: SidebarDrawerListener? = null

    /**
     * Must be assigned before onCreateView runs, because that method calls loadSidebarData.
     */
    override lateinit var presenter: SidebarContract.ISidebarPresenter

    /**
     * Holds one pending click (name, bundle, position and an isClicked flag). It carries the click
     * from onItemClick to the drawer-closed callback, and a newer click overwrites an older one
     * that has not run yet.
     */
    private val sidebarViewHandleItemClickHelper = SidebarViewHandleItemClickHelper()

    private lateinit var rootConstraintLayout: ConstraintLayout
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter hands itself to this view when created.
        SidebarPresenter(this, SidebarRepo())
    }

    /**
     * Inflates the layout, styles the toolbar, applies an optional top offset, hooks into the host
     * drawer, wires the list and the go-to-top button, then asks the presenter for data each time
     * the view is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootConstraintLayout = inflater.inflate(R.layout.newsidebar_layout, container, false) as ConstraintLayout
        recyclerView = rootConstraintLayout.findViewById(R.id.sidebarview)
        val toolbar: Toolbar = rootConstraintLayout.findViewById(R.id.activity_main_toolbar)
        val goToTop = rootConstraintLayout.findViewById<ImageView>(R.id.sidebar_go_to_top)

        // Drawable creation needs a Context, so the back icon is tinted only while the fragment is
        // attached.
        if (context != null) {
            toolbar.navigationIcon = createIconDrawableFromTextView(context!!,
                null, R.string.icon_common_back, null, null,
                CmsColorHelper.getInstance().getSubThemeColor(StyleColors.getNaviIconColor(), R.color.default_sub_theme_color))
        }

        toolbar.setTitleTextColor(
            CmsColorHelper.getInstance().getSubThemeColor(StyleColors.getHeaderLinkFontColor(), R.color.default_sub_theme_color)
        )
        toolbar.setBackgroundColor(
            CmsColorHelper.getInstance().getMainThemeColor(StyleColors.getHeaderBackgroundColor(), R.color.default_main_theme_color)
        )
        // Either the brand logo toggle layout or the plain app logo is added to the toolbar, never
        // both.
        if (AppConfig.isBrandLogoEnabled()) {
            val toggleLogo = LayoutInflater.from(context).inflate(R.layout.actionbar_logo_toggle, null)
            toolbar.addView(toggleLogo)
        } else {
            val logo = ImageView(context)
            logo.setImageDrawable(ApplicationProvider.getInstance().logoDrawable)
            toolbar.addView(logo)
        }

        // The back arrow closes the drawer instead of navigating back.
        toolbar.setNavigationOnClickListener { closeDrawer() }

        val constraintSet = ConstraintSet()
        val args = arguments
        // The offset applies only when the key is present. For example, an argument of 24 pins the
        // toolbar 24 px below the parent top. Without the key, the layout's own constraints stay
        // untouched.
        if (args != null && args.containsKey(BUNDLE_KEY_TOP_PADDING)) {
            val topPadding = args.getInt(BUNDLE_KEY_TOP_PADDING, 0)
            // Cloning copies the current constraints first, so applyTo changes only the toolbar's
            // top link.
            constraintSet.clone(rootConstraintLayout)
            constraintSet.connect(
                toolbar.id, ConstraintSet.TOP,
                ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP,
                topPadding
            )
            constraintSet.applyTo(rootConstraintLayout)
        }

        // Deferred clicks run only through this listener, so they depend on the activity being a
        // SidebarHost with a DrawerLayout.
        val listener = SidebarDrawerListener(this)
        drawerListener = listener
        (activity as? SidebarHost?)?.getDrawerLayout()?.addDrawerListener(listener)

        linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter

        recyclerView.addOnScrollListener(SidebarScrollListener(this, goToTop))

        // Hides the button at once and raises isClickToTop, so scroll callbacks during the smooth
        // scroll do not fade it back in.
        goToTop.setOnClickListener {
            recyclerView.smoothScrollToPosition(0)
            goToTop.imageAlpha = 0
            goToTop.visibility = View.GONE
            isClickToTop = true
        }

        presenter.loadSidebarData()

        return rootConstraintLayout
    }

    /**
     * Starts the presenter and installs the adapter callbacks on every start.
     */
    override fun onStart() {
        super.onStart()
        presenter.start()
        adapter.itemClickListener = object : SideBarAdapter.ItemClickListener {
            // Marks the row selected before the presenter acts on the navigate type.
            override fun onItemClick(currentPosition: Int, navigateType: Int, depth: Int) {
                adapter.setSelectedPosition(currentPosition)
                presenter.onItemSelected(currentPosition, navigateType)
            }

            override fun onParentItemClick(
                parentPosition: Int,
                parentSidebar: SideBarInterface,
                nextList: List<SideBarInterface>,
                parentDepth: Int
            ) {
                adapter.setSelectedPosition(parentPosition)
                // Toggles the group. An expanded parent at position 3 with 4 children calls
                // onCollapse(3, 4). A collapsed one calls onExpand with the child list and the
                // parent depth. The parent is then scrolled to the top.
                if (parentSidebar.expend) presenter.onCollapse(parentPosition, nextList.size) else presenter.onExpand(parentPosition, nextList, parentDepth)
                scrollToItemPosition(parentPosition)
            }
        }

        adapter.navigateListener = object : SideBarAdapter.NavigateListener {
            override fun onNavigate(navigateName: String, bundle: Bundle?, currentPosition: Int) {
                // A null bundle becomes an empty one, so the click path always carries a bundle.
                val clickBundle = bundle ?: Bundle()
                onItemClick(navigateName, clickBundle, currentPosition)
            }
            override fun onTrack(sideBarGa: SideBarGa) {
                // An empty label logs an action-only event; otherwise the label goes into a
                // category event.
                if (sideBarGa.label.isEmpty()) {
                    AnalyticsTracker.logActionEvent(sideBarGa.category, sideBarGa.action)
                } else {
                    AnalyticsTracker.logCategoryEvent(sideBarGa.category, sideBarGa.action, sideBarGa.label)
                }
            }
        }

        adapter.topAreaListener = object : SidebarTopAreaView.OnTopAreaClickListener {
            // Returns without logging or navigating when there is no bootstrap module. When the
            // module exists, the drawer closes through onItemClick.
            override fun onCouponClick() {
                val bootstrapModule = TorlaNixApp.getIApplication().bootstrapModule ?: return
                AnalyticsTracker.logActionEvent(
                    getString(R.string.ga_sidebar_category),
                    getString(R.string.ga_sidebar_action_ecoupon)
                )
                onItemClick(bootstrapModule.name, Bundle(), 0)
            }
            // closeDrawer runs even when trackingModule is null, so the drawer still closes
            // although nothing is opened.
            override fun onDiscountClick() {
                val trackingModule = TorlaNixApp.getIApplication().trackingModule
                if (trackingModule != null) {
                    AnalyticsTracker.logActionEvent(
                        getString(R.string.ga_sidebar_category),
                        getString(R.string.ga_sidebar_action_promotion)
                    )
                    onItemClick(trackingModule.promotionListFragmentClassName, Bundle(), 0)
                }
                closeDrawer()
            }
            override fun onAnnounceClick() {
                AnalyticsTracker.logActionEvent(
                    getString(R.string.ga_sidebar_category),
                    getString(R.string.ga_action_notify_announcement)
                )
                onItemClick(NotifyFragment::class.java.name, Bundle(), 0)
                closeDrawer()
            }
            override fun onHistoryClick() {
                AnalyticsTracker.logActionEvent(
                    getString(R.string.ga_sidebar_category),
                    getString(R.string.ga_sidebar_action_history)
                )
                onItemClick(AppSettingsOpener.HISTORY_FRAGMENT, Bundle(), 0)
                closeDrawer()
            }
        }
    }

    /**
     * Dispatches a stored click by navigation name. It is called directly for dialog-style targets
     * and from the drawer-closed callback for the rest.
     */
    private fun doWhenItemClicked(clickHelper: SidebarViewHandleItemClickHelper) {
        val navigationName = clickHelper.clickNavigationName
        val bundle = clickHelper.clickBundle
        val currentPosition = clickHelper.clickCurrentPosition

        adapter.setSelectedPosition(currentPosition)

        // Cleared before dispatching, so a later drawer close does not replay the same click.
        clickHelper.isClicked = false

        // Branches are checked in order and the first match wins. The first two compare against
        // names read from the application modules at the moment of the click.
        when (navigationName) {
            TorlaNixApp.getIApplication().trackingModule?.promotionListFragmentClassName -> {
                val trackingModule = TorlaNixApp.getIApplication().trackingModule ?: return
                navigateByFragmentName(trackingModule.promotionListFragmentClassName, Bundle())
            }
            TorlaNixApp.getIApplication().bootstrapModule?.name -> {
                val bootstrapModule = TorlaNixApp.getIApplication().bootstrapModule ?: return
                navigateByFragmentName(bootstrapModule.name, Bundle())
            }
            NotifyFragment::class.java.name -> navigateByFragmentName(NotifyFragment::class.java.name, Bundle())
            AppSettingsOpener.HISTORY_FRAGMENT -> navigateByFragmentName(AppSettingsOpener.HISTORY_FRAGMENT, Bundle())
            // Opens the activity with the click bundle as extras. Nothing happens if the fragment
            // has no context.
            ActivityDetailActivity::class.java.name -> {
                val ctx = context ?: return
                val intent = Intent(context, ActivityDetailActivity::class.java)
                intent.putExtras(bundle!!)
                ctx.startActivity(intent)
            }
            // The dialog title is the URL from ShareHelper, and the description comes from
            // ShareHelper.getDescription.
            SHARE_DIALOG_NAVIGATE_NAME -> {
                val shareDialog = ShareHelper(context)
                val shareDialogBuilder = ShareDialog.Builder()
                shareDialogBuilder.title = shareDialog.url
                shareDialogBuilder.description = ShareHelper.getDescription()
                shareDialogBuilder
                    .build()
                    .show(context)
            }
            // The barcode dialog opens only when both the barcode and its type are non-empty;
            // otherwise an alert asks the user to log in and fill in their data.
            BARCODE_DIALOG_NAVIGATE_NAME -> {
                hideProgressBar()
                val memberHelper = MemberHelper(context)
                if (memberHelper.barCode.isNotEmpty() && memberHelper.barCodeType.isNotEmpty()) {
                    MemberZoneBarcodeDialog().show(activity)
                } else {
                    DialogUtils.showAlertDialog(
                        context,
                        getString(R.string.sidebar_item_member_barcode),
                        getString(R.string.alertdialog_message_login_and_fill_data),
                        null
                    )
                }
            }
            WebViewContentActivity::class.java.name -> {
                val ctx = context ?: return
                val intent = Intent(context, WebViewContentActivity::class.java)
                intent.putExtras(bundle!!)
                ctx.startActivity(intent)
            }
            MemberProfileActivity::class.java.name -> {
                // Logged-in users go through navigateByFragmentName, others through
                // AppSettingsOpener.openFragment. The drawer closes in both cases.
                if (LoginChecker.isLoggedIn()) {
                    navigateByFragmentName(navigationName!!, bundle!!)
                } else {
                    AppSettingsOpener.openFragment(context, navigationName!!, bundle!!)
                }
                closeDrawer()
            }
            // Builds the URL from the code stored under the shop preference key and launches it.
            // If the key is missing, nothing is launched, but the drawer still closes.
            COMPANY_SERVICE_ACTIVITY_ADD_LINE_NAVIGATE_NAME -> {
                val addLineHost = activity
                if (addLineHost != null) {
                    val sharedPreferences = addLineHost.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                    if (sharedPreferences != null && sharedPreferences.contains("com.torlanix.shop.onlineCRMCode")) {
                        val url = "http://line.naver.jp/ti/p/" +
                                sharedPreferences.getString("com.torlanix.shop.onlineCRMCode", "")
                        LineLauncher(url).launch(context)
                    }
                }
                closeDrawer()
            }
            // Only asks the presenter for the referee profile; the result comes back in
            // onGetAppRefereeProfileSuccess.
            RefereeSpecifyFragment::class.java.name -> {
                hideProgressBar()
                callGetAppRefereeProfile()
                closeDrawer()
            }
            SHARE_WITH_BADGE_NAVIGATE_NAME -> {
                hideProgressBar()
                ShareWithBadgeHelper(activity).share()
            }
            // The link URL is read from the bundle. A missing bundle or key gives null, and
            // navigateByUrlLink ignores it.
            CUSTOM_SIDEBAR_NAVIGATE_NAME -> navigateByUrlLink(bundle?.getString("com.torlanix.cms.customlinkurl"))
            NON_NAVIGATION_NAVIGATE_NAME -> UiUtils.logWithCaller("[SidebarView] clicked NON_NAVIGATION_NAVIGATE_NAME")
            else -> {
                navigateByFragmentName(navigationName!!, bundle!!)
                closeDrawer()
            }
        }
    }

    /**
     * Returns RecyclerView.NO_POSITION (-1) when no row is visible.
     */
    private fun getFirstVisibleItemPosition(): Int {
        return linearLayoutManager.findFirstVisibleItemPosition()
    }

    /**
     * Hides any progress indicator that a click handler left running before the fragment resumed.
     */
    override fun onResume() {
        super.onResume()
        presenter.resume()
        hideProgressBar()
    }

    /**
     * Only the login started by navToLoginOnResult triggers the referee check again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_FOR_REFEREE_MAN) {
            presenter.checkHasRefereeMan()
        }
    }

    /**
     * Saves the parent choice, the last clicked row, the first visible row and that row's top in
     * pixels. For example, row 5 scrolled 40 px up is saved as (5, -40). If that row has no view,
     * the offset is saved as 0.
     */
    override fun onPause() {
        super.onPause()
        presenter.apply {
            saveStatus(adapter.parentChooseItem, adapter.lastClickedPosition, getFirstVisibleItemPosition(), linearLayoutManager.findViewByPosition(getFirstVisibleItemPosition())?.top ?: 0)
            pause()
        }
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    /**
     * The listener is removed before super so the activity is still reachable. It is then nulled
     * so a stale instance is never removed twice.
     */
    override fun onDestroyView() {
        drawerListener?.let { (activity as? SidebarHost?)?.getDrawerLayout()?.removeDrawerListener(it) }
        drawerListener = null
        super.onDestroyView()
    }

    override fun getItemViewType(position: Int): Int {
        return adapter.getItemViewType(position)
    }

    /**
     * Replaces the whole list and rebinds every row.
     */
    override fun setItemData(sidebarList: List<SideBarInterface>) {
        adapter.sidebarList = sidebarList
        adapter.notifyDataSetChanged()
    }

    override fun refreshView() {
        adapter.notifyDataSetChanged()
    }

    override fun onGetAppRefereeProfileSuccess(isBindMan: Boolean) {
        this.isBindMan = isBindMan
    }

    /**
     * When a referee exists and has a location name, an information dialog shows that location and
     * the referee name. The message text depends on isRefereeManBindFromGuid. A null location name
     * shows nothing. Without a referee, the settings screen opens with the cached isBindMan.
     */
    override fun onCheckHasRefereeManSuccess(isHasRefereeInfo: IsHasRefereeInfo) {
        if (isHasRefereeInfo.data.isHasRefereeMan) {
            val locationName = isHasRefereeInfo.data.locationName ?: return
            ConfirmDialog.showConfirmDialog(context,
                getString(R.string.referee),
                String.format(
                    if (isHasRefereeInfo.data.isRefereeManBindFromGuid) getString(R.string.setting_referee_msg4) else getString(R.string.setting_referee_msg2),
                    locationName, isHasRefereeInfo.data.name), null, DialogInterface.OnClickListener { _, _ -> }, null, null, null
            )
        } else {
            AppSettingsOpener.openRefereeSettings(context, isBindMan)
        }
    }

    /**
     * The login result returns through onActivityResult with REQUEST_CODE_FOR_REFEREE_MAN.
     */
    override fun navToLoginOnResult() {
        Navigator.startLoginForResult(this, null, null, REQUEST_CODE_FOR_REFEREE_MAN)
    }

    /**
     * Restores in order of priority. A positive choosePosition restores both the parent choice and
     * the selection. Failing that, a positive lastClickedPosition clears the parent choice and
     * selects that row. Position 0 in both counts as nothing saved. The scroll position is
     * restored in every case.
     */
    override fun resumeStatus(parentChooseItem: SideBarParentChooseItem, lastClickedPosition: Int, scrollTopItemPosition: Int, offset: Int) {
        if (parentChooseItem.choosePosition > 0) {
            adapter.parentChooseItem.saveChoose(parentChooseItem.choosePosition)
            adapter.setSelectedPosition(lastClickedPosition)
        } else if (lastClickedPosition > 0) {
            adapter.parentChooseItem.removeChoose()
            adapter.setSelectedPosition(lastClickedPosition)
        }
        scrollToItemPosition(scrollTopItemPosition, offset)
        adapter.notifyDataSetChanged()
    }

    /**
     * With the default offset of 0, the item lands flush with the top of the list.
     */
    private fun scrollToItemPosition(position: Int, offset: Int = 0) {
        linearLayoutManager.scrollToPositionWithOffset(position, offset)
    }

    private fun callGetAppRefereeProfile() {
        presenter.getAppRefereeProfile()
    }

    /**
     * Maps a destination name to a LauncherModule and attaches it to the activity. Names without a
     * matching branch, or a detached fragment, lead to nothing.
     */
    @Suppress("LongMethod", "ComplexMethod")
    private fun navigateByFragmentName(fragmentName: String, bundle: Bundle) {
        val activity = activity ?: return
        var fragmentNameLauncher: LauncherModule? = null
        when (fragmentName) {
            SalePageListFragment::class.java.name -> fragmentNameLauncher = AppSettingsOpener.createSalePageListLauncher(bundle)
            AppSettingsOpener.SETTINGS_FRAGMENT -> fragmentNameLauncher = AppSettingsOpener.createSettingsLauncher(bundle)
            FanPageFragment::class.java.name -> fragmentNameLauncher = AppSettingsOpener.createLauncher(FanPageFragment::class.java, bundle)
            SwitchLangFragment::class.java.name -> fragmentNameLauncher = AppSettingsOpener.createLauncher(SwitchLangFragment::class.java, bundle)
            NativeFanPageFragment::class.java.name -> fragmentNameLauncher = AppSettingsOpener.createFanPageLauncher(bundle)
            RewardPointListFragment::class.java.name -> fragmentNameLauncher = AppSettingsOpener.createRewardPointLauncher(bundle)
            "CouponListDestinationStore" -> fragmentNameLauncher = Navigator.createMyCouponFor("store")
            StoreListFragment::class.java.name -> fragmentNameLauncher = AppSettingsOpener.createStoreListLauncher(AppConfig.shopId)
            MemberZoneFragment::class.java.name -> fragmentNameLauncher = ActivityNavigator.createLauncher(MemberZoneFragment::class.java)
            TraceFragment::class.java.name -> fragmentNameLauncher = AppSettingsOpener.createTraceLauncher()
            NotifyFragment::class.java.name -> fragmentNameLauncher = AppSettingsOpener.createNotifyLauncher(NotifyTab.NormalMessage)
            AppSettingsOpener.HISTORY_FRAGMENT -> fragmentNameLauncher = AppSettingsOpener.createHistoryLauncher()
            ShopInformationFragment::class.java.name -> fragmentNameLauncher = AppSettingsOpener.createShopIntroductionLauncher(bundle)
            // These branch values come from the application modules at call time, so a missing
            // module makes its branch compare against null.
            TorlaNixApp.getIApplication().notifyModule?.fragmentClassName ->
                fragmentNameLauncher = Navigator.createHotSale()
            TorlaNixApp.getIApplication().bootstrapModule?.name ->
                fragmentNameLauncher = Navigator.createCouponList()
            TorlaNixApp.getIApplication().trackingModule?.promotionListFragmentClassName ->
                fragmentNameLauncher = Navigator.createPromotionList()
            TorlaNixApp.getIApplication().launcherModule?.fragmentClassName ->
                fragmentNameLauncher = Navigator.createInfoModuleList(bundle)
            MemberZoneFragment::class.java.name -> fragmentNameLauncher = AppSettingsOpener.createMemberLauncher(bundle)
            LoginFragment::class.java.name -> fragmentNameLauncher = AppSettingsOpener.createLoginLauncher(bundle)
            // names without a known destination are skipped
            else -> Unit
        }
        // Attaches only when a branch produced a launcher.
        fragmentNameLauncher?.attach(activity)
    }

    /**
     * A null or empty URL returns early without closing the drawer. Otherwise it tries, in order:
     * the host navigation class's launcher for the name, the UrlLauncher for referral URLs, and
     * finally a generic link open. The drawer closes after whichever one runs.
     */
    private fun navigateByUrlLink(targetUrl: String?) {
        if (targetUrl.isNullOrEmpty()) {
            return
        }
        val hostNavi = NaviUtils.getHostNaviClass(context as Activity) ?: return

        val launcher = hostNavi.createLauncherFromName(targetUrl)
        if (launcher != null) {
            launcher.attach(context)
        } else if (NotifyMessageParser.isReferralUrl(targetUrl, false)) {
            UrlLauncher.openUrl(context as FragmentActivity, targetUrl!!)
        } else {
            AppSettingsOpener.openLink(context, targetUrl!!, false)
        }
        closeDrawer()
    }

    /**
     * Does nothing when the context is not a SidebarHost.
     */
    private fun closeDrawer() {
        (context as? SidebarHost?)?.closeDrawer()
    }

    /**
     * Like closeDrawer, this does nothing when the context is not a SidebarHost.
     */
    private fun hideProgressBar() {
        (context as? SidebarHost?)?.hideProgress()
    }

    /**
     * Records the click in the helper and sets isClicked, whether the target runs now or after the
     * drawer closes.
     */
    private fun onItemClick(navigateName: String, bundle: Bundle, currentPosition: Int) {
        sidebarViewHandleItemClickHelper.clickNavigationName = navigateName
        sidebarViewHandleItemClickHelper.clickBundle = bundle
        sidebarViewHandleItemClickHelper.clickCurrentPosition = currentPosition
        sidebarViewHandleItemClickHelper.isClicked = true

        val isOverlay = navigateName == NON_NAVIGATION_NAVIGATE_NAME ||
                navigateName == SHARE_DIALOG_NAVIGATE_NAME ||
                navigateName == BARCODE_DIALOG_NAVIGATE_NAME ||
                navigateName == SHARE_WITH_BADGE_NAVIGATE_NAME

        // items that do not leave the sidebar are handled right away, the others once the drawer has closed
        if (isOverlay) {
            doWhenItemClicked(sidebarViewHandleItemClickHelper)
            return
        }

        (context as? SidebarHost?)?.let { it.sidebarContainer.visibility = View.VISIBLE }
        // Closing the drawer leads to onDrawerClosed, which runs the stored click.
        closeDrawer()
    }

    /**
     * Runs the pending click only after the drawer has fully closed. A close without a stored
     * click, such as from the toolbar back arrow, does nothing here.
     */
    private class SidebarDrawerListener(private val sidebarView: SidebarView) : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerClosed(drawerView: View) {
            super.onDrawerClosed(drawerView)
            val clickHelper = sidebarView.sidebarViewHandleItemClickHelper
            if (clickHelper.isClicked) {
                sidebarView.doWhenItemClicked(clickHelper)
            }
        }
    }

    /**
     * Shows the go-to-top button while the list can scroll further up, and hides it at the top.
     */
    private class SidebarScrollListener(
        private val sidebarView: SidebarView,
        private val goToTop: ImageView
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (sidebarView.isClickToTop) {
                // keep the button hidden until the scroll started by it has reached the top
                if (!recyclerView.canScrollVertically(-1)) {
                    sidebarView.isClickToTop = false
                }
                return
            }
            // canScrollVertically(-1) is true whenever the list is not at its top.
            if (recyclerView.canScrollVertically(-1)) {
                fadeIn()
            } else {
                fadeOut()
            }
        }

        /**
         * Skips the fade if the button is already visible or fading in. It cancels any running
         * fade-out and animates from the current alpha, so an interrupted fade-out at 120 climbs
         * from 120 to 255.
         */
        private fun fadeIn() {
            if (goToTop.visibility == View.VISIBLE || sidebarView.fadeInAnimator?.isRunning == true) {
                return
            }
            sidebarView.fadeOutAnimator?.cancel()
            goToTop.visibility = View.VISIBLE
            sidebarView.fadeInAnimator = ValueAnimator.ofInt(goToTop.imageAlpha, 255).apply {
                addUpdateListener { goToTop.imageAlpha = it.animatedValue as Int }
                start()
            }
        }

        /**
         * Skips the fade if the button is already hidden or fading out. The button becomes GONE
         * only when the alpha reaches 0, so a fade-out cancelled at 90 leaves it visible at alpha
         * 90.
         */
        private fun fadeOut() {
            if (goToTop.visibility != View.VISIBLE || sidebarView.fadeOutAnimator?.isRunning == true) {
                return
            }
            sidebarView.fadeInAnimator?.cancel()
            sidebarView.fadeOutAnimator = ValueAnimator.ofInt(goToTop.imageAlpha, 0).apply {
                addUpdateListener {
                    val alpha = it.animatedValue as Int
                    goToTop.imageAlpha = alpha
                    if (alpha == 0) {
                        goToTop.visibility = View.GONE
                    }
                }
                start()
            }
        }
    }

    /**
     * BUNDLE_KEY_TOP_PADDING is public so callers can pass the toolbar offset in the arguments.
     * The private names are the special targets matched in onItemClick and doWhenItemClicked.
     */
    companion object {
        const val BUNDLE_KEY_TOP_PADDING = "bundle.key.top.padding"
        /**
         * Request code for the login started by navToLoginOnResult, checked again in
         * onActivityResult.
         */
        const val REQUEST_CODE_FOR_REFEREE_MAN = 1233
        private const val COMPANY_SERVICE_ACTIVITY_ADD_LINE_NAVIGATE_NAME = "sidebaraddLine"
        private const val CUSTOM_SIDEBAR_NAVIGATE_NAME = "CustomSidebar"
        private const val SHARE_WITH_BADGE_NAVIGATE_NAME = "ShareWithBadge"
        private const val NON_NAVIGATION_NAVIGATE_NAME = "NonNavigation"
        private const val SHARE_DIALOG_NAVIGATE_NAME = "ShareDialog"
        private const val BARCODE_DIALOG_NAVIGATE_NAME = "BarcodeDialog"
    }
}
