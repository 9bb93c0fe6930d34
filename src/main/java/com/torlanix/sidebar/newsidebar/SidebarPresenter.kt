/*
 * Keeps one flat list of navigation-drawer rows in sync with the sidebar view, and updates that
 * list in place as data arrives. initNoneApiSidebar fills the list from local configuration and
 * records categoryIndex, the row where the category block will later go. initApiSidebar then
 * requests only the data sets the repository has not yet loaded. The anonymous listener inserts
 * activity, category and CMS custom-link rows at positions derived from categoryIndex, and sets
 * badges on rows located through SideBarPositionHelper, which works on the same list. Because of
 * this, initNoneApiSidebar must run before any listener callback, and start/stop bracket the
 * EventBus subscription.
 */
package com.torlanix.sidebar.newsidebar

import android.os.Bundle
import com.torlanix.AppPreferences
import com.torlanix.AppMigration
import com.torlanix.TorlaNixApp
import com.torlanix.R
import com.torlanix.activity.ActivityDetailActivity
import com.torlanix.base.activity.LoginChecker
import com.torlanix.base.activity.PromotionTypeHelper
import com.torlanix.base.config.AppConfig
import com.torlanix.base.config.CmsConfig
import com.torlanix.base.config2.FeatureModule
import com.torlanix.base.constants.infomodule.InfoModuleType
import com.torlanix.base.utils.CurrencyUtils
import com.torlanix.data.ApiReturnCode
import com.torlanix.data.model.activity.ActivityListData
import com.torlanix.data.model.category.Category
import com.torlanix.data.model.cms.attribute.customsidebar.CmsSidebarInfo
import com.torlanix.data.model.ecoupon.ECouponDetail
import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.data.model.promotion.Promotion
import com.torlanix.data.model.referee.IsHasRefereeInfo
import com.torlanix.data.model.referee.LocationRefereeSetting
import com.torlanix.data.model.sidebar.SideBarActivity
import com.torlanix.data.model.sidebar.SideBarParentChooseItem
import com.torlanix.coupon.query.ECouponUtils
import com.torlanix.coupon.query.ECouponPreferences
import com.torlanix.event.SideBarMemberZoneBadgeEvent
import com.torlanix.fanpage.NativeFanPageFragment
import com.torlanix.notify.NotifyMessagePrefs
import com.torlanix.o2oshop.location.StoreListFragment
import com.torlanix.promotion.badge.PromotionBadgeHelper
import com.torlanix.reward.RewardPointListFragment
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.settings.NotifyPreferences
import com.torlanix.helper.AppSettingsOpener
import com.torlanix.shopintroduction.ShopInformationFragment
import com.torlanix.sidebar.models.CategoryMenuItem
import com.torlanix.sidebar.models.SideBarBadgeItem
import com.torlanix.sidebar.models.SideBarInterface
import com.torlanix.sidebar.models.SideBarCategoryChild
import com.torlanix.sidebar.models.SideBarGa
import com.torlanix.sidebar.models.SideBarSpecialItem
import com.torlanix.sidebar.models.SideBarLinkItem
import com.torlanix.sidebar.models.SideBarSectionTitle
import com.torlanix.sidebar.models.SideBarCategoryHeader
import com.torlanix.sidebar.models.SideBarInfoModuleItem
import com.torlanix.sidebar.models.SideBarWebItem
import com.torlanix.sidebar.models.SideBarBarcodeItem
import com.torlanix.sidebar.models.SideBarShareItem
import com.torlanix.sidebar.models.SideBarLineItem
import com.torlanix.sidebar.models.SideBarRefereeItem
import com.torlanix.sidebar.models.SideBarLanguageItem
import com.torlanix.sidebar.models.SideBarCurrencyItem
import com.torlanix.sidebar.models.SideBarSubItem
import com.torlanix.sidebar.models.SideBarCustomItem
import com.torlanix.switchcurrency.SwitchCurrencyFragment
import com.torlanix.switchlang.SwitchLangFragment
import com.torlanix.web.FanPageFragment
import com.torlanix.categorytree.CategoryTreeHelper
import de.greenrobot.event.EventBus
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.ArrayList

