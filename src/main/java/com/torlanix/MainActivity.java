/*
 * Hosts the app's main screen. On a fresh start it routes the launch intent, puts a
 * ShopMainFragment in the content frame and attaches the sidebar, then starts startup requests
 * whose subscriptions go through addDisposable. The announcement query and, for logged-in users,
 * the forced-logout version query are zipped into one StartupData, so both kinds of dialog are
 * handled in one callback. Each onResume re-checks whether the shop is enabled. The first resume
 * may show the adult-content dialog, which holds back the e-coupon fetch in checkShowNotify until
 * the dialog is dismissed. Push notification profiles are migrated by app versionCode, and the
 * version reached is stored in shared preferences.
 */
package com.torlanix;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torlanix.activity.DrawerActivity;
import com.torlanix.base.activity.AdultCensorManager;
import com.torlanix.base.activity.LoginChecker;
import com.torlanix.base.activity.ShoppingCartCountHelper;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.menu.DefaultOptionsMenu;
import com.torlanix.base.menu.OptionsMenuHolder;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.ApkDownloader;
import com.torlanix.base.utils.CollectionUtils;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.ElevationLevel;
import com.torlanix.base.utils.navigation.FragmentNavigator;
import com.torlanix.coupon.query.ECouponPopupManager;
import com.torlanix.coupon.query.ECouponPreferences;
import com.torlanix.data.type.NotifyType;
import com.torlanix.data.model.appmain.AnnouncementAction;
import com.torlanix.data.model.appmain.ForceLogoutVersion;
import com.torlanix.data.model.notify.NotifyProfile;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.data.model.shopapp.ShopStaticSettingByGroupNameKeyResponse;
import com.torlanix.data.model.shopapp.ShopStatus;
import com.torlanix.data.result.startup.StartupData;
import com.torlanix.forcelogout.AnnouncementDialog;
import com.torlanix.forcelogout.ForceLogoutChecker;
import com.torlanix.forcelogout.ForceLogoutConfirmListener;
import com.torlanix.forcelogout.ForceLogoutItem;
import com.torlanix.forcelogout.ForceLogoutPreferences;
import com.torlanix.forcelogout.ForceLogoutVersionComparator;
import com.torlanix.graphql.api.AppAnnouncementQuery;
import com.torlanix.graphql.api.AppEnableStatusQuery;
import com.torlanix.graphql.api.AppForcedLogoutVersionListQuery;
import com.torlanix.memberzone.v2.MemberZoneFragment;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shopapp.LocationPermissionHelper;
import com.torlanix.shopapp.ShopMainFragment;
import com.torlanix.sidebar.newsidebar.SideBarManager;
import com.torlanix.ad.TraceFragment;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.helper.CookieHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.reactivestreams.Publisher;

public class MainActivity extends DrawerActivity implements AnnouncementDialog.AnnouncementListener {
    private final String className = this.getClass().getSimpleName();
    private final String defaultShopId = "0";
    /**
     * Private shared preferences that hold lastUpgradedAppVersion and the legacy open-setting key
     * read by loadPushProfiles. They are assigned in onCreate before the profile request that
     * reads them is subscribed.
     */
    private SharedPreferences preferences;
    private LocationPermissionHelper permissionRequester;
    /**
     * True while the adult-content dialog from onResume is showing. It stops a second dialog and
     * the e-coupon fetch until onDialogDismissed clears it.
     */
    private boolean dialogShowing;
    /**
     * Built in onCreate with the shop-specific APK URL and used only by the code 103 announcement
     * when overrideUpdateApp is set.
     */
    ApkDownloader apkDownloader;
    private AnnouncementTracker announcementTracker;
    private OptionsMenuHolder optionsMenu;
    /**
     * Fetches e-coupons in checkShowNotify. Its composite is cleared in onPause, so pending
     * fetches are dropped while the screen is paused.
     */
    private ECouponPopupManager pushCache;
    private ShopClosedDialog shopClosedDialog;

