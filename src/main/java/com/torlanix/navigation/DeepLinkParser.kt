/*
 * Turns a URL string, a layout template entry or a push notification message into a LauncherModule
 * that opens an app screen. createLauncherFromName does the core work. It lets a whitelisted
 * third-party handler or a dynamic link claim the URL, rejects hosts outside the shop's domains,
 * then tries an ordered chain of path patterns where the first match picks the screen. The layout
 * and message methods map a case-insensitively matched type to a launcher. They pass free-form
 * URLs back to createLauncherFromName, with a plain URL launcher as fallback. Many branches switch
 * on login state or the data store's legacy flag.
 */
package com.torlanix.navigation

import com.torlanix.R

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.torlanix.AppInitializer
import com.torlanix.route.ActivityLink
import com.torlanix.navigation.ActivityNavigator
import com.torlanix.activity.ActivityDetailActivity
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.base.activity.LoginChecker
import com.torlanix.base.constants.infomodule.InfoModuleType
import com.torlanix.base.config.AppConfig
import com.torlanix.base.config.ShopType
import com.torlanix.base.config2.FeatureModule
import com.torlanix.base.coupon.ModuleFactory
import com.torlanix.base.modules.launcher.LauncherModule
import com.torlanix.base.utils.ActionLogger
import com.torlanix.base.utils.ShopScope
import com.torlanix.base.utils.StringUtils
import com.torlanix.base.utils.navigation.FragmentNavigator
import com.torlanix.base.utils.navigation.Navigator
import com.torlanix.category.CategoryType
import com.torlanix.category.SalePageListFragment
import com.torlanix.category.SortOrder
import com.torlanix.data.ApiUrls
import com.torlanix.data.type.LinkType
import com.torlanix.data.type.NotifyType
import com.torlanix.data.model.NotifyMessage
import com.torlanix.data.model.layout.LayoutTargetInfo
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.firebase.FirebaseDynamicLinksNavigator
import com.torlanix.helper.AppSettingsOpener
import com.torlanix.helper.CaseInsensitiveFinder
import com.torlanix.helper.UiUtils
import com.torlanix.helper.UrlChecker
import com.torlanix.helper.DeepLinkParser as UrlQueryParser
import com.torlanix.memberzone.MemberProfileActivity
import com.torlanix.memberzone.v2.MemberZoneFragment
import com.torlanix.memberzone.v2.loyaltypoint.LoyaltyPointFragment
import com.torlanix.notify.NotifyTab
import com.torlanix.o2oshop.detail.StoreDetailFragment
import com.torlanix.o2oshop.location.StoreListFragment
import com.torlanix.reward.RewardPointFragment
import com.torlanix.web.ExtraUrlWebFragment
import com.torlanix.web.FsEventFragment
import com.torlanix.web.InvoiceDetailFragment
import com.torlanix.web.InvoiceDetailLegacyFragment
import com.torlanix.web.LegacyTradeDetailFragment
import com.torlanix.web.MemberWebFragment
import com.torlanix.web.QuestionFragment
import com.torlanix.web.RegularOrderFragment
import com.torlanix.web.AboutShopFragment
import com.torlanix.web.ThirdPartyPaymentFragment
import com.torlanix.web.ThirdPartyPaymentType
import com.torlanix.web.TradeDetailWebFragment
import java.net.MalformedURLException
import java.net.URI
import java.net.URL
import java.util.Locale
import java.util.regex.Pattern

/**
 * Holds no fields of its own; each result depends on the argument plus AppConfig, the data store's
 * legacy flag and login state, all read at call time.
 */
class DeepLinkParser : ModuleFactory {

    companion object {
        /**
         * Class.toString prefixes the qualified name with "class ", so this is that full string.
         */
        private val TAG = DeepLinkParser::class.java.toString()
    }

