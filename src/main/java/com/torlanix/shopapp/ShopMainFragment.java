/*
 * Hosts the shop's main screen: a header with a brand view and an optional O2O banner, above a
 * tabbed ViewPager whose pages come from the configured tab list. On resume it loads brand and
 * point data through BrandDataMapper and BrandPointSubscriber, and it loads the shop introduction.
 * waitForHeaderMeasure slides the content down once the header is measured, and
 * PageAnimationListener then sets introAllowed and calls showShopIntroduction. Tabs are built only
 * when the introduction has arrived and introAllowed is true, so whichever happens last triggers
 * the build. The fragment also asks for location permission to start the geofence service, and it
 * logs analytics screens on tab changes.
 */
package com.torlanix.shopapp;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.torlanix.BrandDataHelper;
import com.torlanix.TorlaNixApp;
import com.torlanix.NyBottomNavigationViewUtils;
import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config.HomeType;
import com.torlanix.base.config2.FeatureModule;
import com.torlanix.base.coupon.ModuleRegistry;
import com.torlanix.base.modules.hotsale.HotSaleModule;
import com.torlanix.base.modules.info.InfoModule;
import com.torlanix.base.modules.promotion.AppSettings;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.analytics.ScreenTracker;
import com.torlanix.base.utils.ShopScope;
import com.torlanix.base.utils.display.ElevationLevel;
import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.base.views.common.ActionBarHelper;
import com.torlanix.base.app.provider.ApplicationProvider;
import com.torlanix.base.views.toolbartab.SlidingTabLayout;
import com.torlanix.category.SalePageListFragment;
import com.torlanix.cms.FragmentWrapper;
import com.torlanix.data.model.brand.CustomizeBrandData;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.fanpage.NativeFanPageFragment;
import com.torlanix.floatingtoolbox.FloatingToolboxPage;
import com.torlanix.floatingtoolbox.view.FloatingToolbox;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.helper.ButtonStyler;
import com.torlanix.o2oshop.geofence.O2OLBSServiceByGMS;
import com.torlanix.o2oshop.location.StoreListFragment;
import com.torlanix.preferences.ShopInfoPreferences;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shopapp.theme.HomeThemeFragment;
import com.torlanix.ui.ShopBrandView;
import com.torlanix.ui.home.HomeViewPager;
import com.torlanix.ui.home.O2oBannerView;
import com.torlanix.web.FanPageFragment;
import com.permissions.rx.ActivityContextWrapper;
import com.permissions.rx.PermissionResult;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.ReplaySubject;

public final class ShopMainFragment extends BaseFragment2 {

    HomeViewPager pager;

    SlidingTabLayout tabLayout;

    private MainPagerAdapter adapter;

    /**
     * Stays null for home types other than FAMILY and PX, because the switch in onCreateView
     * assigns no banner for them.
     */
    @Nullable
    O2oBannerView o2oBanner;

    /**
     * Brand data from the last brand request. While it is null, each onResume requests it again,
     * unless the home type is NONE.
     */
    CustomizeBrandData brandData;

    /**
     * Point URL taken from the brand data; onResume reuses it to refresh points once tabs exist.
     */
    String outerPointUrl;


    /**
     * Holds the pager adapter and, in currentIndex, the measured header height that the Home tab
     * fragment receives. It is set to null in onDestroyView.
     */
    TabUtils pageState;

    private View rootView;

    private View headerView;

    /**
     * Set in onDestroyView so that a header animation ending later does not build tabs.
     */
    boolean destroyed;

    private String screenName = AnalyticsTracker.getHomepageScreenName();

    private ShopBrandView shopBrandView;

    /**
     * Gate for showShopIntroduction. It stays false until the header slide-in finishes or the
     * brand request fails.
     */
    boolean introAllowed;

    /**
     * Introduction from the last getShopIntroduction response. Tabs are built only when both this
     * and introAllowed are set.
     */
    ShopIntroduction shopIntroduction;

    private FloatingToolbox floatingToolbox;

    /**
     * Carries header visibility events from the pager adapter to moveToolbox; a ReplaySubject also
     * hands earlier events to later subscribers.
     */
    private ReplaySubject<HeaderVisibilityEvent> headerSubject;

    private LocationPermissionHelper permissionHelper;

    private CompositeDisposableHelper disposables = new CompositeDisposableHelper();