    /**
     * Limits the adult-content dialog check to the first onResume. Both exit paths of onResume set
     * it to false.
     */
    private boolean firstResume = true;
    /**
     * Receives back presses made on the top-level fragments and calls superOnBackPressed through
     * its callback when it lets the activity go back.
     */
    private BackPressHandler backPressHandler = new BackPressHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Intent routing, the broadcast reset and fragment setup run only on a fresh start. After
        // recreation the fragment manager restores the fragment itself, while the startup requests
        // below run on every creation.
        if (savedInstanceState == null) {
            final IntentTargetHelperV2 helper = new IntentTargetHelperV2(new WeakReference<>(this));
            // getTargetAction picks an action for the launch intent. The boolean that invoking it
            // returns is handed back to the same helper through setIsBroadCastNotify.
            final Function0<Boolean> action = helper.getTargetAction(getIntent());
            final boolean fromNotify = action.invoke();
            helper.setIsBroadCastNotify(fromNotify);

            // 如果不是從歡迎頁進來，則重置Broadcast狀態
            ECouponPreferences eCouponSharedPreferenceHelper = new ECouponPreferences(this);
            if (!getIntent().getBooleanExtra("com.torlanix.welcomepageactivity.from.welcomepage", false)) {
                if (eCouponSharedPreferenceHelper.isBroadcast()) {
                    eCouponSharedPreferenceHelper.setBroadcast(false);
                }
            }
            // Only create the main fragment if we are not restoring
            if (!isTaskRoot()) {
                // When another activity sits below this one in the task, this instance finishes at
                // once and returns. It skips the fragment, the sidebar and every startup request
                // below.
                finish();
                return;
            }

            ShopMainFragment shopMainFragment = new ShopMainFragment();
            // commitAllowingStateLoss lets the replace go through even after state was saved.
            // executePendingTransactions then runs it synchronously after attachSidebar, so the
            // fragment exists when onCreate continues.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, shopMainFragment)
                    .commitAllowingStateLoss();
            attachSidebar();
            getSupportFragmentManager().executePendingTransactions();
        }

        announcementTracker = new AnnouncementTracker();
        ShoppingCartCountHelper.callShoppingCartItemCount(null);

        this.pushCache = new ECouponPopupManager(this);
        this.shopClosedDialog = new ShopClosedDialog(this);

        Toolbar mainToolbar = findToolbar(R.id.activity_main_toolbar);
        setSupportActionBar(mainToolbar);