    /**
     * Parses a URL into a launcher; URLs whose host is not one of the shop's domains give null.
     */
    override fun createLauncherFromName(url: String?): LauncherModule? {
        // A null URL gives null before any parsing is attempted.
        if (url == null) {
            return null
        }

        StringBuilder("parse ").append(url)
        // Lowercased with the default locale; host, path and query matching below run on this
        // copy, so pattern literals are lowercase. Branches that need the original case (sale page
        // codes, CMS slugs, the relay shopId parameter) read url again instead.
        val absoluteUrl = url.lowercase(Locale.getDefault())

        // The third-party check gets the original url before any host filtering, so a URL its
        // whitelist accepts is returned even when its host is none of the shop's domains.
        ThirdPartyNavigator(url)
            .takeIf { it.isUrlInWhitelist() }
            ?.let { return it }

        var pageUrl: URL? = null
        try {
            // A malformed URL only prints its stack trace and leaves pageUrl null, which the next
            // check turns into a null result.
            pageUrl = URL(absoluteUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

        if (pageUrl == null || pageUrl.path == null) {
            return null
        }

        // Tested as a plain substring of the original url and before the host filter, so dynamic
        // links hosted outside the shop's domains still reach FirebaseDynamicLinksNavigator.
        if (url.contains(AppConfig.getDynamicLinkDomain())) {
            return FirebaseDynamicLinksNavigator(url)
        }

        // if url host not match all domain, return null
        if ((pageUrl.host == null || !isHostOfDomain(pageUrl.host, AppConfig.getWebDomain()))
            && (pageUrl.host == null || !isHostOfDomain(pageUrl.host, AppConfig.getSiteConfig().hostName))
            && (pageUrl.host == null || !isHostOfDomain(pageUrl.host, AppConfig.getShopDomain()))
            && (pageUrl.host == null || !isHostOfDomain(pageUrl.host, AppConfig.getAlternateDomain()))
        ) {
            // The host must equal, or be a subdomain of, at least one of the web domain, site host
            // name, shop domain or alternate domain; isHostOfDomain makes each comparison
            // case-insensitively.
            return null
        }

        // Taken from the lowercased URL, so every pattern in the generic chain further down sees
        // lowercase text.
        val path = pageUrl.path
        StringBuilder("parse path ").append(path)

        val uri = Uri.parse(absoluteUrl) ?: return null

        RegexGroupParser()
        val uriPath = uri.path
        var launcher: LauncherModule? = null
        // Ref links are accepted only for this shop's own id. With shop id 7, "/ref/7", "/ref/7/"
        // and "/v2/official/ref/7/salepage/15" all match. "/ref/8/salepage/15" skips this whole
        // block and is tried against the generic patterns instead.
        if (uriPath != null && Pattern.compile("/(ref|v2/official/ref)/" + AppConfig.getShopId() + "(/|/\\S*|)").matcher(uriPath).matches()) {
            // refUrl repeats the lowercasing, so refPath equals uri.path. It is then tested
            // against ApiUrls patterns through PathMatcher in order, and the first one accepted
            // picks the branch, so order decides any overlap.
            val refUrl = url.lowercase(Locale.getDefault())
            val refUri = Uri.parse(refUrl) ?: return null
            val refPath = refUri.path ?: return null
            if (PathMatcher.matches(refPath, ApiUrls.getSalePageRegex())) {
                // Takes the digits after "/salepage/"; for "/ref/7/salepage/15/" it gives 15. A
                // null id means the ApiUrls pattern accepted the path but this literal one did
                // not, and the whole call then returns null rather than falling back to home.
                val salePageId = RegexGroupParser.findGroup("/salepage/(\\d+)/{0,1}", 1, refPath)
                if (salePageId != null) {
                    launcher = AppSettingsOpener.salePageLauncher(salePageId)
                } else {
                    return null
                }
            } else if (PathMatcher.matches(refPath, ApiUrls.getCustomPageRegex())) {
                // Parses the original url instead of refPath so the page slug keeps its case.
                // m.group(2) relies on the custom page pattern from ApiUrls holding the slug in
                // its second group, and a failed find falls back to the home launcher.
                val parseRefUri = Uri.parse(url)
                val parsePath = parseRefUri.path ?: return null
                val p = Pattern.compile(ApiUrls.getCustomPageRegex())
                val m = p.matcher(parsePath)
                if (m.find()) {
                    launcher = AppSettingsOpener.customPageLauncher(m.group(2))
                } else {
                    launcher = AppSettingsOpener.homeLauncher()
                }
            } else if (PathMatcher.matches(refPath, ApiUrls.getHiddenPageRegex())) {
                // Same approach as the custom page branch, using the hidden page pattern and
                // hiddenPageLauncher.
                val parseRefUri = Uri.parse(url)
                val parsePath = parseRefUri.path ?: return null
                val p = Pattern.compile(ApiUrls.getHiddenPageRegex())
                val m = p.matcher(parsePath)
                if (m.find()) {
                    launcher = AppSettingsOpener.hiddenPageLauncher(m.group(2))
                } else {
                    launcher = AppSettingsOpener.homeLauncher()
                }
            } else if (PathMatcher.matches(refPath, ApiUrls.getSalePageSlugRegex())) {
                // The sale page code comes from the original-case path through the second group of
                // the slug pattern. That pattern is therefore matched twice: once on the
                // lowercased refPath and once on the unlowercased path.
                val parseUri = Uri.parse(url)
                val parsePath = parseUri.path ?: return null
                val p = Pattern.compile(ApiUrls.getSalePageSlugRegex())
                val m = p.matcher(parsePath)
                if (m.find()) {
                    launcher = AppSettingsOpener.salePageByCodeLauncher(m.group(2))
                } else {
                    launcher = AppSettingsOpener.homeLauncher()
                }
            } else if (PathMatcher.matches(refPath, ApiUrls.getMallSalePageCategoryRegex())) {
                // Mall and shop category links differ only in the literal segment and the
                // ShopScope passed. Both pass null for the link type and category type, which the
                // generic category branch fills from the query.
                val mallSalePageCategoryId = RegexGroupParser.findGroup(
                    "/mallsalepagecategory/(\\d+)/{0,1}",
                    1,
                    refPath
                )
                if (mallSalePageCategoryId != null) {
                    launcher = AppSettingsOpener.salePageCategoryLauncher(
                        mallSalePageCategoryId,
                        ShopScope.Mall,
                        null,
                        null
                    )
                } else {
                    return null
                }
            } else if (PathMatcher.matches(refPath, ApiUrls.getShopSalePageCategoryRegex())) {
                val shopSalePageCategoryId = RegexGroupParser.findGroup(
                    "/shopsalepagecategory/(\\d+)/{0,1}",
                    1,
                    refPath
                )
                if (shopSalePageCategoryId != null) {
                    launcher = AppSettingsOpener.salePageCategoryLauncher(
                        shopSalePageCategoryId,
                        ShopScope.Shop,
                        null,
                        null
                    )
                } else {
                    return null
                }
            } else if (PathMatcher.matches(refPath, ApiUrls.getLocationListRegex())) {
                // The store list always opens for the current shop id, whatever follows in the ref
                // path.
                launcher = AppSettingsOpener.storeListLauncher(AppConfig.getShopId())
            } else if (PathMatcher.matches(refPath, ApiUrls.getCouponListRegex())) {
                // Passes the same empty argument as the generic coupon list branch and the
                // CouponList notification.
                launcher = Navigator.createCouponListFor("")
            } else if (PathMatcher.matches(refPath, ApiUrls.getCouponRegex())) {
                val couponId = RegexGroupParser.findGroup("/coupon/(\\d+)/{0,1}", 1, refPath)
                if (couponId != null) {
                    launcher = Navigator.createShopCouponDetail(couponId, false)
                } else {
                    return null
                }
            } else if (PathMatcher.matches(refPath, ApiUrls.getArticleRegex())) {
                val contentId = RegexGroupParser.findGroup("/article/(\\d+)/{0,1}", 1, refPath)
                if (contentId != null) {
                    // The content kind string and its FeatureModule title travel together. The
                    // article, video and album branches differ only in these and the path literal.
                    launcher = AppSettingsOpener.contentLauncher(
                        "article",
                        contentId,
                        AppConfig.getModuleTitle(FeatureModule.Article)
                    )
                } else {
                    return null
                }
            } else if (PathMatcher.matches(refPath, ApiUrls.getVideoRegex())) {
                val contentId = RegexGroupParser.findGroup("/video/(\\d+)/{0,1}", 1, refPath)
                if (contentId != null) {
                    launcher = AppSettingsOpener.contentLauncher(
                        "video",
                        contentId,
                        AppConfig.getModuleTitle(FeatureModule.Video)
                    )
                } else {
                    return null
                }
            } else if (PathMatcher.matches(refPath, ApiUrls.getAlbumRegex())) {
                val contentId = RegexGroupParser.findGroup("/album/(\\d+)/{0,1}", 1, refPath)
                if (contentId != null) {
                    launcher = AppSettingsOpener.contentLauncher(
                        "album",
                        contentId,
                        AppConfig.getModuleTitle(FeatureModule.Album))
                } else {
                    return null
                }
            } else if (PathMatcher.matches(refPath, ApiUrls.getECouponRegex())) {
                val couponId = RegexGroupParser.findGroup("/ecoupon/(\\d+)/{0,1}", 1, refPath)
                if (couponId != null) {
                    // Every createCouponDetail call in this file fills the two trailing arguments
                    // with 0L and an empty string.
                    launcher = Navigator.createCouponDetail(couponId, 0L, "")
                } else {
                    return null
                }
            } else if (PathMatcher.matches(refPath, ApiUrls.getECouponListRegex())) {
                launcher = Navigator.createCouponList()
            } else if (PathMatcher.matches(refPath, ApiUrls.getMyECouponRegex())) {
                launcher = Navigator.createMyCoupon()
            } else if (PathMatcher.matches(refPath, ApiUrls.getHotSaleDailyRegex())) {
                // Daily and weekly ranking links both open createHotSale; the generic chain does
                // the same for any hotsaleranking path.
                launcher = Navigator.createHotSale()
            } else if (PathMatcher.matches(refPath, ApiUrls.getHotSaleWeeklyRegex())) {
                launcher = Navigator.createHotSale()
            } else if (PathMatcher.matches(refPath, ApiUrls.getPromotionRegex())) {
                val promotionId = RegexGroupParser.findGroup("/promotion/(\\d+)/{0,1}", 1, refPath)
                if (promotionId != null) {
                    launcher = Navigator.createPromotion(promotionId, false)
                } else {
                    return null
                }
            } else if (PathMatcher.matches(refPath, ApiUrls.getArticleListRegex())) {
                launcher = Navigator.createInfoModuleListByType(
                    InfoModuleType.Article,
                    AppConfig.getModuleTitle(FeatureModule.Article)
                )
            } else if (PathMatcher.matches(refPath, ApiUrls.getVideoListRegex())) {
                launcher = Navigator.createInfoModuleListByType(
                    InfoModuleType.Video,
                    AppConfig.getModuleTitle(FeatureModule.Video)
                )
            } else if (PathMatcher.matches(refPath, ApiUrls.getAlbumListRegex())) {
                launcher = Navigator.createInfoModuleListByType(
                    InfoModuleType.Album,
                    AppConfig.getModuleTitle(FeatureModule.Album)
                )
            } else if (PathMatcher.matches(refPath, ApiUrls.getActivityRegex())) {//活動
                val activityId = RegexGroupParser.findGroup("/activity/(\\d+)/{0,1}", 1, refPath)
                if (activityId != null) {
                    launcher = AppSettingsOpener.activityLauncher(activityId)
                } else {
                    return null
                }
            } else if (PathMatcher.matches(refPath, ApiUrls.getTradesOrderListRegex())) {
                // Logged-in users get the order list launcher; others get a launcher for
                // MemberWebFragment by class name, with no arguments. The question list branch
                // below follows the same split.
                if (LoginChecker.isLoggedIn()) {
                    launcher = AppSettingsOpener.tradesOrderListLauncher()
                } else {
                    launcher = AppSettingsOpener.fragmentLauncherByName(
                        MemberWebFragment::class.java.name, null
                    )
                }
            } else if (PathMatcher.matches(refPath, ApiUrls.getQuestionListRegex())) {
                if (LoginChecker.isLoggedIn()) {
                    launcher = AppSettingsOpener.questionListLauncher()
                } else {
                    launcher = AppSettingsOpener.fragmentLauncherByName(
                        QuestionFragment::class.java.name, null
                    )
                }
            } else if (PathMatcher.matches(refPath, ApiUrls.getLocationRewardPointRegex())) {
                val activityId =
                    RegexGroupParser.findGroup("/locationrewardpoint/(\\d+)/{0,1}", 1, refPath)
                if (activityId != null) {
                    // The analytics event is sent as soon as the id parses and before the login
                    // check, so it counts both logged-in and logged-out taps.
                    AnalyticsTracker.logCategoryEvent(
                        AppInitializer.application.getString(R.string.ga_category_reward_point),
                        AppInitializer.application.getString(R.string.ga_action_message_press),
                        AppInitializer.application.getString(R.string.ga_label_receive_sms_link))
                    if (LoginChecker.isLoggedIn()) {
                        launcher = AppSettingsOpener.locationRewardPointLauncher(0, activityId)
                    } else {
                        // Logged-out users get RewardPointFragment by class name, with the
                        // activity id in the bundle under "rewardpoint.activity.id".
                        val bundle = Bundle()
                        bundle.putInt("rewardpoint.activity.id", activityId)
                        launcher = AppSettingsOpener.fragmentLauncherByName(
                            RewardPointFragment::class.java.name,
                            bundle
                        )
                    }
                } else {
                    return null
                }
            } else if (PathMatcher.matches(refPath, ApiUrls.getPromotionListRegex())) {
                launcher = Navigator.createPromotionList()
            } else if (PathMatcher.matches(refPath, ApiUrls.getLoyaltyPointRegex())) {
                // Login state decides between the loyalty point page and createLogin with
                // LoyaltyPointFragment's class name and an empty Bundle. The regular order branch
                // below has the same split.
                if (LoginChecker.isLoggedIn()) {
                    launcher = Navigator.createMemberZoneLoyaltyPoint()
                } else {
                    launcher = Navigator.createLogin(
                        LoyaltyPointFragment::class.java.name,
                        Bundle()
                    )
                }
            } else if (PathMatcher.matches(refPath, ApiUrls.getRegularOrderRegex())) {
                launcher = if (LoginChecker.isLoggedIn()) {
                    AppSettingsOpener.regularOrderLauncher()
                } else {
                    Navigator.createLogin(RegularOrderFragment::class.java.name, Bundle())
                }
            } else if (PathMatcher.matches(refPath, ApiUrls.getPromotionEngineRegex())) {
                val promotionId =
                    RegexGroupParser.findGroup("/promotionengine/(\\d+)/{0,1}", 1, refPath)
                // Unlike the other id branches, this one is an expression whose else arm returns
                // null from the whole method.
                launcher = if (promotionId != null) {
                    Navigator.createNewPromotion(promotionId, false)
                } else {
                    return null
                }
            } else {
                // A ref path that none of the patterns above accept opens the shop home rather
                // than giving null.
                launcher = AppSettingsOpener.homeLauncher()
            }
        } else if (path.matches(".*/salepage/index/\\d+(/.*|)".toRegex())) {
            // Numeric ids are tried first. "/salepage/index/123" opens sale page 123 here, while
            // "/salepage/index/abc12" fails \d+ and falls to the code branch below.
            val salePageId = findGroupInt(".*/salepage/index/(\\d+)(/.*|)", 1, path)
            if (isValidId(salePageId)) {
                launcher = AppSettingsOpener.salePageLauncher(salePageId)
            }
        } else if (path.matches("(?i).*/salepage/index/([\\d\\S&&[^/]]+)(/.*|)".toRegex())) {
            try {
                val salePagePath = URL(url).path
                val p = Pattern.compile("(?i).*/salepage/index/([\\d\\S&&[^/]]+)(/.*|)")
                val m = p.matcher(salePagePath)

                if (m.find()) {
                    launcher = AppSettingsOpener.salePageByCodeLauncher(m.group(1))
                }
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }
        } else if (path.matches("(/v2/official/\\d+/{0,1}|/\\d+/{0,1})".toRegex())) {
            // shop home page
            launcher = AppSettingsOpener.homeLauncher()
        } else if (path.matches("/shop/home/\\d+(/.*|)".toRegex())) {
            // Any "/shop/home/<digits>" path opens the shop home; the digits are not read.
            launcher = AppSettingsOpener.homeLauncher()
        } else if (path.matches("/home/salepagecategory/\\d+(/.*|)".toRegex())) {
            // Checked before the general salepagecategory pattern, so "/home/salepagecategory/12"
            // opens the shop home rather than category 12.
            launcher = AppSettingsOpener.homeLauncher()
        } else if (path.matches(".*/salepagecategory/\\d+(/.*|)".toRegex())) {
            // "/x/salepagecategory/12" opens category 12 in shop scope. Link type and category
            // type come from the lowercased URL's query through UrlQueryParser.
            val category = findGroupInt(".*/salepagecategory/(\\d+)(/.*|)", 1, path)
            if (isValidId(category)) {
                val salePageCategoryId = category
                val tag = UrlQueryParser.parseLinkType(absoluteUrl)
                val type = UrlQueryParser.parseCategoryType(absoluteUrl)
                launcher = AppSettingsOpener.salePageCategoryLauncher(
                    salePageCategoryId,
                    ShopScope.Shop,
                    tag,
                    type
                )
            }
        } else if (path.matches(".*/coupon/detail/\\d+(/.*|)".toRegex())) {
            // The false flag matches the other createShopCouponDetail calls in the ref block and
            // the Coupon notification.
            val couponId = findGroupInt(".*/coupon/detail/(\\d+)(/.*|)", 1, path)
            if (isValidId(couponId)) {
                launcher = Navigator.createShopCouponDetail(couponId, false)
            }
        } else if (path.matches(".*/coupon/list(/.*|)".toRegex())) {
            launcher = Navigator.createCouponListFor("")
        } else if (path.matches(".*/article/detail/\\d+(/.*|)".toRegex())) {
            val contentId = findGroupInt(".*/article/detail/(\\d+)(/.*|)", 1, path)
            if (isValidId(contentId)) {
                launcher = AppSettingsOpener.contentLauncher(
                    "article",
                    contentId,
                    AppConfig.getModuleTitle(FeatureModule.Article)
                )
            }
        } else if (path.matches(".*/video/detail/\\d+(/.*|)".toRegex())) {
            val contentId = findGroupInt(".*/video/detail/(\\d+)(/.*|)", 1, path)
            if (isValidId(contentId)) {
                launcher = AppSettingsOpener.contentLauncher(
                    "video",
                    contentId,
                    AppConfig.getModuleTitle(FeatureModule.Video)
                )
            }
        } else if (path.matches(".*/album/detail/\\d+(/.*|)".toRegex())) {
            val contentId = findGroupInt(".*/album/detail/(\\d+)(/.*|)", 1, path)
            if (isValidId(contentId)) {
                launcher = AppSettingsOpener.contentLauncher(
                    "album",
                    contentId,
                    AppConfig.getModuleTitle(FeatureModule.Album)
                )
            }
        } else if (path.matches(".*/search".toRegex())) {
            // The keyword is read from the lowercased URL, so "q=Shoes" arrives as "shoes". The -1
            // and ShopScope.Shop arguments are fixed; sort order and link type come from the same
            // lowercased query.
            val searchKeyword = Uri.parse(absoluteUrl).getQueryParameter("q")
            val linkType = UrlQueryParser.parseLinkType(absoluteUrl)
            val sortBy = UrlQueryParser.parseCategorySort(absoluteUrl)
            val shopId: Int = AppConfig.getShopId()
            launcher = AppSettingsOpener.searchLauncher(
                searchKeyword,
                -1,
                ShopScope.Shop,
                linkType,
                sortBy,
                shopId
            )
        } else if (path.matches(".*/ecoupon/list(/.*|)".toRegex())) {
            launcher = Navigator.createCouponList()
        } else if (path.matches(".*/ecoupon/detail/\\d+(/.*|)".toRegex())) {
            val couponId = findGroupInt(".*/ecoupon/detail/(\\d+)(/.*|)", 1, path)
            if (isValidId(couponId)) {
                if (Uri.parse(absoluteUrl).getQueryParameter("redirectactivity") != null) {
                    launcher = Navigator.createCouponDetail(couponId, 0L, "")
                } else {
                    launcher = Navigator.createCouponDetail(couponId, 0L, "")
                }
            }
        } else if (path.matches(".*/ecoupon/myecoupon(/.*|)".toRegex())) {
            launcher = Navigator.createMyCoupon()
        } else if (path.matches(".*/ecoupon/ecouponhistory(/.*|)".toRegex())) {
            launcher = Navigator.createCouponHistory()
        } else if (path.matches("/hotsaleranking/\\w+(/.*|)".toRegex())) {
            // The first pattern is anchored at the path root and needs a word after
            // "/hotsaleranking/". This one accepts "/hotsaleranking" anywhere in the path, with or
            // without a suffix; both open createHotSale.
            launcher = Navigator.createHotSale()
        } else if (path.matches(".*/hotsaleranking(/.*|)".toRegex())) {
            launcher = Navigator.createHotSale()
        } else if (path.matches(".*/promotion/detail/\\d+(/.*|)".toRegex())) {
            val promotionId = findGroupInt(".*/promotion/detail/(\\d+)(/.*|)", 1, path)
            if (isValidId(promotionId)) {
                launcher = Navigator.createPromotion(promotionId, false)
            }
        } else if (path.matches(".*/page/([\\d\\S&&[^/]]+)(/.*|)".toRegex())) {
            try {
                // The CMS slug is read from the original-case path, as in the sale page code
                // branch. A MalformedURLException only prints and leaves launcher null.
                val cmsPath = URL(url).path
                val cmsP = Pattern.compile(".*/page/([\\d\\S&&[^/]]+)(/.*|)")
                val cmsM = cmsP.matcher(cmsPath)

                if (cmsM.find()) {
                    launcher = AppSettingsOpener.customPageLauncher(cmsM.group(1))
                }
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }
        } else if (path.matches(".*/hidden/([\\d\\S&&[^/]]+)(/.*|)".toRegex())) {
            try {
                // Hidden page slugs are handled the same way as the CMS page branch above.
                val cmsPath = URL(url).path
                val cmsP = Pattern.compile(".*/hidden/([\\d\\S&&[^/]]+)(/.*|)")
                val cmsM = cmsP.matcher(cmsPath)

                if (cmsM.find()) {
                    launcher = AppSettingsOpener.hiddenPageLauncher(cmsM.group(1))
                }
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }
        } else if (path.matches(".*/storelist/\\d+(/.*|)".toRegex())) {
            // Unlike the ref-block store list, this branch opens the shop id taken from the path,
            // so "/storelist/42" opens shop 42's list.
            val shopId = findGroupInt(".*/storelist/(\\d+)(/.*|)", 1, path)
            if (isValidId(shopId)) {
                launcher = AppSettingsOpener.storeListLauncher(shopId)
            }
        } else if (path.matches("(/v2/official/{0,1}|/{0,1})".toRegex())) {
            // shopUrl
            launcher = AppSettingsOpener.homeLauncher()
        } else if (path.matches(".*/articledetail/\\d+/\\d+(/.*|)".toRegex())) {
            // general article detail
            val contentId = findGroupInt(".*/articledetail/(\\d+)/(\\d+)(/.*|)", 2, path)
            // Group 2 is the content id, so "/articledetail/7/321" opens article 321; the first
            // number must be present but is not used.
            if (isValidId(contentId)) {
                launcher = AppSettingsOpener.contentLauncher(
                    "article",
                    contentId,
                    AppConfig.getModuleTitle(FeatureModule.Article)
                )
            }
        } else if (path.matches(".*/videodetail/\\d+/\\d+(/.*|)".toRegex())) {
            // general video detail
            val contentId = findGroupInt(".*/videodetail/(\\d+)/(\\d+)(/.*|)", 2, path)
            // Same two-number layout as article detail, reading the second number as the video id.
            if (isValidId(contentId)) {
                launcher = AppSettingsOpener.contentLauncher(
                    "video",
                    contentId,
                    AppConfig.getModuleTitle(FeatureModule.Video)
                )
            }
        } else if (path.matches(".*/albumdetail/\\d+/\\d+(/.*|)".toRegex())) {
            // general album detail
            val albumId = findGroupInt(".*/albumdetail/(\\d+)/(\\d+)(/.*|)", 2, path)
            // Same two-number layout again, with the second number as the album id.
            if (isValidId(albumId)) {
                launcher = AppSettingsOpener.contentLauncher(
                    "album",
                    albumId,
                    AppConfig.getModuleTitle(FeatureModule.Album)
                )
            }
        } else if (path.matches(".*/infomodulelist".toRegex())) {
            // info module list, chosen by the anchor
            val anchor = absoluteUrl.substringAfter("#", "")
            // The anchor is the text after the first "#", which URL.path excludes. With no "#" it
            // is empty, none of the four patterns match and launcher stays null.
            // ".../infomodulelist#/videolist" opens the video list.
            if (anchor.matches(".*/articlelist(/?.*|)".toRegex())) {
                launcher = Navigator.createInfoModuleListByType(
                    InfoModuleType.Article,
                    AppConfig.getModuleTitle(FeatureModule.Article)
                )
            } else if (anchor.matches(".*/albumlist(/?.*|)".toRegex())) {
                launcher = Navigator.createInfoModuleListByType(
                    InfoModuleType.Album,
                    AppConfig.getModuleTitle(FeatureModule.Album)
                )
            } else if (anchor.matches(".*/videolist(/?.*|)".toRegex())) {
                launcher = Navigator.createInfoModuleListByType(
                    InfoModuleType.Video,
                    AppConfig.getModuleTitle(FeatureModule.Video)
                )
            } else if (anchor
                .matches(".*/recommendation(/?.*|)".toRegex())
            ) {
                launcher = Navigator.createInfoModuleRecommendation()
            }
        } else if (path.matches(".*/activity/\\d+(/.*|)".toRegex())) {
            val activityId = findGroupInt(".*/activity/(\\d+)(/.*|)", 1, path)
            if (isValidId(activityId)) {
                launcher = AppSettingsOpener.activityLauncher(activityId)
            }
        } else if (path.matches(".*/tradesorder/tradesorderlist(/.*|)".toRegex())) {
            // With the legacy flag set, this path yields null and the caller receives no launcher;
            // otherwise MemberWebFragment opens by class name. The two question branches below
            // follow the same flag rule.
            if (AppInitializer.getDataStore().isLegacyEnabled) {
                launcher = null
            } else {
                launcher =
                    AppSettingsOpener.fragmentLauncherByName(
                        MemberWebFragment::class.java.name,
                        null
                    )
            }
        } else if (path.matches(".*/question/customerservicecenter(/.*|)".toRegex())) {
            if (AppInitializer.getDataStore().isLegacyEnabled) {
                launcher = null
            } else {
                launcher = AppSettingsOpener.fragmentLauncherByName(
                    QuestionFragment::class.java.name,
                    null
                )
            }
        } else if (path.matches(".*/question/questioninsert/0".toRegex())) {
            // Matches only when the path ends in "questioninsert/0". The full original url is
            // handed on in the arguments under "com.torlanix.extra.url".
            if (AppInitializer.getDataStore().isLegacyEnabled) {
                launcher = null
            } else {
                val argument = Bundle()
                argument.putString("com.torlanix.extra.url", url)
                launcher = AppSettingsOpener.fragmentLauncherByName(
                    ExtraUrlWebFragment::class.java.name,
                    argument
                )
            }
        } else if (path.matches(".*/vipmember(/|)".toRegex())) {
            // Accepts "/vipmember" or "/vipmember/" only; "/vipmember/profile" fails here and
            // reaches the next branch. Logged-in users get an ActivityNavigator for
            // MemberZoneFragment, others a launcher by class name with an empty Bundle.
            if (LoginChecker.isLoggedIn()) {
                launcher = ActivityNavigator.create(MemberZoneFragment::class.java)
            } else {
                launcher = AppSettingsOpener.fragmentLauncherByName(
                    MemberZoneFragment::class.java.name,
                    Bundle()
                )
            }
        } else if (path.matches(".*/vipmember/profile(/.*|)".toRegex())) {
            if (AppInitializer.getDataStore().isLegacyEnabled) {
                // The legacy flag chooses between memberProfileLauncher and a launcher by
                // MemberProfileActivity's class name.
                launcher = AppSettingsOpener.memberProfileLauncher()
            } else {
                launcher = AppSettingsOpener.fragmentLauncherByName(
                    MemberProfileActivity::class.java.name,
                    null
                )
            }
        } else if (path.matches(".*/loyaltypoint/ecouponlist(/.*|)".toRegex())) {
            // Both loyalty point branches switch on the legacy flag, not login state, unlike the
            // ref-block loyalty point branch.
            if (AppInitializer.getDataStore().isLegacyEnabled) {
                launcher = Navigator.createCouponPointExchangeList()
            } else {
                launcher = Navigator.createCouponPointExchange()
            }
        } else if (path.matches(".*/loyaltypoint/index(/.*|)".toRegex())) {
            if (AppInitializer.getDataStore().isLegacyEnabled) {
                launcher = Navigator.createMemberZoneLoyaltyPoint()
            } else {
                launcher = Navigator.createLogin(
                    LoyaltyPointFragment::class.java.name,
                    null
                )
            }
        } else if (path.matches(".*/promotion/list(/.*|)".toRegex())) {
            launcher = Navigator.createPromotionList()
        } else if (path.matches(".*/storedetail/\\d+/\\d+(/.*|)".toRegex())) {
            // The second number is the store id. It is stored under
            // "com.torlanix.o2oshop.shopDetail" in the arguments of an ActivityNavigator for
            // StoreDetailFragment.
            val storeId = findGroupInt(".*/storedetail/(\\d+)/(\\d+)(/.*|)", 2, path)
            if (isValidId(storeId)) {
                val argument = Bundle()
                argument.putInt("com.torlanix.o2oshop.shopDetail", storeId)
                val navigator = ActivityNavigator.create(StoreDetailFragment::class.java)
                navigator.arguments = argument
                launcher = navigator
            }
        } else if (path.matches(".*/shoppingcart/index.*".toRegex())) {
            launcher = Navigator.createShoppingCart()
        } else if (path.matches(".*/promotionengine/detail/\\d+(/.*|)".toRegex())) {
            val promotionEngineId = findGroupInt(".*/promotionengine/detail/(\\d+)(/.*|)", 1, path)
            if (isValidId(promotionEngineId)) {
                launcher = Navigator.createNewPromotion(promotionEngineId, false)
            }
        } else if (path.matches(".*/v2/vipmember/customlinkrelay.*".toRegex())) {
            val newUrl = url
            // Read from the original url because query parameter names are case-sensitive, and the
            // lowercased copy would only hold "shopid".
            val shopId = Uri.parse(newUrl).getQueryParameter("shopId")
            val currentShopId: Int = AppConfig.getShopId()
            val isPxShop: Boolean = AppConfig.getShopType() == ShopType.PX
            // The relay opens only when the shopId parameter equals the current shop id and the
            // shop type is PX. With shop 7, "shopId=7" opens partialPickupLauncher, while a
            // missing parameter or "shopId=8" returns null. A non-numeric value makes
            // Integer.parseInt throw NumberFormatException, which propagates.
            if (shopId == null || currentShopId != Integer.parseInt(shopId) || !isPxShop) {
                return null
            }
            launcher = AppSettingsOpener.partialPickupLauncher(newUrl)
        } else if (path.matches(".*/v2/partialpickup/(receiverelay|redirectrelay).*".toRegex())) {
            // Receive and redirect relays open with the original url and without the shop check
            // that the custom link relay applies.
            launcher = AppSettingsOpener.partialPickupLauncher(url)
        } else if (path.matches(".*/cms/fsevent/\\d+/(.*|)".toRegex())) {
            // The original url goes into the extras under "com.torlanix.extra.url" for both the
            // direct launcher and the createLogin launcher.
            val extra = Bundle()
            extra.putString("com.torlanix.extra.url", url)
            if (LoginChecker.isLoggedIn()) {
                launcher =
                    AppSettingsOpener.fragmentLauncherByClass(FsEventFragment::class.java, extra)
            } else {
                launcher = Navigator.createLogin(FsEventFragment::class.java.name, extra)
            }
        } else if (path.matches("(?i).*/myaccount/locationBooks(/|)".toRegex())) {
            // (?i) lets the mixed-case literal match the lowercased path. The invoice detail
            // pattern below needs it for the same reason and hands the original url to
            // invoiceDetailLauncher.
            launcher = AppSettingsOpener.locationBooksLauncher()
        } else if (path.matches("(?i).*/V2/Invoice/InvoiceDetail/.*".toRegex())) {
            launcher = AppSettingsOpener.invoiceDetailLauncher(url)
        } else if (path.matches("/shop/\\d+/{0,1}".toRegex())) {
            // Any "/shop/<id>" path at the root opens the shop home; the id only has to parse.
            val shopId = findGroupInt("/shop/(\\d+)/{0,1}", 1, path)
            if (isValidId(shopId)) {
                launcher = AppSettingsOpener.homeLauncher()
            }
        }

        // Null when no pattern matched, when an id branch found no id, or when a legacy-flag
        // branch chose null.
        return launcher
    }

    /**
     * Looks up targetInfo.targetType among InfoModuleType.values() through
     * CaseInsensitiveFinder.findIgnoreCase and builds that type's launcher, parsing
     * targetInfo.targetId as an Int where an id is needed. Unknown types and types without a case
     * give null.
     */
    override fun createLauncherFromLayout(
        layoutTemplateData: LayoutTemplateData,
        shopId: Int
    ): LauncherModule? {
        try {
            val moduleType = CaseInsensitiveFinder.findIgnoreCase(
                layoutTemplateData.targetInfo.targetType,
                InfoModuleType.values()
            )

            if (moduleType == null) {
                return null
            }

            when (moduleType) {
                // SalePage, Coupon and the other id types parse targetId with Integer.parseInt or
                // toInt, so a non-numeric id ends in the NumberFormatException handler and the
                // method returns null.
                InfoModuleType.SalePage -> return AppSettingsOpener.salePageLauncher(
                    Integer.parseInt(layoutTemplateData.targetInfo.targetId)
                )
                InfoModuleType.Shop -> return AppSettingsOpener.homeLauncher()
                // Category entries wrap a SalePageListFragment directly instead of using
                // salePageCategoryLauncher. SalePageCategory uses mall scope and
                // ShopSalePageCategory shop scope; both decode link type and category type from
                // fixed character positions of targetProperty.
                InfoModuleType.SalePageCategory -> return wrapFragment(
                    SalePageListFragment.newInstance(
                        Integer.parseInt(layoutTemplateData.targetInfo.targetId),
                        ShopScope.Mall,
                        parseTargetCategory(layoutTemplateData.targetInfo),
                        parseCategoryType(layoutTemplateData.targetInfo)
                    )
                )
                InfoModuleType.ShopSalePageCategory -> return wrapFragment(
                    SalePageListFragment.newInstance(
                        Integer.parseInt(layoutTemplateData.targetInfo.targetId),
                        ShopScope.Shop,
                        parseTargetCategory(layoutTemplateData.targetInfo),
                        parseCategoryType(layoutTemplateData.targetInfo)
                    )
                )
                // A Custom entry with a link is routed like any other URL; without a link it opens
                // AboutShopFragment on the shop introduction URL.
                InfoModuleType.Custom -> if (null != layoutTemplateData.link) {

                    var uri: URI? = null
                    try {
                        // URI.create throws IllegalArgumentException for a link it cannot parse.
                        // That is swallowed here, uri stays null, and the link is passed on
                        // unchanged.
                        uri = URI.create(layoutTemplateData.link)
                    } catch (ignore: IllegalArgumentException) {

                    }

                    // A link with no host is made absolute on the shop domain and written back
                    // into layoutTemplateData.link, so the caller's object is changed. uri still
                    // holds the relative form, so the other-shop filter below skips such links.
                    if (uri != null && uri.host == null) {
                        layoutTemplateData.link =
                            "http://" + AppConfig.getShopDomain() + layoutTemplateData.link
                    }

                    // filter urls of other shops

                    if (uri != null && null != uri.host) {
                        // Matches "/ref/<digits>" links on the web domain, site host name or shop
                        // domain. Group 1 is the domain alternative and group 2 the shop id.
                        val dest = ("https?://(" + AppConfig.getWebDomain() + "|"
                                + AppConfig.getSiteConfig().hostName) + "|" + AppConfig.getShopDomain() + ")" + "/ref/(\\d+)(/{0,1}|/.*)"

                        if (layoutTemplateData.link.matches(dest.toRegex())) {
                            val shopIdPattern = Pattern.compile(dest)

                            val shopIdMatcher = shopIdPattern.matcher(layoutTemplateData.link)

                            // A ref link for another shop opens the shop home instead. With
                            // current shop 7, "/ref/42/salepage/1" returns the home launcher,
                            // while "/ref/7/salepage/1" continues to createLauncherFromName.
                            while (shopIdMatcher.find()) {
                                if (shopIdMatcher.group(2) != AppConfig.getShopId().toString()) {
                                    return AppSettingsOpener.homeLauncher()
                                }
                            }
                        }
                    }
                    val link = layoutTemplateData.link
                    // createLauncherFromName decides the screen. When it gives null, for example
                    // for a foreign host or a rejected path, a URL launcher opens the link itself
                    // with false as its flag.
                    var launcher: LauncherModule? = createLauncherFromName(link)
                    if (launcher != null) {
                        return launcher
                    } else {
                        return AppSettingsOpener.urlLauncher(layoutTemplateData.link, false)
                    }
                } else {
                    val arguments = Bundle()
                    // The introduction URL template is formatted with this method's shopId
                    // argument and 1, not with AppConfig's shop id.
                    arguments.putString(
                        "com.torlanix.extra.url",
                        String.format(ApiUrls.getShopIntroduceUrl(), shopId, 1)
                    )
                    return AppSettingsOpener.fragmentLauncherByClass(
                        AboutShopFragment::class.java,
                        arguments
                    )
                }
                // Wraps StoreListFragment for the target id, whereas the URL paths use
                // storeListLauncher.
                InfoModuleType.LocationList -> return wrapFragment(StoreListFragment.newInstance(Integer.parseInt(layoutTemplateData.targetInfo.targetId)))
                InfoModuleType.Coupon -> return Navigator.createShopCouponDetail(
                    Integer.parseInt(layoutTemplateData.targetInfo.targetId),
                    false
                )
                // Article, Video and Album pass the lowercased enum name as the content kind, such
                // as "article", together with the module title from AppConfig.
                InfoModuleType.Article -> return Navigator.createInfoModuleDetail(
                    moduleType.name.lowercase(Locale.getDefault()),
                    Integer.parseInt(layoutTemplateData.targetInfo.targetId),
                    AppConfig.getModuleTitle(FeatureModule.Article)
                )
                InfoModuleType.Video -> return Navigator.createInfoModuleDetail(
                    moduleType.name.lowercase(Locale.getDefault()),
                    Integer.parseInt(layoutTemplateData.targetInfo.targetId),
                    AppConfig.getModuleTitle(FeatureModule.Video)
                )
                InfoModuleType.Album -> return Navigator.createInfoModuleDetail(
                    moduleType.name.lowercase(Locale.getDefault()),
                    Integer.parseInt(layoutTemplateData.targetInfo.targetId),
                    AppConfig.getModuleTitle(FeatureModule.Album)
                )
                InfoModuleType.ECoupon -> return Navigator.createCouponDetail(
                    Integer.parseInt(layoutTemplateData.targetInfo.targetId),
                    0L,
                    ""
                )
                InfoModuleType.ECouponList -> return Navigator.createCouponList()
                InfoModuleType.Search -> {
                    // Search entries get the same relative-link rewrite and URL routing as Custom
                    // entries, but without the other-shop filter. A Search entry without a link
                    // leaves the when and ends in the final null.
                    if (layoutTemplateData.link != null) {
                        var uri: URI? = null
                        try {
                            uri = URI.create(layoutTemplateData.link)
                        } catch (ignore: IllegalArgumentException) {

                        }

                        if (uri != null && uri.host == null) {
                            layoutTemplateData.link =
                                "http://" + AppConfig.getShopDomain() + layoutTemplateData.link
                        }
                        val link = layoutTemplateData.link
                        val launcher: LauncherModule? = createLauncherFromName(link)
                        if (launcher != null) {
                            return launcher
                        } else {
                            return AppSettingsOpener.urlLauncher(layoutTemplateData.link, false)
                        }
                    }
                }
                InfoModuleType.HotSaleWeekly -> return Navigator.createHotSale()
                // String.toInt throws the same NumberFormatException as Integer.parseInt, so
                // Promotion, Activity and PromotionEngine fail the same way as the other id types.
                InfoModuleType.Promotion -> return Navigator.createPromotion(
                    layoutTemplateData.targetInfo.targetId.toInt(),
                    false
                )
                InfoModuleType.PromotionList -> return Navigator.createPromotionList()
                InfoModuleType.Activity -> return AppSettingsOpener.activityLauncher(
                    layoutTemplateData.targetInfo.targetId.toInt()
                )
                InfoModuleType.PromotionEngine -> return Navigator.createNewPromotion(
                    layoutTemplateData.targetInfo.targetId.toInt(),
                    false
                )
                else -> {
                }
            }
        } catch (e: NumberFormatException) {
            // NumberFormatException is a subclass of IllegalArgumentException, so both handlers
            // cover bad ids and unknown enum letters alike. A StringIndexOutOfBoundsException from
            // a short targetProperty is caught by neither and propagates.
            UiUtils.logWithCaller("unknown type? " + e.message)
        } catch (e: IllegalArgumentException) {
            UiUtils.logWithCaller("unknown type? " + e.message)
        }

        // Reached after a caught exception, for the else branch, and for a Search entry without a
        // link.
        return null
    }

    /**
     * Matches TargetType against NotifyType ignoring case. CustomField1 carries the target id or
     * payload, and CustomField2 a credential used only by ThirdPartyAuth. Any exception while
     * building the launcher is logged through ActionLogger and gives null.
     */
    override fun createLauncherFromMessage(notifyMessage: NotifyMessage?): LauncherModule? {

        try {
            // A null message or a null TargetType skips straight to the final null.
            if (notifyMessage != null && notifyMessage.TargetType != null) {
                StringBuilder()
                    .append("TargetType:").append(notifyMessage.TargetType).append(", field:")
                    .append(notifyMessage.CustomField1)

                val type = CaseInsensitiveFinder.findIgnoreCase(
                    notifyMessage.TargetType,
                    NotifyType.values()
                )

                if (type == null) {
                    return null
                }

                val targetId = notifyMessage.CustomField1
                val credential = notifyMessage.CustomField2

                when (type) {
                    // UiUtils.parseInteger converts targetId for the category, content and
                    // activity cases. ECoupon, Promotion, PromotionEngine and the legacy reward
                    // point case use toInt, whose NumberFormatException lands in the outer catch.
                    NotifyType.MallSalePageCategory -> return AppSettingsOpener.salePageCategoryLauncher(
                        UiUtils.parseInteger(targetId),
                        ShopScope.Mall,
                        null,
                        null
                    )
                    NotifyType.ShopSalePageCategory -> return AppSettingsOpener.salePageCategoryLauncher(
                        UiUtils.parseInteger(targetId),
                        ShopScope.Shop,
                        null,
                        null
                    )
                    // an unresolved sale page goes on to the question list below
                    NotifyType.SalePage -> {
                        // A bare number opens that sale page: " 123 " trims to "123" and opens
                        // sale page 123.
                        if (targetId.trim { it <= ' ' }.matches("\\d+".toRegex())) {
                            val targetSalePageId =
                                findGroupInt("(\\d+)", 1, targetId.trim { it <= ' ' })
                            if (isValidId(targetSalePageId)) {
                                return AppSettingsOpener.salePageLauncher(targetSalePageId)
                            }
                        } else if (targetId.trim { it <= ' ' }.matches("(?i).*/salepage/index/[^/\\s]+(/.*|)".toRegex())) {
                            val path = URI.create(targetId.trim { it <= ' ' }).path
                            val p = Pattern.compile("(?i)(?<=/salepage/index/)[^/\\s]+")
                            val m = p.matcher(path)
                            if (m.find()) {
                                return AppSettingsOpener.salePageByCodeLauncher(m.group())
                            }
                        }
                    }
                    // An empty branch, so the when finishes and control reaches the question list
                    // launcher after it.
                    NotifyType.QuestionList -> {
                    }
                    // With the legacy flag on, this opens tradesOrderListLauncher; with it off,
                    // MemberWebFragment by class name.
                    NotifyType.TradesOrderList ->
                        if (AppInitializer.getDataStore().isLegacyEnabled) {
                            return AppSettingsOpener.tradesOrderListLauncher()
                        } else {
                            return AppSettingsOpener.fragmentLauncherByName(
                                MemberWebFragment::class.java.name,
                                null
                            )
                        }
                    // setEnabled(true) is applied to the home launcher only for this notification
                    // type.
                    NotifyType.ShopHome -> return AppSettingsOpener.homeLauncher().setEnabled(true)
                    NotifyType.Custom -> return AppSettingsOpener.urlLauncher("" + targetId, false)
                    NotifyType.LocationList -> return AppSettingsOpener.storeListLauncher(
                        AppConfig.getShopId()
                    )
                    // An empty target id gives null instead of a coupon detail launcher.
                    NotifyType.Coupon -> if (!StringUtils.isEmpty(targetId)) {
                        return Navigator.createShopCouponDetail(
                            UiUtils.parseInteger(targetId),
                            false
                        )
                    } else {
                        return null
                    }
                    NotifyType.CouponList -> return Navigator.createCouponListFor("")
                    NotifyType.Article -> return AppSettingsOpener.contentLauncher(
                        type.name.lowercase(Locale.getDefault()),
                        UiUtils.parseInteger(targetId),
                        AppConfig.getModuleTitle(FeatureModule.Article)
                    )
                    NotifyType.Video -> return AppSettingsOpener.contentLauncher(
                        type.name.lowercase(Locale.getDefault()),
                        UiUtils.parseInteger(targetId),
                        AppConfig.getModuleTitle(FeatureModule.Video)
                    )
                    NotifyType.Album -> return AppSettingsOpener.contentLauncher(
                        type.name.lowercase(Locale.getDefault()),
                        UiUtils.parseInteger(targetId),
                        AppConfig.getModuleTitle(FeatureModule.Album)
                    )

                    NotifyType.TradesOrderDetail ->
                        if (AppInitializer.getDataStore().isLegacyEnabled) {
                            // targetId holds comma-separated values, and the first three fill the
                            // order detail template. Trailing empty parts are dropped, so "a,b,"
                            // has only two parts; indexing then throws and the outer catch returns
                            // null.
                            val parts = targetId.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val extra = Bundle()
                            extra.putString(
                                "com.torlanix.extra.url", String.format(
                                    ApiUrls.getTradesOrderDetailTemplateUrl(),
                                    parts[0], parts[1], parts[2]
                                )
                            )
                            return AppSettingsOpener.fragmentLauncherByClass(
                                LegacyTradeDetailFragment::class.java,
                                extra
                            )
                        } else {
                            val parts = targetId.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val extra = Bundle()
                            extra.putString(
                                "com.torlanix.extra.url", String.format(
                                    ApiUrls.getTradesOrderDetailTemplateUrl(),
                                    parts[0], parts[1], parts[2]
                                )
                            )
                            // Without the legacy flag, the same URL is handed to createLogin with
                            // LegacyTradeDetailFragment's class name instead.
                            return Navigator.createLogin(
                                LegacyTradeDetailFragment::class.java.name,
                                extra
                            )
                        }
                    // The V2 form passes the whole targetId to ApiUrls.getTradesOrderDetailUrl.
                    // The legacy flag chooses between a direct TradeDetailWebFragment launcher and
                    // createLogin.
                    NotifyType.TradesOrderDetailV2 -> if (AppInitializer.getDataStore().isLegacyEnabled) {
                        val extra = Bundle()
                        extra.putString(
                            "com.torlanix.extra.url",
                            ApiUrls.getTradesOrderDetailUrl(targetId)
                        )
                        return AppSettingsOpener.fragmentLauncherByClass(
                            TradeDetailWebFragment::class.java,
                            extra
                        )
                    } else {
                        val extra = Bundle()
                        extra.putString(
                            "com.torlanix.extra.url",
                            ApiUrls.getTradesOrderDetailUrl(targetId)
                        )
                        return Navigator.createLogin(
                            TradeDetailWebFragment::class.java.name,
                            extra
                        )
                    }
                    NotifyType.Invoice -> if (AppInitializer.getDataStore().isLegacyEnabled) {
                        // Invoice payloads need five comma-separated parts for the template; fewer
                        // make the indexing throw and the call return null.
                        val parts = targetId.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val extra = Bundle()
                        extra.putString(
                            "com.torlanix.extra.url", String.format(
                                ApiUrls.getInvoiceTemplateUrl(),
                                parts[0], parts[1], parts[2], parts[3], parts[4]
                            )
                        )
                        return AppSettingsOpener.fragmentLauncherByClass(
                            InvoiceDetailFragment::class.java,
                            extra
                        )
                    } else {
                        val parts = targetId.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val extra = Bundle()
                        extra.putString(
                            "com.torlanix.extra.url", String.format(
                                ApiUrls.getInvoiceTemplateUrl(),
                                parts[0], parts[1], parts[2], parts[3], parts[4]
                            )
                        )
                        return AppSettingsOpener.fragmentLauncherByName(
                            InvoiceDetailFragment::class.java.name, extra
                        )
                    }
                    NotifyType.InvoiceV2 -> {
                        // parts[0] chooses the query form. When it contains "ts", the result is
                        // "<parts[2]>?tsCode=<parts[0]>&source=<parts[1]>", so "ts01,app,inv"
                        // gives "inv?tsCode=ts01&source=app". "tm" gives tmCode instead, and "ts"
                        // is checked first. An empty targetId leaves no parts, so parts[0] throws.
                        val parts = targetId.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        var targetParam = ""
                        if (UrlChecker.containsIgnoreCase(parts[0], "ts")) {
                            targetParam =
                                String.format("%s?tsCode=%s&source=%s", parts[2], parts[0], parts[1])
                        } else if (UrlChecker.containsIgnoreCase(
                                parts[0],
                                "tm"
                            )
                        ) {
                            targetParam =
                                String.format("%s?tmCode=%s&source=%s", parts[2], parts[0], parts[1])
                        }
                        val url = ApiUrls.getInvoiceDetailUrl(targetParam)
                        // The legacy flag picks invoiceDetailLauncher with the built URL, or
                        // InvoiceDetailLegacyFragment by class name with the same URL in its
                        // extras.
                        if (AppInitializer.getDataStore().isLegacyEnabled) {
                            return AppSettingsOpener.invoiceDetailLauncher(url)
                        } else {
                            val extra = Bundle()
                            extra.putString(
                                "com.torlanix.extra.url",
                                ApiUrls.getInvoiceDetailUrl(targetParam)
                            )
                            return AppSettingsOpener.fragmentLauncherByName(
                                InvoiceDetailLegacyFragment::class.java.name, extra
                            )
                        }
                    }
                    NotifyType.ECoupon -> return Navigator.createCouponDetail(
                        targetId.toInt(),
                        0L,
                        ""
                    )
                    NotifyType.MyECoupon -> return Navigator.createMyCoupon()
                    NotifyType.ECouponList -> return Navigator.createCouponList()
                    // Daily hot sale notifications give null, while weekly ones open
                    // createHotSale.
                    NotifyType.HotSaleDaily -> return null
                    NotifyType.HotSaleWeekly -> return Navigator.createHotSale()
                    // targetId is the keyword, with fixed defaults: -1, shop scope,
                    // LinkType.DEFAULT, SortOrder.RELATIVITY and the current shop id.
                    NotifyType.Search -> return AppSettingsOpener.searchLauncher(
                        targetId,
                        -1,
                        ShopScope.Shop,
                        LinkType.DEFAULT,
                        SortOrder.RELATIVITY,
                        AppConfig.getShopId()
                    )
                    NotifyType.ArticleList -> return Navigator.createInfoModuleListByType(
                        InfoModuleType.Article,
                        AppConfig.getModuleTitle(FeatureModule.Article)
                    )
                    NotifyType.VideoList -> return Navigator.createInfoModuleListByType(
                        InfoModuleType.Video,
                        AppConfig.getModuleTitle(FeatureModule.Video)
                    )
                    NotifyType.AlbumList -> return Navigator.createInfoModuleListByType(
                        InfoModuleType.Album,
                        AppConfig.getModuleTitle(FeatureModule.Album)
                    )

                    NotifyType.Promotion -> return Navigator.createPromotion(
                        targetId.toInt(),
                        false
                    )
                    NotifyType.PromotionList -> return Navigator.createPromotionList()
                    // Builds an ActivityLink to ActivityDetailActivity directly, with the parsed
                    // id under "activityId", instead of the activityLauncher used by the URL and
                    // layout paths.
                    NotifyType.Activity -> {
                        val argument = Bundle()
                        argument.putInt(
                            "activityId",
                            UiUtils.parseInteger(targetId)
                        )
                        val activityLink = ActivityLink()
                        activityLink.activityClass = ActivityDetailActivity::class.java
                        activityLink.extras = argument
                        return activityLink
                    }
                    NotifyType.LocationRewardPoint -> {
                        // The analytics event is logged before the legacy check and before the id
                        // is parsed, so it is sent even when toInt then throws.
                        AnalyticsTracker.logCategoryEvent(
                            AppInitializer.application.getString(R.string.ga_category_reward_point),
                            AppInitializer.application.getString(R.string.ga_action_push_press),
                            AppInitializer.application.getString(R.string.ga_label_receive_and_click_notify_sms))
                        if (AppInitializer.getDataStore().isLegacyEnabled) {
                            return AppSettingsOpener.locationRewardPointLauncher(
                                0,
                                targetId.toInt()
                            )
                        } else {
                            val argument = Bundle()
                            argument.putInt(
                                "rewardpoint.activity.id",
                                UiUtils.parseInteger(targetId)
                            )
                            return AppSettingsOpener.fragmentLauncherByName(
                                RewardPointFragment::class.java.name,
                                argument
                            )
                        }
                    }
                    NotifyType.MyCouponList -> return Navigator.createMyCouponFor("store")
                    NotifyType.MemberProfile -> {
                        return if (AppInitializer.getDataStore().isLegacyEnabled) {
                            ActivityNavigator.create(MemberZoneFragment::class.java)
                        } else {
                            AppSettingsOpener.fragmentLauncherByName(
                                MemberZoneFragment::class.java.name,
                                Bundle()
                            )
                        }
                    }
                    NotifyType.RegularOrder -> {
                        return if (AppInitializer.getDataStore().isLegacyEnabled) {
                            AppSettingsOpener.regularOrderLauncher()
                        } else {
                            Navigator.createLogin(RegularOrderFragment::class.java.name, Bundle())
                        }
                    }
                    NotifyType.LoyaltyPoint -> {
                        return if (AppInitializer.getDataStore().isLegacyEnabled) {
                            Navigator.createMemberZoneLoyaltyPoint()
                        } else {
                            Navigator.createLogin(LoyaltyPointFragment::class.java.name, Bundle())
                        }
                    }
                    // Four payment confirm and cancel types share one launcher and pass targetId
                    // through unchanged.
                    NotifyType.LinePayConfirm, NotifyType.LinePayCancel, NotifyType.PXPayConfirm, NotifyType.PXPayCancel -> return Navigator.createShoppingCartPayReady(
                        targetId
                    )
                    // Opens ThirdPartyPaymentFragment with the enum name and the raw targetId
                    // under the two thirdpartypaymentredirect keys.
                    NotifyType.JKOPay -> {
                        val paymentType = ThirdPartyPaymentType.JKOPay
                        val extra = Bundle()
                        extra.putString("com.torlanix.thirdpartypaymentredirect.type", paymentType.name)
                        extra.putString("com.torlanix.thirdpartypaymentredirect.data", targetId)
                        return AppSettingsOpener.fragmentLauncherByClass(ThirdPartyPaymentFragment::class.java, extra)
                    }
                    // The credential from CustomField2 is passed first, then targetId.
                    NotifyType.ThirdPartyAuth ->
                        return Navigator.createLoginWithArgs(credential, targetId)
                    NotifyType.FullUrl -> {
                        // The full URL goes through createLauncherFromName like a tapped link, so
                        // the host filter and path chains apply. The return inside run leaves the
                        // method, so the URL launcher is built only when that call gave null.
                        targetId.let {
                            createLauncherFromName(it)
                                ?.run {
                                    return this
                                }
                                ?: return AppSettingsOpener.urlLauncher(it, false)
                        }
                    }
                    NotifyType.CmsCustomPage -> return AppSettingsOpener.customPageLauncher(
                        targetId
                    )
                    NotifyType.CmsHiddenPage -> return AppSettingsOpener.hiddenPageLauncher(
                        targetId
                    )
                    NotifyType.PromotionEngine -> return Navigator.createNewPromotion(
                        targetId.toInt(),
                        false
                    )

                    // Both partial pickup types pass targetId to partialPickupLauncher as its URL.
                    NotifyType.PartialPickupHistory, NotifyType.PartialPickupList -> return AppSettingsOpener.partialPickupLauncher(
                        targetId
                    )

                    // "store" and "gift" select the coupon tab; MyCouponList above also passes
                    // "store".
                    NotifyType.MyECouponStoreTab -> return Navigator.createMyCouponFor("store")
                    NotifyType.MyECouponGiftTab -> return Navigator.createMyCouponFor("gift")

                    NotifyType.NotificationCenter -> return AppSettingsOpener.notificationCenterLauncher(
                        NotifyTab.NormalMessage
                    )

                    else -> return null
                }   // end when

                // Reached only from the QuestionList case and from a SalePage case that opened
                // nothing. The legacy flag picks between questionListLauncher and QuestionFragment
                // by class name.
                if (AppInitializer.getDataStore().isLegacyEnabled) {
                    return AppSettingsOpener.questionListLauncher()
                }
                return AppSettingsOpener.fragmentLauncherByName(
                    QuestionFragment::class.java.name,
                    null
                )
            }
        } catch (ex: Exception) {
            // Catching Exception covers short comma lists, bad numbers and unparsable URIs alike;
            // each is logged and the method returns null.
            ActionLogger.getInstance().logException(ex)
        }

        return null
    }

    /**
     * Places the fragment in R.id.content_frame and returns the navigator produced by asAddStack;
     * the layout entries that build a fragment directly go through here.
     */
    private fun wrapFragment(fragment: Fragment): FragmentNavigator {
        val navigator = FragmentNavigator.create()
        navigator.fragment = fragment
        navigator.containerId = R.id.content_frame
        return navigator.asAddStack()
    }

    private fun findGroupInt(regex: String, index: Int, content: String): Int {
        var i = -999
        val p = Pattern.compile(regex)
        val m = p.matcher(content)
        if (m.find()) {
            i = Integer.valueOf(m.group(index))
            StringBuilder().append(i)
            i = Integer.valueOf(m.group(index))
        }

        return i
    }

    /**
     * Converts the single character at index 2 of targetProperty with CategoryType.valueOf. An
     * unknown letter throws IllegalArgumentException, and a property shorter than three characters
     * throws StringIndexOutOfBoundsException; null info or property gives null.
     */
    private fun parseCategoryType(info: LayoutTargetInfo?): CategoryType? {
        return if (info != null && info.targetProperty != null) {
            CategoryType.valueOf(info.targetProperty.substring(2, 3))
        } else null

    }

    /**
     * Passes the character at index 6 to LinkType.fromCode. A property shorter than seven
     * characters throws StringIndexOutOfBoundsException; null info or property gives null.
     */
    private fun parseTargetCategory(info: LayoutTargetInfo?): LinkType? {
        return if (info != null && info.targetProperty != null) {
            LinkType.fromCode(info.targetProperty.substring(6, 7))
        } else null

    }

    /**
     * -999 is the sentinel findGroupInt returns when its pattern finds nothing, so any other
     * value, including 0, counts as an id.
     */
    private fun isValidId(id: Int): Boolean {
        return id != -999
    }

    /**
     * Case-insensitive check that host is the domain itself or a subdomain of it. With domain
     * "a.b", hosts "a.b" and "m.a.b" pass, while "xa.b" fails because a dot must come before the
     * domain.
     */
    private fun isHostOfDomain(host: String, domain: String): Boolean {
        val h = host.lowercase(Locale.getDefault())
        val d = domain.lowercase(Locale.getDefault())
        return h == d || h.endsWith(".$d")
    }
}