    private Snackbar snackbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset on every create, so tab building waits for the header animation again.
        introAllowed = false;
    }

    @TargetApi(11)
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.shop_main_layout_v2, container, false);

        this.destroyed = false;

        this.permissionHelper = new LocationPermissionHelper(new ActivityContextWrapper(getActivity()));

        this.headerView = rootView.findViewById(R.id.shop_main_header);

        this.shopBrandView = rootView.findViewById(R.id.shop_brand_layout);
        this.shopBrandView.setNavigatorActivity(getActivity());

        // Only the FAMILY and PX home types get a banner, and each uses its own view in the
        // layout.
        switch (AppConfig.INSTANCE.getHomeType()) {
            case FAMILY:
                this.o2oBanner = rootView.findViewById(R.id.shop_o2o_banner_family);
                break;
            case PX:
                this.o2oBanner = rootView.findViewById(R.id.shop_o2o_banner_px);
                break;
            default:
                break;
        }

        this.pager = rootView.findViewById(R.id.shop_main_pager);
        // Keeps two pages on each side of the current one alive, so switching between nearby tabs
        // does not recreate them.
        pager.setOffscreenPageLimit(2);
        adapter = new MainPagerAdapter(getChildFragmentManager(), getContext());

        this.floatingToolbox = rootView.findViewById(R.id.shop_main_floating_toolbox);
        this.headerSubject = ReplaySubject.create();
        // Events the adapter pushes through pageSubject move the floating toolbox on the main
        // thread.
        this.headerSubject.observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::moveToolbox)
                .subscribe();
        this.adapter.pageSubject = headerSubject;

        this.pageState = new TabUtils();
        pageState.pagerAdapter = adapter;
        this.pager.setAdapter(adapter);

        this.tabLayout = rootView.findViewById(R.id.shop_home_slidingtab);
        // With one configured tab or none there is nothing to switch between, so the tab strip is
        // hidden.
        if (AppConfig.INSTANCE.getShopMainTabs().keySet().size() <= 1) {
            this.tabLayout.setVisibility(View.GONE);
        }
        this.tabLayout.setOnPageChangeListener(pageChangeListener);

        // Registration lets onEventMainThread receive String events; onDestroyView undoes it.
        EventBus.getDefault().register(this);

        return rootView;
    }

    /**
     * Slides the floating toolbox up by the height of the reporting fragment's view when that
     * header becomes visible. Otherwise it moves the toolbox to 16 pixels above its resting spot.
     * Both moves animate over 300 ms.
     */
    private void moveToolbox(HeaderVisibilityEvent event) throws Exception {
        if (event.visible) {
            this.floatingToolbox.animate()
                    .translationY(-event.fragment.getView().getHeight())
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        } else {
            this.floatingToolbox.animate()
                    .translationY(-16.0F)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
    }

    /**
     * Waits for the header to be laid out, using a one-shot pre-draw listener. It stores the
     * header height in pageState.currentIndex for the Home tab, shifts the root view up by that
     * height, then animates it back down over 300 ms. For example, with a 240-pixel header the
     * root starts at -240 and ends at 0.
     */
    final void waitForHeaderMeasure() {
        headerView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed first so the listener fires only once; otherwise every later
                        // frame would restart the animation.
                        headerView.getViewTreeObserver().removeOnPreDrawListener(this);

                        pageState.currentIndex = headerView.getMeasuredHeight();

                        ShopMainFragment.this.rootView.setTranslationY(-headerView.getMeasuredHeight());

                        ViewPropertyAnimator animator = ShopMainFragment.this.rootView.animate()
                                .translationYBy(headerView.getMeasuredHeight())
                                .setDuration(300)
                                .setInterpolator(new DecelerateInterpolator());

                        // When the slide ends, PageAnimationListener sets introAllowed and tries
                        // to build the tabs.
                        animator.setListener(new PageAnimationListener(ShopMainFragment.this));
                        animator.start();

                        // Returning true lets this frame draw.
                        return true;
                    }
                });
    }

    @Override
    public final ElevationLevel getLevel() {
        return ElevationLevel.LevelZero;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With the brand logo feature on, a toggle layout becomes the action bar's custom view.
        // Otherwise the app logo is shown as an image, but only if the fragment is attached and
        // the activity has a support action bar.
        if (AppConfig.INSTANCE.isBrandLogoEnabled()) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View logo = inflater.inflate(R.layout.actionbar_logo_toggle, null);
            this.setActionBarCustomView(logo);
        } else if (isAdded()) {
            AppCompatActivity activity = this.compatActivity;
            if (activity != null && activity.getSupportActionBar() != null) {
                // Passing only DISPLAY_SHOW_CUSTOM clears the title and the other display options,
                // so the logo stands alone.
                activity.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                ImageView logoView = new ImageView(activity);
                logoView.setImageDrawable(ApplicationProvider.getInstance().getLogoDrawable());
                logoView.setContentDescription(ApplicationProvider.getInstance().getAppName());
                ActionBarHelper.setCustomView(logoView, activity);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Checked on every start, so a permission granted in settings starts the location service
        // when the user returns.
        requestLocationPermission();
        ScreenTracker.getInstance().sendScreenName(screenName);
    }

    /**
     * Runs only when location features are enabled. If fine location is already granted, it starts
     * the geofence service; otherwise it requests the permissions. A denial opens app settings
     * with request code 999, and onActivityResult checks again on return.
     */
    private void requestLocationPermission() {
        if (AppConfig.INSTANCE.isLocationServiceEnabled()) {
            if (hasLocationPermission()) {
                getActivity().startService(new Intent(TorlaNixApp.application,
                        O2OLBSServiceByGMS.class));
                return;
            }

            permissionHelper.requestPermissions(getActivity(),
                    new LocationPermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {

                        }

                        @Override
                        public void onDenied() {
                            AppSettingsOpener.openAppSettings(getActivity(), 999);
                        }

                        @Override
                        public void showRationale(View.OnClickListener onClickListener) {

                        }

                        @Override
                        public void onPermissionResult(PermissionResult permissionResult) {
                            // A result for fine location posts an event that onEventMainThread
                            // turns into another check, which starts the service once the
                            // permission is held.
                            if (permissionResult.name.equals(
                                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                                EventBus.getDefault()
                                        .post("onLocationPermissionGranted");
                            }

                        }
                    }, LocationPermissionHelper.getRequiredPermissions());
        }
    }

    /**
     * EventBus calls this on the main thread for every String posted, including this fragment's
     * own onOnlineCRMCodeAvailable post. Only the permission event is acted on.
     */
    public final void onEventMainThread(String event) {
        if (event.equals("onLocationPermissionGranted")) {
            requestLocationPermission();
        }
    }

    private boolean hasLocationPermission() {
        return permissionHelper.hasPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public final void onResume() {
        super.onResume();

        NyBottomNavigationViewUtils.INSTANCE.determineNowSelectedId(getActivity());

        if (o2oBanner != null) {
            o2oBanner.refresh();
        }

        ElevationLevel.setViewElevation(tabLayout, ElevationLevel.LevelOne);
        ElevationLevel.setViewElevation(headerView, ElevationLevel.LevelOne);

        // Requested on each resume until brandData is set. The chain stores the brand data,
        // fetches points through BrandDataMapper and fills the banner in BrandPointSubscriber.
        if (AppConfig.INSTANCE.getHomeType() != HomeType.NONE && brandData == null) {
            BrandDataHelper helper = new BrandDataHelper();
            addDisposable((Disposable) helper.getCustomizeBrandData(AppConfig.INSTANCE.getShopId())
                    .flatMap(new BrandDataMapper(this))
                    .subscribeWith(new BrandPointSubscriber(this)));
        }

        // An empty adapter means tabs have not been built yet. The header slide-in starts and the
        // introduction loads, and both paths end in showShopIntroduction, which builds the tabs
        // only after both are done.
        if (pageState.pagerAdapter.getCount() <= 0) {

            if (AppConfig.INSTANCE.isBrandLogoEnabled()) {
                this.shopBrandView.setVisibility(View.VISIBLE);
            }

            waitForHeaderMeasure();

            addDisposable(TorlaNixApiClient.getShopIntroduction(AppConfig.INSTANCE.getShopId())
                    .subscribeWith(new ApiSubscriber() {

                        @Override
                        public void onNext(Object object) {
                            ShopIntroduction shopIntroduction2 = (ShopIntroduction) object;
                            shopIntroduction = shopIntroduction2;
                            showShopIntroduction();
                        }

                    }));

        } else {

            // Tabs already exist, so this refreshes the banner's points when the brand data gave a
            // URL. It then replays the page-selected logic so analytics logs the visible tab
            // again.
            if (!TextUtils.isEmpty(outerPointUrl) && brandData != null) {
                addDisposable(TorlaNixApiClient.getOuterPoint(outerPointUrl)
                        .subscribeWith(new OuterPointSubscriber(this)));
            }
            pageChangeListener.onPageSelected(pager.getCurrentItem());
        }

    }

    /**
     * Only page selection matters here. onResume and showShopIntroduction also call it directly to
     * log the current tab.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public final void onPageScrollStateChanged(int state) {

        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public final void onPageSelected(int position) {
            // Tab titles are TabType names, so the title picks the analytics screen name and view
            // event. SalePageList changes the screen name without a view event, PromotionList logs
            // a view but keeps the previous screen name, and an unmatched title changes neither.
            String title = adapter.pageTitles.get(position);
            if (title.equals(TabUtils.TabType.Home.name())) {
                screenName = AnalyticsTracker.getHomepageScreenName();
                AnalyticsTracker.logViewScreen(ShopMainFragment.this.getString(R.string.fa_home), null, null);
            } else if (title.equals(TabUtils.TabType.SalePageList.name())) {
                screenName = getString(R.string.ga_screen_name_shop_main_tab_salepage_list);
            } else if (title.equals(TabUtils.TabType.HotSaleRanking.name())) {
                screenName = getString(R.string.ga_screen_name_shop_main_tab_hot_slae_ranking);
                AnalyticsTracker.logViewScreen(ShopMainFragment.this.getString(R.string.fa_hot_sale_ranking), null, null);
            } else if (title.equals(TabUtils.TabType.InfoModule.name())) {
                screenName = getString(R.string.ga_screen_name_shop_main_tab_infomodule);
                AnalyticsTracker.logViewScreen(ShopMainFragment.this.getString(R.string.fa_info_module), null, null);
            } else if (title.equals(TabUtils.TabType.FacebookPage.name())) {
                screenName = getString(R.string.ga_screen_name_shop_main_tab_fb_page);
                AnalyticsTracker.logViewScreen(ShopMainFragment.this.getString(R.string.fa_fan_page), null, null);
            } else if (title.equals(TabUtils.TabType.Location.name())) {
                screenName = getString(R.string.ga_screen_name_shop_main_tab_location);
                AnalyticsTracker.logViewScreen(ShopMainFragment.this.getString(R.string.fa_store_list), null, null);
            } else if (title.equals(TabUtils.TabType.PromotionList.name())) {
                AnalyticsTracker.logViewScreen(ShopMainFragment.this.getString(R.string.fa_promotion_list), null, null);
            }
            AnalyticsTracker.logScreenName(screenName);

            // Tab fragments that carry a floating toolbox are told when they become visible.
            Fragment fragment = adapter.getItem(position);
            if (fragment instanceof FloatingToolboxPage) {
                ((FloatingToolboxPage) fragment).onPageShown();
            }
        }

    };

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 999 is the code used when a denied permission opens app settings, so returning from
        // there checks the permission again.
        if (requestCode == 999) {
            requestLocationPermission();
        }
    }

    @Override
    public final void onDestroyView() {
        EventBus.getDefault().unregister(this);

        // PageAnimationListener checks this flag, because the animation may end after the view is
        // gone.
        this.destroyed = true;
        this.pageState = null;
        if (pager != null) {
            pager = null;
        }
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
        super.onDestroyView();
    }

    /**
     * Builds the tabs from the loaded shop introduction once the header animation has finished.
     */
    final void showShopIntroduction() {
        ShopIntroduction introduction = shopIntroduction;
        // Both the introduction and introAllowed must be set, so whichever of the two arrives last
        // is the call that builds the tabs.
        if (introduction == null || !introAllowed) {
            return;
        }

        TabUtils tabs = pageState;
        // Without an introduction entity the tab list stays as it was, and only the steps after
        // this block run.
        if (introduction.ShopIntroduceEntity != null) {
            MainPagerAdapter pagerAdapter = tabs.pagerAdapter;
            // The lists are cleared and rebuilt in the configured tab order, so repeated calls do
            // not duplicate tabs.
            pagerAdapter.pageTitles.clear();
            pagerAdapter.pageFragments.clear();
            for (String tab : AppConfig.INSTANCE.getShopMainTabs().keySet()) {
                Fragment fragment = null;
                if (tab.equals(TabUtils.TabType.Home.name())) {
                    FragmentWrapper wrapper = TorlaNixApp.cmsConfig.homeFragmentWrapper;
                    // The Home tab gets the header height stored by waitForHeaderMeasure, passed
                    // through the CMS wrapper when one is configured.
                    HomeThemeFragment themeFragment = HomeThemeFragment.newInstance(tabs.currentIndex);
                    if (wrapper != null) {
                        fragment = wrapper.wrapFragment(themeFragment, tabs.currentIndex);
                    } else {
                        fragment = themeFragment;
                    }
                } else if (tab.equals(TabUtils.TabType.SalePageList.name())) {
                    fragment = SalePageListFragment.newInstance(introduction.ShopIntroduceEntity.CategoryId, ShopScope.Shop);
                } else if (tab.equals(TabUtils.TabType.HotSaleRanking.name())) {
                    // Module-backed tabs are created by class name only when the application
                    // provides that module. A missing module leaves fragment null, and the tab is
                    // dropped.
                    HotSaleModule hotSaleModule = ((ModuleRegistry) TorlaNixApp.application).getNotifyModule();
                    if (hotSaleModule != null) {
                        String className = hotSaleModule.getFragmentClassName();
                        fragment = Fragment.instantiate(TorlaNixApp.application, className);
                    }
                } else if (tab.equals(TabUtils.TabType.InfoModule.name())) {
                    InfoModule infoModule = ((ModuleRegistry) TorlaNixApp.application).getLauncherModule();
                    if (infoModule != null) {
                        String className = infoModule.getFragmentClassName();
                        fragment = Fragment.instantiate(TorlaNixApp.application, className);
                    }
                } else if (tab.equals(TabUtils.TabType.FacebookPage.name())) {
                    if (AppConfig.INSTANCE.isFacebookWebPage()) {
                        // The web variant builds its page address from the FacebookPage feature
                        // value and turns off title changes through its arguments.
                        FanPageFragment webFragment = FanPageFragment.newInstance("http://www.facebook.com/"
                                + AppConfig.INSTANCE.getFeatureSetting(FeatureModule.FacebookPage).value);
                        fragment = webFragment;
                        webFragment.getArguments().putBoolean("com.torlanix.extra.ismodifytitle", false);
                    } else {
                        fragment = NativeFanPageFragment.newInstance(false);
                    }
                } else if (tab.equals(TabUtils.TabType.Location.name())) {
                    Bundle bundle = new Bundle();
                    // The store list receives the whole introduction as a parcelable argument,
                    // keyed by the class name.
                    bundle.putParcelable(ShopIntroduction.class.getName(), introduction);
                    fragment = Fragment.instantiate(TorlaNixApp.application, StoreListFragment.class.getName(), bundle);
                } else if (tab.equals(TabUtils.TabType.PromotionList.name())) {
                    AppSettings promotionModule = ((ModuleRegistry) TorlaNixApp.application).getTrackingModule();
                    new StringBuilder("promotionContext:").append(promotionModule);
                    if (promotionModule != null) {
                        String className = promotionModule.getFragmentClassName();
                        fragment = Fragment.instantiate(TorlaNixApp.application, className);
                    }
                }
                // Titles and fragments are added together, so their indexes stay aligned for the
                // adapter.
                if (fragment != null) {
                    MainPagerAdapter target = tabs.pagerAdapter;
                    target.pageTitles.add(tab);
                    target.pageFragments.add(fragment);
                }
            }
            tabs.pagerAdapter.notifyDataSetChanged();
        }

        // Logs the current tab, but only once there is at least one tab.
        if (pageState.pagerAdapter.getCount() > 0) {
            pageChangeListener.onPageSelected(pager.getCurrentItem());
        }

        // Stores the shop name and the online CRM code in shared preferences. The
        // onOnlineCRMCodeAvailable post at the end comes after these writes.
        ShopInfoPreferences shopInfoPreferences = new ShopInfoPreferences(getActivity());
        if (shopIntroduction.ShopIntroduceEntity != null) {
            String shopName = shopIntroduction.ShopIntroduceEntity.ShopName;
            shopInfoPreferences.preferences.edit().putString("com.torlanix.shopinfo.key", shopName).apply();

            SharedPreferences.Editor editorForShopInfo = getActivity().getSharedPreferences("com.torlanix.shared.preference",
                    Context.MODE_PRIVATE).edit();
            editorForShopInfo.putString("com.torlanix.shop.onlineCRMCode", shopIntroduction.ShopIntroduceEntity.OnlineCRMCode);
            editorForShopInfo.apply();
        }

        // Styling uses the final tab count, so it runs after the list is rebuilt; the tab strip is
        // then bound to the pager.
        ButtonStyler.applyStyle(tabLayout, pageState.pagerAdapter.getCount());
        tabLayout.setViewPager(pager);
        EventBus.getDefault().post("onOnlineCRMCodeAvailable");
    }
}
