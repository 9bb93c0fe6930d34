package com.torlanix.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torlanix.ContentFragmentHolderActivity;
import com.torlanix.R;
import com.torlanix.activity.ActivityDetailActivity;
import com.torlanix.base.app.provider.ApplicationProvider;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.coupon.ModuleFactory;
import com.torlanix.base.modules.launcher.LauncherModule;
import com.torlanix.base.utils.ShopScope;
import com.torlanix.base.utils.navigation.FragmentNavigator;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.utils.navigator.argument.ProductPageArgumentProvider;
import com.torlanix.category.CategoryType;
import com.torlanix.category.SalePageListFragment;
import com.torlanix.category.SortOrder;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.data.type.LinkType;
import com.torlanix.data.model.memberzone.CrmMemberTier;
import com.torlanix.data.model.memberzone.CrmShopMemberCardData;
import com.torlanix.memberzone.MemberZoneListFragment;
import com.torlanix.memberzone.models.MemberConsumeInfo;
import com.torlanix.memberzone.v2.level.MemberLevelFragment;
import com.torlanix.navigation.NaviUtils;
import com.torlanix.product.LargePicturePagerActivity;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.route.ActivityLink;

import java.util.ArrayList;

/**
 * Opens the app's screens: the system settings of the app, the login page, sale pages, CMS pages,
 * web pages and the member pages. The *Launcher methods give a LauncherModule that the link
 * parser (DeepLinkParser) hands back; the open* methods start the screen at once.
 * <p>
 * Fragment screens of other packages are named by class name and shown in
 * ContentFragmentHolderActivity; member pages that need a login go through the login page, which
 * opens them afterwards.
 */
public final class AppSettingsOpener {

    static final String CUSTOM_PAGE_FRAGMENT = "com.torlanix.cms.CustomPageFragment";
    static final String HIDDEN_PAGE_FRAGMENT = "com.torlanix.cms.HiddenPageFragment";
    static final String STORE_LIST_FRAGMENT = "com.torlanix.o2oshop.location.StoreListFragment";
    static final String MEMBER_WEB_FRAGMENT = "com.torlanix.web.MemberWebFragment";
    static final String QUESTION_FRAGMENT = "com.torlanix.web.QuestionFragment";
    static final String REGULAR_ORDER_FRAGMENT = "com.torlanix.web.RegularOrderFragment";
    static final String LOCATION_BOOK_FRAGMENT = "com.torlanix.web.LocationBookFragment";
    static final String INVOICE_DETAIL_FRAGMENT = "com.torlanix.web.InvoiceDetailFragment";
    static final String EXTRA_URL_WEB_FRAGMENT = "com.torlanix.web.ExtraUrlWebFragment";
    static final String EXTERNAL_LINK_WEB_FRAGMENT = "com.torlanix.web.ExternalLinkWebFragment";
    static final String REWARD_POINT_FRAGMENT = "com.torlanix.reward.RewardPointFragment";
    static final String MEMBER_PROFILE_FRAGMENT = "com.torlanix.memberzone.MemberProfileActivity";
    static final String NOTIFY_FRAGMENT = "com.torlanix.notify.NotifyFragment";
    static final String SEARCH_RESULT_FRAGMENT = "com.torlanix.search.SearchResultFragment";
    static final String REWARD_POINT_LIST_FRAGMENT = "com.torlanix.reward.RewardPointListFragment";
    static final String MEMBER_RIGHT_FRAGMENT = "com.torlanix.web.MemberRightAnnouncementFragment";
    static final String SALE_PAGE_LIST_FRAGMENT = "com.torlanix.category.SalePageListFragment";
    public static final String HISTORY_FRAGMENT = "com.torlanix.category.SalePageHistoryFragment";
    public static final String SETTINGS_FRAGMENT = "com.torlanix.settings.SettingsFragment";
    static final String REFEREE_SETTING_FRAGMENT = "com.torlanix.referee.specify.RefereeSpecifyFragment";
    static final String FAN_PAGE_LIST_FRAGMENT = "com.torlanix.fanpage.NativeFanPageFragment";
    static final String TRACE_FRAGMENT = "com.torlanix.ad.TraceFragment";
    static final String SHOP_INTRODUCTION_FRAGMENT = "com.torlanix.shopintroduction.ShopInformationFragment";
    static final String MEMBER_FRAGMENT = "com.torlanix.memberzone.v2.MemberZoneFragment";
    static final String LOGIN_FRAGMENT = "com.torlanix.login.LoginFragment";