class SidebarPresenter(val sidebarView: SidebarContract.ISidebarView, private val sidebarRepo: SidebarRepo) : SidebarContract.ISidebarPresenter {
    // customer sidebar link control
    private var isCustomMenuShow = false
    /**
     * Assigned only in onCmsSidebarInfoLoaded and read by addCustomSidebars, so CMS info must have
     * been delivered before any custom rows are added.
     */
    private lateinit var cmsSidebarInfoAttr: CmsSidebarInfo.Attributes

    // category toggle control
    private var isShopCategoryListShow = true
    /**
     * Row index where the category header is inserted. It is set to the list size when the
     * Category section is reached in initNoneApiSidebar. It is incremented for every row inserted
     * at index 1, because those rows push the category slot down. For example, 5 becomes 7 after
     * an activity block and its caption are inserted.
     */
    private var categoryIndex = 0

    /**
     * CMS settings for the activity block; isShow starts true, so activities appear when CMS gives
     * no switch.
     */
    private inner class ActivityData {
        var isShow: Boolean = true
        var title: String? = null
        var caption: String? = null
    }

    /**
     * The single list instance that the view receives through setItemData and that positionHelper
     * searches; rows are added and removed in place and the view is told through
     * notifyAdapterChanged.
     */
    private val sideBarList = ArrayList<SideBarInterface>()
    private val activityData = ActivityData()
    private val promotionSPHelper = ECouponPreferences(TorlaNixApp.getAppContext())
    /**
     * Built on the same list instance, so the indexes it finds refer to the current rows.
     */
    private val positionHelper = SideBarPositionHelper(sideBarList)
    private val tagHelper: PromotionBadgeHelper = PromotionBadgeHelper()
    private val settings = NotifyPreferences(TorlaNixApp.getAppContext())

    /**
     * Runs before getSidebarDataListener below is assigned, because Kotlin runs property
     * initializers and init blocks in declaration order.
     */
    init {
        sidebarView.setPresenter(this)
    }