        this.preferences = getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);

        this.permissionRequester = new LocationPermissionHelper(new com.permissions.rx.ActivityContextWrapper(this));

        AppConfig config = AppConfig.instance;
        // Example: with app name "Shop" and shop id 12, the file is android_app_shop12.apk,
        // fetched from the configured domain under /appgen/shop/public/12/apk/.
        String apkName = "android_app_" + config.getAppName().toLowerCase() + config.getShopId() + ".apk";
        String apkUrl = "https://" + AppConfig.instance.getDomain() + "/appgen/" + config.getAppName().toLowerCase() + "/public/" + config.getShopId() + "/apk/" + apkName;
        this.apkDownloader = new ApkDownloader(this, apkUrl, apkName);

        String versionName = getVersionName();

        AppPreferences prefs = new AppPreferences();
        // Profile migration runs only when an app guid is stored. The chain fetches the profiles
        // and lets loadPushProfiles decide whether to upload changes. If no upload is needed, it
        // gets an empty flowable, onNext does not run and lastUpgradedAppVersion stays unchanged.
        if (prefs.hasKey("com.torlanix.app.guid")) {
            addDisposable(TorlaNixApiClient.getNotifyProfiles(prefs.getGuid())
                    .flatMap(this::loadPushProfiles)
                    .subscribeWith(new ApiSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            try {
                                int version = MainActivity.this.getPackageManager().getPackageInfo(MainActivity.this.getPackageName(), 0).versionCode;
                                SharedPreferences.Editor editor = MainActivity.this.preferences.edit();
                                editor.putInt("lastUpgradedAppVersion", version);
                                // commit writes synchronously, so the new version is stored before
                                // this callback returns.
                                editor.commit();
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }));
        }

        int shopId = AppConfig.instance.getShopId();
        final boolean logined = LoginChecker.isLoggedIn();
        String osVersion = "Android_" + Build.VERSION.SDK_INT;
        // Mapping runs on the computation scheduler, and results come back on the main thread so
        // the subscriber below can show dialogs.
        Flowable<List<AnnouncementAction>> announcementFlowable = TorlaNixApiClient.query(AppAnnouncementQuery.builder()
                .appVersion(versionName)
                .osVersion(osVersion)
                .platform("Android")
                .shopId(shopId)
                .build())
                .observeOn(Schedulers.computation())
                .map(AnnouncementMapper.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread());
        // Logged-out users get a single empty list instead of the query. The zip still pairs it
        // with the announcement result, and the forced-logout branch is skipped.
        Flowable<List<ForceLogoutVersion>> logoutFlowable = logined ? TorlaNixApiClient.queryOnce(AppForcedLogoutVersionListQuery.builder()
                .shopId(shopId)
                .build())
                .observeOn(Schedulers.computation())
                .map(ForceLogoutMapper.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread()) : Flowable.just(new ArrayList<>());
        // zip emits only when both sources have produced an item, so neither dialog shows before
        // both queries answer.
        Flowable<StartupData> zipStartupFlowable = Flowable.zip(announcementFlowable, logoutFlowable, StartupZipFunction.INSTANCE);
        addDisposable(zipStartupFlowable.subscribeWith(new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                StartupData startupData = (StartupData) o;
                // A non-empty list opens the announcement dialog at index 0, with this activity as
                // its listener (see showAnnouncement). An empty list removes the stored
                // force-logout key instead.
                if (startupData.announcements.size() > 0) {
                    new AnnouncementDialog(MainActivity.this, MainActivity.this).show(startupData.announcements, 0);
                } else {
                    ForceLogoutPreferences forceLogoutPreferences = new ForceLogoutPreferences(MainActivity.this);
                    SharedPreferences.Editor editor = forceLogoutPreferences.sharedPreferences.edit();
                    editor.remove(ForceLogoutPreferences.KEY_FORCE_LOGOUT);
                    editor.commit();
                }

                if (startupData.forceLogoutVersions.size() > 0) {
                    ForceLogoutChecker forceLogoutChecker = new ForceLogoutChecker(MainActivity.this, AppInitializer.getDataStore());
                    List<ForceLogoutItem> forceLogoutItems = new ArrayList<>();
                    // Each server entry becomes an item that carries its raw version, its message
                    // and the version parsed by ForceLogoutChecker, which the comparator and the
                    // lookup below use.
                    for (ForceLogoutVersion logoutVersion : startupData.forceLogoutVersions) {
                        ForceLogoutItem item = new ForceLogoutItem();
                        item.version = logoutVersion.Version;
                        item.message = logoutVersion.Message;
                        item.parsedVersion = ForceLogoutChecker.parseVersion(logoutVersion.Version);
                        forceLogoutItems.add(item);
                    }

                    // Sorting is skipped for a single item, since the order cannot change.
                    if (forceLogoutItems.size() > 1) {
                        Collections.sort(forceLogoutItems, new ForceLogoutVersionComparator(forceLogoutChecker));
                    }

                    // The lookup gets the configured default version name, the version name held
                    // in the checker's settings and the sorted items. A null result means no
                    // forced logout applies.
                    ForceLogoutItem logoutItem = forceLogoutChecker.findForceLogout(AppConfig.instance.getDefaultVersionName(), forceLogoutChecker.settings.getVersionName(), forceLogoutItems);
                    if (logoutItem != null) {
                        String message = logoutItem.message;
                        // The alert cannot be cancelled, so closing it takes the confirm button,
                        // whose listener holds the checker.
                        AlertDialog.Builder builder = new AlertDialog.Builder(forceLogoutChecker.context);
                        builder.setMessage(message)
                                .setPositiveButton(R.string.force_logout_confirm, new ForceLogoutConfirmListener(forceLogoutChecker))
                                .setCancelable(false)
                                .show();
                    }
                }
            }
        }));

        int currentShopId = AppConfig.instance.getShopId();
        String groupName = "AppFirstDownload";
        String key = "IsDisplay";

        // Reads the AppFirstDownload/IsDisplay shop setting. Only a value of exactly "0" turns the
        // first-download display off. A null response, missing data or any other value turns it
        // on.
        Flowable<ShopStaticSettingByGroupNameKeyResponse> flowable = TorlaNixApiClient.getShopStaticSetting(currentShopId, groupName, key);
        addDisposable(flowable.subscribeWith(new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                ShopStaticSettingByGroupNameKeyResponse response = (ShopStaticSettingByGroupNameKeyResponse) o;
                if (response != null && response.getData() != null && "0".equals(response.getData().getValue())) {
                    new ECouponPreferences(MainActivity.this).setShowFirstDownload(false);
                } else {
                    new ECouponPreferences(MainActivity.this).setShowFirstDownload(true);
                }
            }
        }));
    }

    /**
     * Decides from the stored lastUpgradedAppVersion whether the fetched profiles must change and
     * be uploaded. If no version is stored and there is no legacy key, every profile is switched
     * on. An older version runs upgradeNotifyProfiles up to the current versionCode. An equal or
     * newer version, or a failed package lookup, returns an empty flowable, so nothing is
     * uploaded. Example: stored 16 and current 18 switch on TradesOrder and then ECoupon. The
     * throws clause lets it serve as the flatMap function.
     */
    private Publisher<?> loadPushProfiles(NotifyProfileReturnCode profileReturnCode) throws Exception {
        int profileVersion = this.preferences.getInt("lastUpgradedAppVersion", 0);
        // Users who only have the old open setting are treated as version 16
        if (profileVersion <= 0) {
            if (this.preferences.contains("com.torlanix.open.setting")) {
                profileVersion = 16;
            }
        }

        try {
            int currentVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;

            if (profileVersion <= 0) {
                for (NotifyProfile profile : profileReturnCode.Data.APPPushProfileList) {
                    profile.switchValue = true;
                }

                return TorlaNixApiClient.updateNotifyProfiles(profileReturnCode);
            } else if (profileVersion < currentVersion) {
                upgradeNotifyProfiles(profileVersion, currentVersion, profileReturnCode.Data.APPPushProfileList);
                return TorlaNixApiClient.updateNotifyProfiles(profileReturnCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return Flowable.empty();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = new DefaultOptionsMenu();
        return true;
    }

    /**
     * Returns the installed versionName. It falls back to the configured default when the package
     * lookup fails or reports no name. The result is sent as appVersion in the announcement query.
     */
    private String getVersionName() {
        String defaultName = AppConfig.instance.getDefaultVersionName();
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            if (version != null) {
                return version;
            } else {
                return defaultName;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return defaultName;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        int shopId = AppConfig.instance.getShopId();
        String appType = "Android";

        // Runs on every resume, so a shop turned off while the app was in the background shows the
        // closed dialog on return. Each resume adds another subscription.
        Flowable<ShopStatus> flowable = TorlaNixApiClient.query(AppEnableStatusQuery.builder().shopId(shopId).osType(appType).build())
                .observeOn(Schedulers.computation())
                .map(EnableStatusMapper.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread());
        addDisposable(flowable.subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        ShopStatus status = (ShopStatus) o;
                        if (!status.IsEnable) {
                            MainActivity.this.shopClosedDialog.show();
                        }
                    }
                }));

        // Shows the login/cancel dialog only on the first resume, only when the censor manager
        // asks for it and reports it cancelable, and only when no dialog is already up. It returns
        // early, so the e-coupon fetch waits for the dismiss listener.
        if (this.firstResume && AdultCensorManager.getInstance().shouldShowCensor()) {
            AdultCensorManager.getInstance();
            if (AdultCensorManager.isCancelable() && !this.dialogShowing) {
                this.dialogShowing = true;
                DialogInterface.OnClickListener loginListener = (di, i) -> MainActivity.this.onLoginClick(di, i);
                DialogInterface.OnClickListener cancelListener = (di, i) -> cancelDialog(di, i);
                DialogInterface.OnDismissListener dismissListener = (di) -> MainActivity.this.onDialogDismissed(di);

                LayoutInflater.from(this).inflate(R.layout.blur_notify_dialog_layout, null);

                androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setView(LayoutInflater.from(this).inflate(R.layout.blur_notify_dialog_layout, null))
                        .setPositiveButton(getText(R.string.blur_notify_dialog_login_button), loginListener)
                        .setNegativeButton(getText(R.string.blur_notify_dialog_cancel_button), cancelListener)
                        .setCancelable(false)
                        .setOnDismissListener(dismissListener)
                        .show();
                // getButton returns the buttons only after show(), so the colours are set after
                // the dialog is displayed.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(CmsColorHelper.getInstance().getBlueColor(this.getResources().getColor(R.color.ui_default)));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(CmsColorHelper.getInstance().getBlueColor(this.getResources().getColor(R.color.ui_default)));

                this.firstResume = false;
                return;
            }
        }

        // With no dialog up, e-coupons are fetched on this resume. Otherwise onDialogDismissed
        // does it once the dialog closes.
        if (!this.dialogShowing) {
            this.checkShowNotify();
        }

        this.firstResume = false;
    }

    /**
     * Opens the app settings screen with no target or extras. The dialog then dismisses itself,
     * which runs onDialogDismissed.
     */
    private void onLoginClick(DialogInterface dialog, int whichButton) {
        AppSettingsOpener.open((Context) this, (String) null, (Bundle) null);
    }

    /**
     * cancel() also dismisses the dialog, so onDialogDismissed clears the flag and the e-coupon
     * fetch still follows.
     */
    private static void cancelDialog(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }

    private void onDialogDismissed(DialogInterface dialog) {
        dialogShowing = false;
        checkShowNotify();
    }

    /**
     * The fetch happens only when CookieHelper finds an auth token for the application, so a
     * logged-out user triggers no request.
     */
    private void checkShowNotify() {
        if (CookieHelper.hasAuthToken(AppInitializer.application)) {
            this.pushCache.fetchECoupons();
        }
    }

    @Override
    public void onPause() {
        // clear() disposes the pending work but keeps the composite usable, so fetches started
        // after the next resume can still be added.
        this.pushCache.subscriptions.compositeDisposable.clear();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        SideBarManager.destroy();
    }

    /**
     * Back handling works in this order. An open drawer closes first. A non-empty back stack pops
     * normally. On the three top-level fragments, the press goes to backPressHandler. From any
     * other fragment, a fresh ShopMainFragment replaces the content instead of leaving.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (drawerLayout.isDrawerOpen(drawerGravity)) {
            drawerLayout.closeDrawer(drawerGravity);
        } else {
            Fragment fragment = fragmentManager.findFragmentById(R.id.content_frame);
            if (fragmentManager.getBackStackEntryCount() > 0) {
                super.onBackPressed();
            } else {
                if (fragment instanceof ShopMainFragment || fragment instanceof TraceFragment || fragment instanceof MemberZoneFragment) {
                    backPressHandler.onBackPress(this, new BackPressHandler.OnBackPressClickListener() {
                        @Override
                        public void onBackPressClick() {
                            superOnBackPressed();
                        }
                    });

                } else {
                    FragmentNavigator navigator = FragmentNavigator.create();
                    navigator.fragment = new ShopMainFragment();
                    navigator.containerId = R.id.content_frame;
                    navigator.navigate(this);
                }
            }
        }
    }

    /**
     * 執行原本的onBackPressed
     * 不要做其他事
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final ElevationLevel getDefaultLevel() {
        return ElevationLevel.LevelZero;
    }

    // Turns on the notify types added in each app version between from and to
    private void upgradeNotifyProfiles(int from, int to, ArrayList<NotifyProfile> pushProfileList) {
        // Recursion walks to down to from before acting, so the steps apply in ascending version
        // order, and only the steps for 17 and 18 change anything. Example: from 17 to 18 recurses
        // to (17,17), which does nothing, then switches on only ECoupon. A type missing from the
        // list is skipped.
        if (from < to) {
            upgradeNotifyProfiles(from, to - 1, pushProfileList);
        }

        if (to == 17 && from < 17) {
            NotifyProfile profile = CollectionUtils.find(pushProfileList, new CollectionUtils.Predicate<NotifyProfile>() {
                @Override
                public boolean matches(NotifyProfile item) {
                    // Matches by comparing each profile's type string with the enum constant's
                    // name, so the server's type values must equal those names exactly.
                    return item.type.equals(NotifyType.TradesOrder.name());
                }
            });
            if (profile != null) {
                profile.switchValue = true;
            }
        }

        if (to == 18 && from < 18) {
            NotifyProfile profile = CollectionUtils.find(pushProfileList, new CollectionUtils.Predicate<NotifyProfile>() {
                @Override
                public boolean matches(NotifyProfile item) {
                    return item.type.equals(NotifyType.ECoupon.name());
                }
            });
            if (profile != null) {
                profile.switchValue = true;
            }
        }
    }

    @Override
    public final void showAnnouncement(List<AnnouncementAction> actions, int index) {
        // Builds one dialog for the entry at index, chosen by its code. 101 opens the store
        // listing and finishes the activity on confirm or cancel. 103 either downloads the APK or
        // opens the listing, and offers a dismiss button. 105 finishes the activity on OK or
        // cancel. 201 shows a plain message. Any other code shows nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(actions.get(index).getMessage());
        switch (actions.get(index).getCode()) {
            case 101:
                builder.setPositiveButton(R.string.announcement_go_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + MainActivity.this.getPackageName()));
                        MainActivity.this.startActivity(intent);
                        MainActivity.this.finish();
                    }
                })
                        .setTitle(R.string.announcement_fore_update_title)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                MainActivity.this.finish();
                            }
                        })
                        .show();
                break;
            case 103:
                builder.setPositiveButton(R.string.announcement_go_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (AppConfig.overrideUpdateApp.getValue()) {
                            // The storage write permission is requested first. The result and
                            // granted callbacks both start the download, while the rationale and
                            // denial callbacks do nothing.
                            MainActivity.this.permissionRequester.requestPermissions(MainActivity.this, new LocationPermissionHelper.PermissionCallback() {
                                @Override
                                public void onPermissionResult(com.permissions.rx.PermissionResult result) {
                                    MainActivity.this.apkDownloader.download();
                                }

                                @Override
                                public void onGranted() {
                                    MainActivity.this.apkDownloader.download();
                                }

                                @Override
                                public void showRationale(View.OnClickListener listener) {
                                }

                                @Override
                                public void onDenied() {
                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=" + MainActivity.this.getPackageName()));
                            MainActivity.this.startActivity(intent);
                        }
                    }
                })
                        .setNegativeButton(R.string.ecoupon_dialog_promotion_i_know, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        })
                        .setTitle(R.string.announcement_update_title)
                        .show();
                break;
            case 105:
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        MainActivity.this.finish();
                    }
                })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                MainActivity.this.finish();
                            }
                        })
                        .setTitle(R.string.announcement_closeapp)
                        .show();
                break;
            case 201:
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                })
                        .setTitle(R.string.announcement_announce)
                        .show();
        }
    }
}