    static final String EXTRA_URL = "com.torlanix.extra.url";

    private static final AppSettingsOpener INSTANCE = new AppSettingsOpener();

    private AppSettingsOpener() {
    }

    public static AppSettingsOpener getInstance() {
        return INSTANCE;
    }

    // ---- launchers ----

    /**
     * Shows a fragment, named by its class, in ContentFragmentHolderActivity.
     */
    public static final class FragmentScreenLauncher implements LauncherModule {
        final String fragmentClassName;
        final Bundle arguments;
        private boolean ready;

        FragmentScreenLauncher(String fragmentClassName, @Nullable Bundle arguments) {
            this.fragmentClassName = fragmentClassName;
            this.arguments = arguments;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public LauncherModule setEnabled(boolean enabled) {
            ready = enabled;
            return this;
        }

        /**
         * Opens the screen, the same as attach.
         */
        public void start(@Nullable Context context) {
            attach(context);
        }

        public void open(@Nullable Context context) {
            attach(context);
        }

        @Override
        public void attach(@Nullable Context context) {
            if (context == null) {
                return;
            }
            Intent intent = ContentFragmentHolderActivity.createIntent(context, fragmentClassName, arguments);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Opens one of the app's scheme pages (Navigator) with the given extras.
     */
    static final class SchemeLauncher implements LauncherModule {
        final String scheme;
        final Bundle extras;
        private boolean ready;

        SchemeLauncher(String scheme, @Nullable Bundle extras) {
            this.scheme = scheme;
            this.extras = extras;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public LauncherModule setEnabled(boolean enabled) {
            ready = enabled;
            return this;
        }

        @Override
        public void attach(@Nullable Context context) {
            if (context != null) {
                Navigator.openSchemeWithArgs(context, scheme, extras);
            }
        }
    }

    /**
     * Opens a URL: in the system browser when external, else in the app's web page.
     */
    static final class UrlLauncher implements LauncherModule {
        final String url;
        final boolean external;
        private boolean ready;

        UrlLauncher(String url, boolean external) {
            this.url = url;
            this.external = external;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public LauncherModule setEnabled(boolean enabled) {
            ready = enabled;
            return this;
        }

        @Override
        public void attach(@Nullable Context context) {
            if (context == null || url == null) {
                return;
            }
            if (external) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else {
                webPageLauncher(isShopUrl(url) ? EXTRA_URL_WEB_FRAGMENT : EXTERNAL_LINK_WEB_FRAGMENT, url).attach(context);
            }
        }
    }

    /**
     * Whether the link is a page of the shop's own sites (a link without a host is one); pages of
     * other sites open in ExternalLinkWebFragment.
     */
    static boolean isShopUrl(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return true;
        }
        host = host.toLowerCase(java.util.Locale.ROOT);
        for (String domain : new String[]{AppConfig.getWebDomain(), AppConfig.getShopDomain(), AppConfig.INSTANCE.getAppDomain()}) {
            String d = domain.toLowerCase(java.util.Locale.ROOT);
            if (host.equals(d) || host.endsWith("." + d)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The home page, brought back to the front with the screens above it closed.
     */
    static final class HomeLauncher implements LauncherModule {
        private boolean ready;

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public LauncherModule setEnabled(boolean enabled) {
            ready = enabled;
            return this;
        }

        @Override
        public void attach(@Nullable Context context) {
            if (context != null) {
                Navigator.openHomePage(context);
            }
        }
    }

    private static String scheme(int schemeRes) {
        return ApplicationProvider.getInstance().getResources().getString(schemeRes);
    }

    private static LauncherModule webPageLauncher(String fragmentClassName, String url) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_URL, url);
        return new FragmentScreenLauncher(fragmentClassName, arguments);
    }

    public static LauncherModule homeLauncher() {
        return new HomeLauncher();
    }

    public static LauncherModule salePageLauncher(int salePageId) {
        Bundle extras = new ProductPageArgumentProvider.Builder()
                .setSalePageId(salePageId)
                .setSalePageKindDef(SalePageKindDef.Normal.name())
                .bundle;
        return new SchemeLauncher(scheme(R.string.scheme_productpage), extras);
    }

    /**
     * A hidden sale page, known by its code only.
     */
    public static LauncherModule salePageByCodeLauncher(String code) {
        Bundle extras = new ProductPageArgumentProvider.Builder()
                .setCode(code)
                .setSalePageKindDef(SalePageKindDef.Hidden.name())
                .bundle;
        return new SchemeLauncher(scheme(R.string.scheme_productpage), extras);
    }

    public static LauncherModule createSalePageRoute(int salePageId) {
        return salePageLauncher(salePageId);
    }

    public static LauncherModule createHiddenSalePageRoute(String code) {
        return salePageByCodeLauncher(code);
    }

    public static LauncherModule customPageLauncher(String hashCode) {
        Bundle arguments = new Bundle();
        arguments.putString("CustomPageHashCode", hashCode);
        return new FragmentScreenLauncher(CUSTOM_PAGE_FRAGMENT, arguments);
    }

    public static LauncherModule hiddenPageLauncher(String hashCode) {
        Bundle arguments = new Bundle();
        arguments.putString("HiddenSalePageHashCode", hashCode);
        return new FragmentScreenLauncher(HIDDEN_PAGE_FRAGMENT, arguments);
    }

    /**
     * The sale-page list of a category, put over the current content.
     */
    public static LauncherModule salePageCategoryLauncher(int categoryId, ShopScope scope,
            @Nullable LinkType linkType, @Nullable CategoryType categoryType) {
        Fragment fragment = SalePageListFragment.newInstance(categoryId, scope, linkType, categoryType);
        return new FragmentScreenLauncher(fragment.getClass().getName(), fragment.getArguments());
    }

    public static LauncherModule storeListLauncher(int shopId) {
        Bundle arguments = new Bundle();
        arguments.putInt("com.torlanix.o2oshop.shoplist.ShopId", shopId);
        return new FragmentScreenLauncher(STORE_LIST_FRAGMENT, arguments);
    }

    /**
     * An article, video or album of the info module.
     */
    public static LauncherModule contentLauncher(String type, int contentId, String title) {
        return Navigator.createInfoModuleDetail(type, contentId, title);
    }

    public static LauncherModule activityLauncher(int activityId) {
        Bundle extras = new Bundle();
        extras.putInt("activityId", activityId);
        ActivityLink link = new ActivityLink();
        link.activityClass = ActivityDetailActivity.class;
        link.extras = extras;
        return link;
    }

    public static LauncherModule tradesOrderListLauncher() {
        return new FragmentScreenLauncher(MEMBER_WEB_FRAGMENT, null);
    }

    public static LauncherModule questionListLauncher() {
        return new FragmentScreenLauncher(QUESTION_FRAGMENT, null);
    }

    public static LauncherModule regularOrderLauncher() {
        return new FragmentScreenLauncher(REGULAR_ORDER_FRAGMENT, null);
    }

    public static LauncherModule locationBooksLauncher() {
        return new FragmentScreenLauncher(LOCATION_BOOK_FRAGMENT, null);
    }

    public static LauncherModule memberProfileLauncher() {
        return new FragmentScreenLauncher(MEMBER_PROFILE_FRAGMENT, null);
    }

    /**
     * The reward points of a store activity.
     */
    public static LauncherModule locationRewardPointLauncher(int tab, int activityId) {
        Bundle arguments = new Bundle();
        arguments.putInt("rewardpointFragment.tab.key", tab);
        arguments.putInt("rewardpoint.activity.id", activityId);
        return new FragmentScreenLauncher(REWARD_POINT_FRAGMENT, arguments);
    }

    /**
     * A member page that needs a login: the login page opens first and then shows the fragment.
     */
    public static LauncherModule fragmentLauncherByName(String fragmentClassName, @Nullable Bundle arguments) {
        return Navigator.createLogin(fragmentClassName, arguments);
    }

    public static LauncherModule fragmentLauncherByClass(Class<? extends Fragment> fragmentClass, @Nullable Bundle arguments) {
        return new FragmentScreenLauncher(fragmentClass.getName(), arguments);
    }

    public static LauncherModule partialPickupLauncher(String url) {
        return webPageLauncher(EXTRA_URL_WEB_FRAGMENT, url);
    }

    public static LauncherModule invoiceDetailLauncher(String url) {
        return webPageLauncher(INVOICE_DETAIL_FRAGMENT, url);
    }

    public static LauncherModule urlLauncher(String url, boolean external) {
        return new UrlLauncher(url, external);
    }

    /**
     * The search result of a keyword; the result page reads the keyword.
     */
    public static LauncherModule searchLauncher(String keyword, int categoryId, ShopScope scope,
            @Nullable LinkType linkType, @Nullable SortOrder sortOrder, int shopId) {
        Bundle arguments = new Bundle();
        arguments.putString("com.torlanix.extra.searchWord", keyword);
        return new FragmentScreenLauncher(SEARCH_RESULT_FRAGMENT, arguments);
    }

    /**
     * The notification center on the given tab (matched by name).
     */
    public static LauncherModule notificationCenterLauncher(Enum<?> tab) {
        Bundle arguments = new Bundle();
        arguments.putString("com.torlanix.notifytab.tab", tab.name());
        return new FragmentScreenLauncher(NOTIFY_FRAGMENT, arguments);
    }

    // ---- openers ----

    /**
     * The login page; after login it opens realFragment with realArgument when given.
     */
    public static void open(Context context, @Nullable String realFragment, @Nullable Bundle realArgument) {
        Navigator.createLogin(realFragment, realArgument).navigate(context);
    }

    public static void openLoginPage(Context context, @Nullable String realFragment, @Nullable Bundle realArgument) {
        open(context, realFragment, realArgument);
    }

    public static void open(Context context, int salePageId) {
        salePageLauncher(salePageId).attach(context);
    }

    public static void openSalePage(Context context, int salePageId) {
        salePageLauncher(salePageId).attach(context);
    }

    /** A sale page opened from a screen that the cart opened (a promotion of the cart). */
    public static void openSalePageFromShoppingCart(Context context, int salePageId) {
        salePageLauncher(salePageId).attach(context);
    }

    /** The shop's sale-page list of a category, in the given list mode. */
    public static void openSalePageList(Context context, int categoryId, @Nullable LinkType linkType) {
        salePageCategoryLauncher(categoryId, ShopScope.Shop, linkType, null).attach(context);
    }

    /**
     * The calendar's event screen (action ACTION_EDIT or ACTION_INSERT) for the start of a sale
     * page's selling (ms as text), titled with the sale page.
     */
    public static void openCalendarEvent(Activity activity, String action, SalePageWrapper salePage, String beginTime) {
        activity.startActivity(new Intent(action)
                .setData(android.provider.CalendarContract.Events.CONTENT_URI)
                .putExtra(android.provider.CalendarContract.Events.TITLE, salePage.getTitle())
                .putExtra(android.provider.CalendarContract.EXTRA_EVENT_BEGIN_TIME, Long.parseLong(beginTime)));
    }

    /**
     * The large picture gallery at the picture of the index, with the product's details under it
     * when given; with a requestCode of 0 or more the caller gets the page it was left on.
     */
    public static void openImageGallery(Activity activity, ArrayList<String> urls, int index,
                                        @Nullable LargePicturePagerActivity.PictureDescription description, int requestCode) {
        Bundle extras = new Bundle();
        extras.putStringArrayList(LargePicturePagerActivity.EXTRA_IMAGE_URLS, urls);
        extras.putInt(LargePicturePagerActivity.EXTRA_IMAGE_INDEX, index);
        extras.putParcelable(LargePicturePagerActivity.EXTRA_DESC_BUNDLE, description);
        if (requestCode < 0) {
            Navigator.openSchemeWithArgs(activity, scheme(R.string.scheme_large_picture), extras);
            return;
        }
        Uri uri = Uri.parse(activity.getPackageName() + ".scheme.module://" + scheme(R.string.scheme_large_picture) + "/");
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, uri)
                .addCategory(Intent.CATEGORY_DEFAULT).putExtras(extras), requestCode);
    }

    /**
     * The system settings page of this app (for permissions), with a result for requestCode.
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openAppSettingsForResult(Activity activity, int requestCode) {
        openAppSettings(activity, requestCode);
    }

    /**
     * A link: a page of the app when the link parser knows it, else the web page of the URL.
     */
    public static void openAppSettings(Activity activity, String url, boolean external) {
        if (activity == null || url == null) {
            return;
        }
        ModuleFactory factory = NaviUtils.getModuleFactory(activity);
        LauncherModule launcher = factory != null ? factory.createLauncherFromName(url) : null;
        if (launcher == null) {
            launcher = urlLauncher(url, external);
        }
        launcher.attach(activity);
    }

    public static void openPage(Activity activity, String url, boolean external) {
        openAppSettings(activity, url, external);
    }

    public static void openDeepLink(Activity activity, String url) {
        openAppSettings(activity, url, false);
    }

    public static void openWebUrl(@NonNull Context context, String url, boolean external) {
        urlLauncher(url, external).attach(context);
    }

    // ---- member zone and side drawer ----

    /**
     * The member's profile page.
     */
    public static void openMemberInfo(Context context) {
        new FragmentScreenLauncher(MEMBER_PROFILE_FRAGMENT, null).attach(context);
    }

    /**
     * The description of the member's level and cards.
     */
    public static void openLevelDescription(Context context, CrmMemberTier tier, CrmShopMemberCardData cards) {
        new FragmentScreenLauncher(MemberLevelFragment.class.getName(),
                MemberLevelFragment.createArguments(tier, cards)).attach(context);
    }

    public static void openMemberCardLevelInfo(Context context, CrmMemberTier tier, CrmShopMemberCardData cards) {
        openLevelDescription(context, tier, cards);
    }

    /**
     * A titled list of the member's consume figures (and, when given, those of each channel).
     */
    public static void openConsumeDetail(Context context, ArrayList<MemberConsumeInfo> items,
            @Nullable ArrayList<MemberConsumeInfo> channelItems, String title) {
        new FragmentScreenLauncher(MemberZoneListFragment.class.getName(),
                MemberZoneListFragment.createArguments(items, channelItems, title)).attach(context);
    }

    public static void openMemberOtherInfo(Context context, ArrayList<MemberConsumeInfo> items,
            @Nullable ArrayList<MemberConsumeInfo> channelItems, String title) {
        openConsumeDetail(context, items, channelItems, title);
    }

    /**
     * The member rights text (html), with a back button on the page when showBack is set.
     */
    public static void openMemberRight(Context context, String html, boolean showBack) {
        Bundle arguments = new Bundle();
        arguments.putString("com.torlanix.extra.html", html);
        arguments.putBoolean("com.torlanix.extra.is.need.show.back", showBack);
        new FragmentScreenLauncher(MEMBER_RIGHT_FRAGMENT, arguments).attach(context);
    }

    public static void openOrderList(Context context) {
        tradesOrderListLauncher().attach(context);
    }

    public static void openLocationBook(Context context) {
        locationBooksLauncher().attach(context);
    }

    /**
     * The notification centre on the given tab.
     */
    public static FragmentScreenLauncher openNotifyCenter(Enum<?> tab) {
        return (FragmentScreenLauncher) notificationCenterLauncher(tab);
    }

    public static LauncherModule createNotifyLauncher(Enum<?> tab) {
        return notificationCenterLauncher(tab);
    }

    /**
     * The sale pages the member has looked at.
     */
    public static FragmentScreenLauncher getMemberHistory() {
        Bundle arguments = new Bundle();
        arguments.putSerializable("com.torlanix.extra.listMode", LinkType.GRID);
        return new FragmentScreenLauncher(HISTORY_FRAGMENT, arguments);
    }

    public static LauncherModule createHistoryLauncher() {
        return getMemberHistory();
    }

    /**
     * The reward-point activities of the shop's stores.
     */
    public static FragmentScreenLauncher createRewardPointNavigator(@Nullable Bundle arguments) {
        return new FragmentScreenLauncher(REWARD_POINT_LIST_FRAGMENT, arguments);
    }

    public static LauncherModule createRewardPointLauncher(@Nullable Bundle arguments) {
        return createRewardPointNavigator(arguments);
    }

    public static FragmentScreenLauncher createQuestionNavigator() {
        return new FragmentScreenLauncher(QUESTION_FRAGMENT, null);
    }

    /**
     * The page for asking the shop a question.
     */
    public static FragmentScreenLauncher createShopQaNavigator() {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_URL, ApiUrls.getQuestionInsertUrl());
        return new FragmentScreenLauncher(EXTRA_URL_WEB_FRAGMENT, arguments);
    }

    public static FragmentScreenLauncher createRegularOrderNavigator() {
        return new FragmentScreenLauncher(REGULAR_ORDER_FRAGMENT, null);
    }

    public static LauncherModule createSalePageListLauncher(@Nullable Bundle arguments) {
        return new FragmentScreenLauncher(SALE_PAGE_LIST_FRAGMENT, arguments);
    }

    public static LauncherModule createSettingsLauncher(@Nullable Bundle arguments) {
        return new FragmentScreenLauncher(SETTINGS_FRAGMENT, arguments);
    }

    public static LauncherModule createLauncher(Class<? extends Fragment> fragmentClass, @Nullable Bundle arguments) {
        return fragmentLauncherByClass(fragmentClass, arguments);
    }

    public static LauncherModule createFanPageLauncher(@Nullable Bundle arguments) {
        return new FragmentScreenLauncher(FAN_PAGE_LIST_FRAGMENT, arguments);
    }

    public static LauncherModule createStoreListLauncher(int shopId) {
        return storeListLauncher(shopId);
    }

    public static LauncherModule createTraceLauncher() {
        return new FragmentScreenLauncher(TRACE_FRAGMENT, null);
    }

    public static LauncherModule createShopIntroductionLauncher(@Nullable Bundle arguments) {
        return new FragmentScreenLauncher(SHOP_INTRODUCTION_FRAGMENT, arguments);
    }

    public static LauncherModule createMemberLauncher(@Nullable Bundle arguments) {
        return new FragmentScreenLauncher(MEMBER_FRAGMENT, arguments);
    }

    public static LauncherModule createLoginLauncher(@Nullable Bundle arguments) {
        return new FragmentScreenLauncher(LOGIN_FRAGMENT, arguments);
    }

    /**
     * A fragment screen by class name, through the login page when that is needed.
     */
    public static void openFragment(Context context, String fragmentClassName, @Nullable Bundle arguments) {
        fragmentLauncherByName(fragmentClassName, arguments).attach(context);
    }

    /**
     * A link: a page of the app when the link parser knows it, else the web page of the URL.
     */
    public static void openLink(Context context, String url, boolean external) {
        if (context == null || url == null) {
            return;
        }
        ModuleFactory factory = context instanceof Activity ? NaviUtils.getModuleFactory((Activity) context) : null;
        LauncherModule launcher = factory != null ? factory.createLauncherFromName(url) : null;
        if (launcher == null) {
            launcher = urlLauncher(url, external);
        }
        launcher.attach(context);
    }

    /**
     * The referee settings, for binding a referee or showing the bound one.
     */
    public static void openRefereeSettings(Context context, boolean isBindMan) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("com.torlanix.isshow.worker", isBindMan);
        new FragmentScreenLauncher(REFEREE_SETTING_FRAGMENT, arguments).attach(context);
    }