    /**
     * Receives each result delivered by SidebarRepo for the request chain that initApiSidebar
     * starts, and turns it into list edits or badge updates.
     */
    private val getSidebarDataListener: SidebarRepo.ApisListener = object : SidebarRepo.ApisListener {
        // Shows an "N" badge on the coupon-list row only while the first-download coupon has not
        // been picked and a factory from the bootstrap module is available.
        override fun onCouponListLoaded(couponList: PhpCouponList) {
            val couponData = couponList.feed
            var isShowCouponBadge = false
            if (!promotionSPHelper.isCouponFirstDownloadPicked) {
                val de = TorlaNixApp.getIApplication()
                val apiServiceFactory = de.bootstrapModule
                val factory = apiServiceFactory?.factory
                if (factory != null) {
                    val fdInfo = factory.getCouponFD(couponData)
                    // && binds tighter than ||, so this reads: no first-download coupon, or one
                    // that is enabled and has count_limit above usage_limit. The null case passes
                    // here but fails the next check, so it never sets the badge.
                    if (fdInfo == null || fdInfo.coupon.isEnabled && fdInfo.coupon.count_limit > fdInfo.coupon.usage_limit) {
                        if (fdInfo != null && fdInfo.coupon.count_limit > 0) {
                            // For example, an enabled coupon with count_limit 100 and usage_limit
                            // 40 reaches this check; with count_limit 0 it does not, and the badge
                            // stays hidden.
                            isShowCouponBadge = factory.hasCouponLeft(fdInfo)
                        }
                    }
                }
            }
            if (isShowCouponBadge) {
                // The lookup uses the row label, so it matches the coupon-list row that
                // initNoneApiSidebar creates with the same string resource.
                positionHelper.findPositionByName(getString(R.string.sidebar_item_couponlist)).updateBadge { index ->
                    val s = sideBarList[index]
                    s.badge = "N"
                    sidebarView.notifyAdapterChanged()
                }
            }
        }

        // Uses the first e-coupon whose type counts as first-download. The message-row badge is
        // shown only if that coupon has a positive total count and is in its valid period measured
        // from the app register time.
        override fun onECouponListLoaded(ecouponList: ArrayList<ECouponDetail>) {
            var isShowMessageBadge = false
            if (!promotionSPHelper.isFirstDownloadPicked) {
                var fdCoupon: ECouponDetail? = null
                if (ecouponList != null) {
                    for (couponDetail in ecouponList) {
                        if (ECouponUtils.isFirstDownloadType(couponDetail.TypeDef)) {
                            fdCoupon = couponDetail
                            break
                        }
                    }
                }
                if (fdCoupon != null && fdCoupon.CouponTotalCount > 0) {
                    isShowMessageBadge = ECouponUtils.isInValidPeriod(AppMigration.getInstance().appRegisterTime, fdCoupon)
                }
            }
            if (isShowMessageBadge) {
                positionHelper.findMessagePosition().updateBadge { index ->
                    val item: SideBarBadgeItem? = sideBarList[index] as? SideBarBadgeItem
                    if (item != null) {
                        item.setECouponBadgeShow(true)
                        sidebarView.notifyAdapterChanged()
                    }
                }
            }
        }

        // Sorts each promotion into one of tagHelper's four maps, checking conditions in order so
        // that the first match wins. onShopCategoryListLoaded later passes category rows through
        // tagHelper.applyBadges. Total-price free-gift promotions are kept only when their target
        // type is "Category".
        override fun onPromotionListLoaded(promotionList: ArrayList<Promotion>) {
            tagHelper.promotionUtils = PromotionTypeHelper()
            for (promotion in promotionList) {
                val typeDef = promotion.PromotionConditionType
                val discountTypeDef = promotion.PromotionConditionDiscountType
                val targetTypeDef = promotion.PromotionTargetType

                if (PromotionTypeHelper.isTotalQtyPromotion(typeDef, discountTypeDef)) {
                    PromotionBadgeHelper.addPromotionTargets(promotion, tagHelper.promotionIdMap)
                } else if (PromotionTypeHelper.isTotalPricePromotion(typeDef, discountTypeDef)) {
                    PromotionBadgeHelper.addPromotionTargets(promotion, tagHelper.promotionCategoryMap)
                } else if (PromotionTypeHelper.isReachQtyFixedPrice(typeDef, discountTypeDef)) {
                    PromotionBadgeHelper.addPromotionTargets(promotion, tagHelper.freeGiftIdMap)
                } else if (PromotionTypeHelper.isTotalPriceFreeGift(typeDef, discountTypeDef) && targetTypeDef.equals("Category")) {
                    PromotionBadgeHelper.addPromotionTargets(promotion, tagHelper.freeGiftCategoryMap)
                }
            }
        }

        // Keeps the attributes for addCustomSidebars. When a switch is absent, the custom menu
        // defaults to off, the category list to on and the activity block to on.
        override fun onCmsSidebarInfoLoaded(attributes: CmsSidebarInfo.Attributes) {
            cmsSidebarInfoAttr = attributes
            //custom menu switch
            isCustomMenuShow = attributes.customLinkListMenuSwitch?.isTurnOn?: false
            isShopCategoryListShow = attributes.categoryMenuSwitch?.isTurnOn ?: true
            //activity menu switch
            activityData.isShow = attributes.activityMenuSwitch?.isTurnOn ?: true
            activityData.title = attributes.activityMenu?.title
            activityData.caption = attributes.activityMenu?.caption

            // Stores the category-list switch in the CMS preferences; commit() writes it
            // synchronously.
            val cmsSyNeedLogout = CmsConfig.getInstance().prefs.edit()
            cmsSyNeedLogout.putBoolean("com.torlanix.cms.preference.versionname", isShopCategoryListShow).commit()
        }

        override fun onCustomSidebarsReady() {
            // Index just past the category block: its header plus every category row. For example,
            // categoryIndex 6 with 4 categories gives 11.
            var index = categoryIndex + 1 + CategoryTreeHelper.getInstance().categoryList.size
            addCustomSidebars(index)
        }

        // Does nothing when CMS hides activities or the list is empty; otherwise builds one
        // expandable activity row whose children open each activity's detail screen by id.
        override fun onActivityListLoaded(activityListDatas: ArrayList<ActivityListData>) {
            if (activityData.isShow) {
                if (activityListDatas.size > 0) {
                    val sideBarActivity = SideBarActivity(activityData.title)
                    for (data in activityListDatas) {
                        val activityTitleSubItemBundle = Bundle()
                        activityTitleSubItemBundle.putInt("activityId", Integer.valueOf(data.activityId))
                        val item = SideBarLinkItem(data.activityName, 0,
                                    ActivityDetailActivity::class.java.name, activityTitleSubItemBundle,
                                    SideBarGa(getString(R.string.ga_sidebar_action_activity), data.activityName))
                        sideBarActivity.nextList.add(item)
                    }
                    val activityTitle = activityData.caption

                    // Index 1 is directly after the SideBarSpecialItem that initNoneApiSidebar
                    // always adds first.
                    sideBarList.add(1, sideBarActivity)
                    categoryIndex++

                    if (!activityTitle.isNullOrEmpty()) {
                        // Also inserted at 1, so the caption ends up above the activity row; each
                        // insertion moves the category slot down by one.
                        sideBarList.add(1, SideBarSectionTitle(activityTitle))
                        categoryIndex++
                    }
                }
            }
        }

        // Rebuilds the shared CategoryTreeHelper list from scratch and badges each category. When
        // shown, the category block is placed at categoryIndex. For example, with categoryIndex 3
        // and 5 categories, the header goes at 3, the categories at 4 to 8, and custom links start
        // at 9. When hidden, custom links start at categoryIndex itself.
        override fun onShopCategoryListLoaded(shopCategoryList: ArrayList<Category>) {
            val instance = CategoryTreeHelper.getInstance()
            instance.categoryList.clear()

            for (item in shopCategoryList) {
                val menuItem = CategoryMenuItem(item)
                tagHelper.applyBadges(menuItem)
                instance.categoryList.add(menuItem)
            }
            var index = categoryIndex
            if (isShopCategoryListShow) {
                sideBarList.add(index, SideBarCategoryHeader(getString(R.string.sidebar_section_category)))
                sideBarList.addAll(categoryIndex + 1, instance.categoryList)
                index = categoryIndex + 1 + instance.categoryList.size
            }
            if (isCustomMenuShow) {
                addCustomSidebars(index)
            }
        }

        // Also passed as the completion action in initApiSidebar, so the view redraws after the
        // whole chain finishes as well as on errors.
        override fun onError() {
            sidebarView.notifyAdapterChanged()
        }

        // Restores the saved selection. It expands the chosen parent first, if it is not already
        // open, so that the stored click and scroll positions point at rows that exist. The view
        // then applies the state saved by saveStatus.
        override fun onSelectionChanged() {
            val parentChoosePosition = SideBarManager.getParentChooseItem().choosePosition
            if (parentChoosePosition >= 0) {
                val clickItem = sideBarList[parentChoosePosition]
                if (!clickItem.expend) {
                    onExpand(parentChoosePosition, clickItem.nextList, sidebarView.getItemViewType(parentChoosePosition))
                }
            }
            sidebarView.refreshView(SideBarManager.getParentChooseItem(), SideBarManager.getLastClickedPosition(),
                    SideBarManager.getScrollTopItemPosition(), SideBarManager.getOffset())
        }
    }

