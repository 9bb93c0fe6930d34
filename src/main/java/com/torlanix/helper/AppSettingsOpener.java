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
import com.torlanix.base.coupon.ModuleFactory;
import com.torlanix.base.modules.launcher.LauncherModule;
import com.torlanix.base.utils.ShopScope;
import com.torlanix.base.utils.navigation.FragmentNavigator;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.utils.navigator.argument.ProductPageArgumentProvider;
import com.torlanix.category.CategoryType;
import com.torlanix.category.SalePageListFragment;
import com.torlanix.category.SortOrder;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.data.type.LinkType;
import com.torlanix.navigation.NaviUtils;
import com.torlanix.route.ActivityLink;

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
    static final String REWARD_POINT_FRAGMENT = "com.torlanix.reward.RewardPointFragment";
    static final String MEMBER_PROFILE_FRAGMENT = "com.torlanix.memberzone.MemberProfileActivity";
    static final String NOTIFY_FRAGMENT = "com.torlanix.notify.NotifyFragment";
    static final String SEARCH_RESULT_FRAGMENT = "com.torlanix.search.SearchResultFragment";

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
    static final class FragmentScreenLauncher implements LauncherModule {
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
                webPageLauncher(EXTRA_URL_WEB_FRAGMENT, url).attach(context);
            }
        }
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
}