    // ---- member side: the openers the member zone, stores, referee, reward and shop screens call ----

    /**
     * Starts a screen when asked (start or open, as the caller names it).
     */
    public static final class Opener {
        private final LauncherModule launcher;

        Opener(LauncherModule launcher) {
            this.launcher = launcher;
        }

        public void start(@Nullable Context context) {
            launcher.attach(context);
        }

        public void open(@Nullable Context context) {
            launcher.attach(context);
        }
    }

    public static Opener createNavigator(Class<? extends Fragment> fragmentClass, @Nullable Bundle arguments) {
        return new Opener(fragmentLauncherByClass(fragmentClass, arguments));
    }

    /**
     * A member page that needs a login (the login page opens first).
     */
    public static Opener create(String fragmentClassName, @Nullable Bundle arguments) {
        return new Opener(fragmentLauncherByName(fragmentClassName, arguments));
    }

    public static Opener open(String fragmentClassName, @Nullable Bundle arguments) {
        return create(fragmentClassName, arguments);
    }

    /**
     * The page for asking the shop a question, for a member who is logged in.
     */
    public static Opener getLoginOpener() {
        return new Opener(createShopQaNavigator());
    }

    public static Opener createAction(String url, boolean external) {
        return new Opener(urlLauncher(url, external));
    }