    override fun start() {
        // With sticky registration, EventBus also delivers the last posted sticky event of each
        // subscribed type straight away.
        EventBus.getDefault().registerSticky(this)
    }

    override fun pause() {
        // Drops the subscriptions held by the repository, including those started by
        // initApiSidebar and callGetAppRefereeProfile.
        sidebarRepo.disposables.clear()
    }

    override fun stop() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Builds the static rows in the order given by AppConfig.sidebarSectionOrder. Each optional
     * section records its start index, adds its entries, and then inserts its title at that index
     * only if at least one entry was added. The About rows always come last. The list is then
     * handed to the view.
     */
    override fun initNoneApiSidebar() {
        sideBarList.add(SideBarSpecialItem())

        for (sectionName in AppConfig.sidebarSectionOrder) {
            if (sectionName == ModuleType.Category.name) {
                // category list
                categoryIndex = sideBarList.size
            } else if (sectionName == ModuleType.InfoModule.name) {
                // infomodule
                var infoModuleIsMenuShowed = false
                val index = sideBarList.size
                // Article, Album and Video rows need the launcher module as well as their feature
                // flags.
                if (TorlaNixApp.getIApplication().launcherModule != null) {
                    if (AppConfig.isFeatureEnabled(FeatureModule.Article)) {
                        infoModuleIsMenuShowed = true
                        sideBarList.add(SideBarInfoModuleItem(InfoModuleType.Article, SideBarGa(getString(R.string.ga_sidebar_action_infomodule), getString(R.string.ga_sidebar_label_article))))
                    }
                    if (AppConfig.isFeatureEnabled(FeatureModule.Album)) {
                        infoModuleIsMenuShowed = true
                        sideBarList.add(SideBarInfoModuleItem(InfoModuleType.Album, SideBarGa(getString(R.string.ga_sidebar_action_infomodule), getString(R.string.ga_sidebar_label_album))))
                    }
                    if (AppConfig.isFeatureEnabled(FeatureModule.Video)) {
                        infoModuleIsMenuShowed = true
                        sideBarList.add(SideBarInfoModuleItem(InfoModuleType.Video, SideBarGa(getString(R.string.ga_sidebar_action_infomodule), getString(R.string.ga_sidebar_label_video))))
                    }
                }
                //Fan-Page
                if (AppConfig.isFeatureEnabled(FeatureModule.FacebookPage)) {
                    infoModuleIsMenuShowed = true
                    val newBundle = Bundle()

                    var item2: SideBarInterface

                    if (AppConfig.isFanPageWebEnabled()) {
                        //開啟原生風格/Web網頁
                        newBundle.putString("com.torlanix.extra.url", "http://www.facebook.com/" + AppConfig.getFeature(FeatureModule.FacebookPage)?.url)
                        item2 = SideBarWebItem(getString(R.string.sidebar_item_fanpage), FanPageFragment::class.java.name
                                , newBundle, SideBarGa(getString(R.string.ga_sidebar_action_infomodule), getString(R.string.ga_sidebar_label_fanpage)))
                    } else {
                        // 原生風格
                        with(newBundle){putBoolean("bundle.ismodifytitle", true)}
                        item2 = SideBarWebItem(getString(R.string.sidebar_item_fanpage), NativeFanPageFragment::class.java.name
                                , newBundle, SideBarGa(getString(R.string.ga_sidebar_action_infomodule), getString(R.string.ga_sidebar_label_fanpage)))
                    }
                    sideBarList.add(item2)
                }
                if (infoModuleIsMenuShowed) {
                    sideBarList.add(index, SideBarSectionTitle(getString(R.string.sidebar_section_recommendation)))
                }
            } else if (sectionName == ModuleType.RetailStore.name) {
                // 實體門店
                var locationMenuIsShowed = false
                val index = sideBarList.size

                //積點查詢
                if (AppConfig.isFeatureEnabled(FeatureModule.LocationWizard)) {
                    locationMenuIsShowed = true
                    val bundle = Bundle()
                    bundle.putInt("rewardpointFragment.tab.key", 0)
                    sideBarList.add(SideBarLinkItem(getString(R.string.sidebar_item_rewardpoint), RewardPointListFragment::class.java.name, bundle,
                            SideBarGa(getString(R.string.ga_sidebar_action_store), getString(R.string.ga_sidebar_label_rewardpoint))))
                }
                if (AppConfig.isCouponEnabled()) {
                    locationMenuIsShowed = true
                    // onCouponListLoaded and the menu-open handler find this row by this exact
                    // label, so the label and the lookups must use the same resource.
                    val couponListItem = SideBarLinkItem(getString(R.string.sidebar_item_couponlist), "CouponListDestinationStore", Bundle(),
                            SideBarGa(getString(R.string.ga_sidebar_action_store), getString(R.string.ga_sidebar_label_coupon)))
                    sideBarList.add(couponListItem)
                }
                if (AppConfig.isPhysicalStoreEnabled()) {
                    locationMenuIsShowed = true
                    sideBarList.add(SideBarLinkItem(getString(R.string.sidebar_item_physicalstore_info), StoreListFragment::class.java.name, Bundle(),
                            SideBarGa(getString(R.string.ga_sidebar_action_store), getString(R.string.ga_sidebar_label_location))))
                }
                //會員條碼
                if (AppConfig.isFeatureEnabled(FeatureModule.LocationMember)) {
                    locationMenuIsShowed = true
                    sideBarList.add(SideBarBarcodeItem(getString(R.string.sidebar_item_member_barcode), "BarcodeDialog", Bundle(),
                            SideBarGa(getString(R.string.ga_sidebar_action_store), getString(R.string.ga_sidebar_label_member_barcode))))
                }
                if (locationMenuIsShowed) {
                    sideBarList.add(index, SideBarSectionTitle(getString(R.string.sidebar_section_store)))
                }
            }
        }

        // The About section is added whatever the configured section order.
        sideBarList.add(SideBarSectionTitle(getString(R.string.sidebar_section_about)))

        // Share app
        sideBarList.add(SideBarShareItem(getString(R.string.share_app_sidebar_title), "ShareDialog", Bundle(),
                SideBarGa(getString(R.string.ga_category_share_siedbar), getString(R.string.ga_action_share), AppConfig.getShopId().toString())))

        // Share qrcode
        sideBarList.add(SideBarLinkItem(getString(R.string.sidebar_badges_qrcode), "ShareWithBadge", Bundle(),
                SideBarGa(getString(R.string.ga_category_share_siedbar), getString(R.string.ga_sidebar_label_qrcode))))

        //shop introduction
        sideBarList.add(SideBarLinkItem(getString(R.string.sidebar_item_aboutus), ShopInformationFragment::class.java.name, Bundle(),
                SideBarGa(getString(R.string.ga_sidebar_action_about), getString(R.string.ga_sidebar_label_shopintro))))


        sideBarList.add(SideBarLineItem(SideBarGa(getString(R.string.ga_sidebar_action_about), getString(R.string.ga_sidebar_label_add_to_line))))

        if (AppConfig.isFeatureEnabled(FeatureModule.Referee)) {
            sideBarList.add(SideBarRefereeItem(SideBarGa(getString(R.string.ga_sidebar_action_about), getString(R.string.ga_sidebar_label_referee))))
        }

        sideBarList.add(SideBarLinkItem(getString(R.string.sidebar_item_settings), AppSettingsOpener.SETTINGS_FRAGMENT, Bundle(),
                SideBarGa(getString(R.string.ga_sidebar_action_about), getString(R.string.ga_sidebar_label_setting))))

        // The language row is added only when switching is enabled and there is more than one
        // language to choose from; currency below follows the same rule.
        if (CurrencyUtils.hasLanguageSwitch(TorlaNixApp.getAppContext())) {
            if (CurrencyUtils.getLanguageList(TorlaNixApp.getAppContext()).size > 1) {
                sideBarList.add(SideBarLanguageItem(getString(R.string.sidebar_language),
                        SwitchLangFragment::class.java.name, SideBarGa("側欄-關於", "語系")))
            }
        }
        if (CurrencyUtils.hasCurrencySwitch(TorlaNixApp.getAppContext())) {
            if (CurrencyUtils.getCurrencyList(TorlaNixApp.getAppContext()).size > 1) {
                sideBarList.add(SideBarCurrencyItem(getString(R.string.sidebar_currency),
                        SwitchCurrencyFragment::class.java.name, SideBarGa("側欄-關於", "幣別")))
            }
        }
        sidebarView.setItemData(sideBarList)
    }

