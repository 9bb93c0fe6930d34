/*
 * Converts the sidebar GraphQL query results into the app's own sidebar models: e-coupons,
 * activities, promotions, shop categories, PHP-style coupons and CMS menu settings. A Builder
 * collects up to six optional query sections and hands them to a private constructor. Each trans
 * method takes one section, returns null when it or its key inner list is null, and otherwise maps
 * every entry to a new model object in the same order. The transformers read only their
 * parameters, never the stored source fields or the result properties.
 */
package com.torlanix.sidebar.newsidebar

import com.torlanix.base.utils.ActionLogger
import com.torlanix.data.model.activity.ActivityListData
import com.torlanix.data.model.category.Category
import com.torlanix.data.model.cms.attribute.customsidebar.CmsSidebarInfo
import com.torlanix.data.model.cms.attribute.customsidebar.CustomMenu
import com.torlanix.data.model.cms.attribute.customsidebar.CustomSideBarFirstLevel
import com.torlanix.data.model.ecoupon.ECouponDetail
import com.torlanix.data.model.gson.TorlanixDate
import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.data.model.promotion.Promotion
import com.torlanix.graphql.api.Android_getSidebarQuery

/**
 * Only the Builder can create instances, because both constructors are private.
 */
class SidebarDataTransformer private constructor(
    val eCouponListSource: List<Android_getSidebarQuery.ShopECouponList>?,
    val activityListSource: List<Android_getSidebarQuery.ActivityList>?,
    val shopIntroductionSource: Android_getSidebarQuery.ShopIntroduction?,
    val cmsSidebarInfoSource: Android_getSidebarQuery.CmsSidebarInfo?,
    val shopCategoryListSource: Android_getSidebarQuery.ShopCategoryList?,
    val couponListSource: Android_getSidebarQuery.CouponList?
) : ISidebarDataTransformer {

    /**
     * Any source left unset stays null, and build still succeeds.
     */
    class Builder {
        var eCouponListSource: List<Android_getSidebarQuery.ShopECouponList>? = null
        var activityListSource: List<Android_getSidebarQuery.ActivityList>? = null
        var shopIntroductionSource: Android_getSidebarQuery.ShopIntroduction? = null
        var cmsSidebarInfoSource: Android_getSidebarQuery.CmsSidebarInfo? = null
        var shopCategoryListSource: Android_getSidebarQuery.ShopCategoryList? = null
        var couponListSource: Android_getSidebarQuery.CouponList? = null

        /**
         * Passes the Builder itself to the secondary constructor, which copies its six fields.
         */
        fun build(): SidebarDataTransformer = SidebarDataTransformer(this)
    }

    /**
     * The six result properties start as null.
     */
    override var cmsSidebarInfoAttributes: CmsSidebarInfo.Attributes? = null
    override var eCouponDetailList: ArrayList<ECouponDetail>? = null
    override var activityListDatas: ArrayList<ActivityListData>? = null
    override var promotionList: ArrayList<Promotion>? = null
    override var shopCategoryList: ArrayList<Category>? = null
    override var couponList: PhpCouponList? = null

    /**
     * Copies the Builder's fields into the primary constructor in declaration order, so the
     * parameter order of both must stay in step.
     */
    private constructor(builder: Builder) : this(
        builder.eCouponListSource,
        builder.activityListSource,
        builder.shopIntroductionSource,
        builder.cmsSidebarInfoSource,
        builder.shopCategoryListSource,
        builder.couponListSource
    )

        /**
         * Reads only the first element's eCouponList and ignores any later elements, so an empty
         * outer list gives null as well.
         */
        override fun transEcouponListSource(eCouponList: List<Android_getSidebarQuery.ShopECouponList>?): ArrayList<ECouponDetail>? {
            if (eCouponList == null) return null
            return eCouponList.firstOrNull()
                ?.eCouponList()
                ?.map { source ->
                    ECouponDetail().apply {
                        TypeDef = source.typeDef()
                        // A missing total count becomes 0.
                        CouponTotalCount = source.couponTotalCount() ?: 0
                        // The date value is turned into text by the string template and passed as
                        // the middle of the three TorlanixDate arguments.
                        StartDateTime = TorlanixDate("", "${source.startDateTime()?.value}", "")
                        EndDateTime = TorlanixDate("", "${source.endDateTime()?.value}", "")
                    }
                } as ArrayList<ECouponDetail>?
        }

        /**
         * Produces one ActivityListData per activity, holding only its id and name.
         */
        override fun transActivityListSource(activityList: List<Android_getSidebarQuery.ActivityList>?): ArrayList<ActivityListData>? {
            if (activityList == null) return null
            return activityList.map { activity ->
                ActivityListData().apply {
                    activityId = activity.id()
                    activityName = activity.name()
                }
            } as ArrayList<ActivityListData>
        }

        /**
         * Returns null if either the introduction or its promotionList is null.
         */
        override fun transShopIntroductionSource(shopIntroduction: Android_getSidebarQuery.ShopIntroduction?): ArrayList<Promotion>? {
            val promotionList = shopIntroduction?.promotionList()
            if (shopIntroduction == null || promotionList == null) return null
            return promotionList.map { promotion ->
                Promotion().apply {
                    PromotionConditionType = promotion.promotionConditionType()
                    PromotionConditionDiscountType = promotion.promotionConditionDiscountType()
                    PromotionTargetType = promotion.promotionTargetType()
                    // Target ids are converted with toLong, so targets 3 and 7 become [3L, 7L].
                    // PromotionTargetList is assigned inside the loop, so a null or empty target
                    // list leaves the Promotion's own default in place.
                    val list = ArrayList<Long>()
                    promotion.promotionTargetList()?.forEach { targetId ->
                        list.add(targetId.toLong())
                        PromotionTargetList = list
                    }
                }
            } as ArrayList<Promotion>
        }

        override fun transShopCategoryList(shopCategoryList: Android_getSidebarQuery.ShopCategoryList?): ArrayList<Category>? {
            // Any exception is logged, and the whole category list becomes null.
            return try {
                val categoryList = shopCategoryList?.categoryList()
                // This return leaves the whole method, not just the try block, so no exception
                // handling is needed for it.
                if (shopCategoryList == null || categoryList == null) return null
                categoryList.map { parentCategory ->
                    Category().apply {
                        // A null id or sort becomes 0. All three values come from the
                        // sidebarCategoryList fragment.
                        categoryId = parentCategory.fragments().sidebarCategoryList().id() ?: 0
                        name = parentCategory.fragments().sidebarCategoryList().name()
                        sort = parentCategory.fragments().sidebarCategoryList().sort() ?: 0
                        // A child list is built only when there is at least one child; otherwise
                        // childList keeps the Category default.
                        val categorySize = parentCategory.childList()?.size ?: 0
                        if (categorySize > 0) {
                            // This local shadows the outer categoryList. Children receive only an
                            // id and a name, with no sort and no children of their own, so the
                            // tree is at most two levels deep.
                            val categoryList = ArrayList<Category>()
                            parentCategory.childList()?.forEach { childCate ->
                                categoryList.add(Category().apply {
                                    categoryId = childCate.fragments().sidebarCategoryList().id() ?: 0
                                    name = childCate.fragments().sidebarCategoryList().name()
                                })
                                childList = categoryList
                            }
                        }
                    }
                } as ArrayList<Category>
            } catch (e: Exception) {
                ActionLogger.instance().logException(e)
                null
            }
        }

        /**
         * Returns null if either the section or its feed is null.
         */
        override fun transCouponList(couponList: Android_getSidebarQuery.CouponList?): PhpCouponList? {
            val feed = couponList?.feed()
            if (couponList == null || feed == null) return null
            return PhpCouponList().apply {
                // Each feed entry is wrapped in a PhpCouponItem. Because of the safe call, nothing
                // is added if the new PhpCouponList's feed is null.
                feed.forEach { couponItem ->
                    this.feed?.add(PhpCouponItem(couponItem))
                }
            }
        }

        /**
         * Returns null if the source, customLinkListMenu or customLinkList is null. Otherwise it
         * returns new Attributes filled from the source.
         */
        override fun transCmsSidebarInfoSource(cmsSidebarInfoSource: Android_getSidebarQuery.CmsSidebarInfo?): CmsSidebarInfo.Attributes? {
                return cmsSidebarInfoSource?.run {
                    customLinkListMenu()?.customLinkList()?.run {

                        CmsSidebarInfo.Attributes().apply {
                            // Every switch and activity-menu field is set through a safe call, so
                            // a nested object that is null in a fresh Attributes is skipped
                            // silently.
                            categoryMenuSwitch?.isTurnOn = cmsSidebarInfoSource.categoryMenuSwitch()
                            activityMenuSwitch?.isTurnOn = cmsSidebarInfoSource.activityMenuSwitch()
                            customLinkListMenuSwitch?.isTurnOn = cmsSidebarInfoSource.customLinkListMenuSwitch()
                            activityMenu?.setCaption(cmsSidebarInfoSource.activityMenu()?.caption())
                            activityMenu?.setTitle(cmsSidebarInfoSource.activityMenu()?.title())
                            val customSideBarFirstLevel = arrayListOf<CustomSideBarFirstLevel>()
                            // this@run is the custom link list from the inner run. Each entry
                            // becomes one first-level item that carries its own children.
                            this@run.forEach {
                                CustomSideBarFirstLevel().apply {
                                    text = it.fragments().sidebarCmsLink().text()
                                    linkUrl = it.fragments().sidebarCmsLink().linkUrl()
                                    childList = arrayListOf()
                                    // Child links get only text and linkUrl from the
                                    // sidebarCmsLink fragment, so the menu has at most two levels.
                                    it.childList()?.forEach {
                                        childList?.add(it.fragments().sidebarCmsLink().let { link ->
                                            CustomSideBarFirstLevel().apply {
                                                text = link.text()
                                                linkUrl = link.linkUrl()
                                            }
                                        })
                                    }
                                    // Inside apply, this is the new first-level item, and it is
                                    // added after its children are filled in.
                                    customSideBarFirstLevel.add(this)
                                }
                            }
                            // Replaces any existing customLinkListMenu. Unlike the switches, title
                            // is dereferenced without a safe call.
                            customLinkListMenu = CustomMenu().apply {
                                title.text = cmsSidebarInfoSource.customLinkListMenu()?.title()
                                setCustomSideBarFirstLevel(customSideBarFirstLevel)
                            }
                        }



                    }
                }
        }
}