    public static void openWebLink(Context context, String url, boolean external) {
        urlLauncher(url, external).attach(context);
    }

    /**
     * A member link of a partner shop (the FAMILY and PX shop types), in the app's web page.
     */
    public static void openFamilyLink(Context context, String url) {
        urlLauncher(url, false).attach(context);
    }

    public static void openPxLink(Context context, String url) {
        urlLauncher(url, false).attach(context);
    }

    /**
     * Logs the member out and goes back to the home page.
     */
    public static void clearLoginState(Context context) {
        com.torlanix.module.login.manager.LoginSessionHelper.getInstance().logout();
        de.greenrobot.event.EventBus.getDefault().post(new com.torlanix.event.SideBarMemberZoneBadgeEvent());
        if (context != null) {
            Navigator.openHomePage(context);
        }
    }

    /**
     * The app's own settings page (notifications, referee, version).
     */
    public static void openSettingsPage(Context context) {
        createSettingsLauncher(null).attach(context);
    }

    public static void openAppSettings(Activity activity) {
        openSettingsPage(activity);
    }

    public static void open(Activity activity) {
        openSettingsPage(activity);
    }

    /** The login page, as open(Context, String, Bundle). */
    public static void openAppSettings(Activity activity, @Nullable String realFragment, @Nullable Bundle realArgument) {
        open(activity, realFragment, realArgument);
    }