    /**
     * Inserts the children directly after the parent, in order. For example, a parent at 4 with 3
     * children gets them at 5, 6 and 7. The view type picks the row wrapper: 10 gives
     * SideBarCategoryChild(item, 0), 18 gives SideBarSubItem, and anything else gives
     * SideBarCategoryChild(item).
     */
    override fun onExpand(currentPosition: Int, childList: List<SideBarInterface>, viewHolderType: Int) {
        var insertMenuPos = currentPosition
        val clickItem = sideBarList[currentPosition]
        clickItem.expend = true
        for (item in childList) {
            when (viewHolderType) {
                10 -> sideBarList.add(++insertMenuPos, SideBarCategoryChild(item, 0))
                18 -> sideBarList.add(++insertMenuPos, SideBarSubItem(item))
                else -> sideBarList.add(++insertMenuPos, SideBarCategoryChild(item))
            }
        }
        sidebarView.notifyAdapterChanged()
    }

    /**
     * Each removal shifts the next row up into currentPosition + 1, so removing that index
     * childListSize times clears exactly the rows onExpand inserted. For example, a parent at 4
     * with 3 children removes the original rows 5, 6 and 7. A size of 0 removes nothing.
     */
    override fun onCollapse(currentPosition: Int, childListSize: Int) {
        val clickItem = sideBarList[currentPosition]
        clickItem.expend = false
        for (index in 0..childListSize - 1) {  // inclusive
            sideBarList.removeAt(currentPosition + 1)
        }
        sidebarView.notifyAdapterChanged()
    }