    public static void closeActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The login page (to join as a member); after login it opens realFragment when given.
     */
    public static void openSettings(Context context, @Nullable String realFragment, @Nullable Bundle realArgument) {
        open(context, realFragment, realArgument);
    }

    /**
     * A store reward-point activity on the given tab.
     */
    public static void open(Context context, int activityId, int tab) {
        Bundle arguments = new Bundle();
        arguments.putInt("rewardpointFragment.tab.key", tab);
        arguments.putInt("rewardpoint.activity.id", activityId);
        new FragmentScreenLauncher(REWARD_POINT_FRAGMENT, arguments).attach(context);
    }

    /**
     * A reward gift to exchange at a store: its name and the barcode the store scans.
     */
    public static void open(Activity activity, int giftId, String name, String imageUrl, String barCode,
                            String barCodeTypeDef, int activityId) {
        if (activity == null) {
            return;
        }
        android.widget.ImageView image = new android.widget.ImageView(activity);
        image.setImageBitmap(com.torlanix.base.utils.barcode.BarcodeBitmaps.create(barCode, barCodeTypeDef));
        image.setContentDescription(barCode);
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(name)
                .setView(image)
                .setMessage(barCode)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * The stores on the device's map app (from the first store of the list, the nearest).
     */
    public static void openStoreMap(Activity activity,
                                    ArrayList<com.torlanix.data.model.newo2o.LocationListDataList> locations, int type) {
        if (activity == null || locations == null || locations.isEmpty()) {
            return;
        }
        com.torlanix.data.model.newo2o.LocationListDataList store = locations.get(0);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + store.getLatitude() + "," + store.getLongitude()
                + "?q=" + Uri.encode(store.getName() + " " + store.getAddress())));
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // no map app on this device
        }
    }

    // ---- search (content) ----

    /**
     * The search result page of a keyword; searchType names how the keyword was chosen (typed,
     * history, hot keyword...) for the page's analytics.
     */
    public static void openSearchResult(Context context, String keyword, @Nullable String searchType) {
        Bundle arguments = new Bundle();
        arguments.putString("com.torlanix.extra.searchWord", keyword);
        arguments.putString("com.torlanix.extra.searchType", searchType);
        new FragmentScreenLauncher(SEARCH_RESULT_FRAGMENT, arguments).start(context);
    }

    /**
     * A search submitted on a tablet: the soft keyboard, which would cover the results, is closed.
     */
    public static void onTabletSearchSubmit(@Nullable Activity activity) {
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }
}