    /**
     * Called after a login attempt; it continues the referee check only when the stored setting
     * requires login and the user is now logged in.
     */
    override fun refereeLoginResult() {
        if (settings.isNewRefereeLogin && LoginChecker.isLoggedIn()) {
            checkRefereeMan()
        }
    }

    /**
     * Loads the shop's referee setting. On API0001 it stores the require-login flag that
     * refereeLoginResult and checkRefereeMan read. If login is required and the user is logged
     * out, it sends them to login and stops here; refereeLoginResult picks the flow up afterwards.
     */
    override fun callGetAppRefereeProfile() {
        sidebarRepo.disposables.add(TorlaNixApiClient.getLocationReferee(AppConfig.getShopId())
                .subscribeWith(SidebarRepo.LocationRefereeSubscriber(object : SidebarRepo.LocationRefereeListener {
                    override fun onLocationRefereeSetting(locationRefereeSetting: LocationRefereeSetting) {
                        if (ApiReturnCode.API0001.toString() == locationRefereeSetting.returnCode) {
                            val isWebLoginOpen = locationRefereeSetting.isRequireLogin
                            settings.isNewRefereeLogin = isWebLoginOpen
                            sidebarView.setBindMan(locationRefereeSetting.isEmployeeColumnVisible)
                            if (locationRefereeSetting.isRequireLogin) {
                                if (!LoginChecker.isLoggedIn()) {
                                    sidebarView.navToLoginOnResult()
                                    return
                                }
                            }
                            checkRefereeMan()
                        }
                    }
                })))
    }

    /**
     * Requests only the data sets the repository has not marked as loaded; CMS info is requested
     * only when CMS is enabled and not yet loaded. If everything is loaded, nothing is requested.
     */
    override fun initApiSidebar() {
        val isCmsEnable = CmsConfig.getInstance().isEnabled
        val isGetCmsDisable = isCmsEnable && !sidebarRepo.isCmsLoaded
        if (!sidebarRepo.isCategoryLoaded ||
                !sidebarRepo.isActivityLoaded ||
                !sidebarRepo.isEcouponLoaded ||
                !sidebarRepo.isPromotionLoaded ||
                !sidebarRepo.isCouponLoaded ||
                isGetCmsDisable) {
            // The flags follow getSidebarData's parameter order: coupon, promotion, category, CMS,
            // e-coupon, activity. Swapping them would request the wrong data sets.
            val disposable = SidebarDataSourceHelper.getSidebarData(
                    !sidebarRepo.isCouponLoaded,
                    !sidebarRepo.isPromotionLoaded,
                    !sidebarRepo.isCategoryLoaded,
                    isGetCmsDisable,
                    !sidebarRepo.isEcouponLoaded,
                    !sidebarRepo.isActivityLoaded)
                    .map(Function {
                        sidebarRepo.onMapped(it, getSidebarDataListener)
                    })
                    .doOnError(Consumer {
                        sidebarRepo.onErrorHandled(it, getSidebarDataListener)
                    })
                    .subscribe(Consumer {
                        sidebarRepo.onNext(it, getSidebarDataListener)
                    }, Consumer {
                        sidebarRepo.onSubscribeError(it, getSidebarDataListener)
                    }, Action {
                        getSidebarDataListener.onError()
                    })
            // Kept in the repository's disposables so that pause() can drop it.
            sidebarRepo.disposables.add(disposable)
        }
    }

    /**
     * Saved values are read back in onSelectionChanged. A negative lastClickedPosition leaves the
     * previously stored click position unchanged.
     */
    override fun saveStatus(parentChooseItem: SideBarParentChooseItem, lastClickedPosition: Int, scrollTopItemPosition: Int, offset: Int) {
        SideBarManager.setParentChooseItem(parentChooseItem)
        if (lastClickedPosition >= 0) {
            SideBarManager.setLastClickedPosition(lastClickedPosition)
        }
        SideBarManager.setScrollTopItemPosition(scrollTopItemPosition)
        SideBarManager.setOffset(offset)
    }

    private fun getString(resId: Int) : String { return TorlaNixApp.getAppContext().getString(resId) }

    /**
     * Passes the device guid and the stored require-login flag; the view is updated only when the
     * reply code is API0001.
     */
    private fun checkRefereeMan() {
        sidebarRepo.getRefereeInfo(object : SidebarRepo.RefereeInfoListener {
            override fun onRefereeInfoLoaded(isHasRefereeInfo: IsHasRefereeInfo) {
                if (ApiReturnCode.API0001.toString() == isHasRefereeInfo.returnCode) {
                    sidebarView.setRefereeInfo(isHasRefereeInfo)
                }
            }
        }, AppPreferences().guid, settings.isNewRefereeLogin)
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread; this one only redraws to
     * pick up member-zone badge changes.
     */
    @Suppress("UNUSED_PARAMETER", "unused")
    fun onEventMainThread(event: SideBarMemberZoneBadgeEvent) {
        sidebarView.notifyAdapterChanged()
    }

    /**
     * Handles plain-string events. When the menu opens, it clears the e-coupon badge and the
     * coupon-list badge once their first-download coupons have been picked. It then always sets
     * the message badge from whether a notify message is pending.
     */
    @Suppress("UNUSED_PARAMETER", "unused")
    fun onEventMainThread(event: String) {
        when (event) {
            "onSlidingMenuOpened" -> {
                if (promotionSPHelper.isFirstDownloadPicked) {
                    positionHelper.findMessagePosition().updateBadge { index ->
                        val item: SideBarBadgeItem? = sideBarList[index] as? SideBarBadgeItem
                        if (item != null) {
                            item.setECouponBadgeShow(false)
                            sidebarView.notifyAdapterChanged()
                        }
                    }
                }
                if (promotionSPHelper.isCouponFirstDownloadPicked) {
                    positionHelper.findPositionByName(getString(R.string.sidebar_item_couponlist)).updateBadge { index ->
                        val item = sideBarList[index]
                        item.badge = null
                    }
                    // Called outside the lambda, so the view redraws even when no coupon-list row
                    // is found.
                    sidebarView.notifyAdapterChanged()
                }
                positionHelper.findMessagePosition().updateBadge { index ->
                    val item: SideBarBadgeItem? = sideBarList[index] as? SideBarBadgeItem
                    if (item != null) {
                        item.setMessageBadgeShow(NotifyMessagePrefs(TorlaNixApp.getAppContext()).hasNotifyMessage())
                        sidebarView.notifyAdapterChanged()
                    }
                }
            }
            "onOnlineCRMCodeAvailable" -> sidebarView.notifyAdapterChanged()
        }
    }

    /**
     * Puts the section title at startIndex and each first-level item after it. For example, with
     * start 9 and two items, the title lands at 9 and the items at 10 and 11. Nothing is added
     * when the CMS menu has no first-level items.
     */
    private fun addCustomSidebars(startIndex: Int) {
        var index = startIndex
        val attr = cmsSidebarInfoAttr
        val linkListMenu = attr.customLinkListMenu
        if (linkListMenu != null && linkListMenu.customSideBarFirstLevel != null && !linkListMenu.customSideBarFirstLevel.isEmpty()) {
            val titleTextItem = linkListMenu.title
            sideBarList.add(index, SideBarSectionTitle(titleTextItem.text))
            for (firstLevel in linkListMenu.customSideBarFirstLevel) {
                if (firstLevel.text == null) {
                    // Fills missing labels with a default string, for first-level items and their
                    // children alike, by changing the CMS objects themselves.
                    firstLevel.text = getString(R.string.sidebar_item_custom_default)
                }

                firstLevel.childList?.forEach {
                    if (it.text == null) {
                        it.text = getString(R.string.sidebar_item_custom_default)
                    }
                }

                sideBarList.add(++index, SideBarCustomItem(firstLevel))
            }
        }
    }
}
