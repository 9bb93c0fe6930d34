/*
 * Hosts a tabbed notification screen. onCreate picks the starting tab and clears the new-message
 * flag, onCreateView finds the tab strip, pager and progress bar, and onResume starts one combined
 * request for the shop introduction and the message list. The result passes through
 * NotifyWrapperCombiner to NotifyFragmentSubscriber, which builds the pages and writes
 * pagerAdapter back into this fragment, so those package-private fields are state shared between
 * the two classes. The options menu also holds a device and configuration report, which only a
 * long press on the version icon opens.
 */
package com.torlanix.notify;

import com.torlanix.R;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.app.NotificationManagerCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.torlanix.AppPreferences;
import com.torlanix.TorlaNixApp;
import com.torlanix.adtracking.AdTrackingHelper;
import com.torlanix.analytics.TrackingSessionProvider;
import com.torlanix.base.activity.AdultCensorManager;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config2.FeatureModule;
import com.torlanix.base.repo.NyRepo;
import com.torlanix.base.repo.auth.AuthStore;
import com.torlanix.analytics.ScreenTracker;
import com.torlanix.base.utils.display.ElevationLevel;
import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.base.views.toolbartab.SlidingTabLayout;
import com.torlanix.data.type.NotifyMessageType;
import com.torlanix.helper.CaseInsensitiveFinder;
import com.torlanix.helper.UiUtils;
import com.torlanix.settings.NotifyPreferences;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NotifyFragment extends BaseFragment2 {

    /**
     * Package-private so that NotifyFragmentSubscriber can bind the pager to it and read each tab
     * view once the data arrives.
     */
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Assigned by NotifyFragmentSubscriber, not here; it stays null until the first load
     * completes.
     */
    SideBarAdapter pagerAdapter;
    ProgressBar progressBar;

    /**
     * Created in onCreate; the device report reads its cookie value and the time stored under
     * "AdTrackingHelper.timekey".
     */
    private AdTrackingHelper adTrackingHelper;

    /**
     * Default tab, used unless the "com.torlanix.notifytab.tab" argument names another NotifyTab,
     * matched case-insensitively.
     */
    NotifyTab selectedTab = NotifyTab.NormalMessage;
    /**
     * Set only by the long press on the version icon and reset after every handling of that item,
     * so a plain tap on the same item shows nothing.
     */
    private boolean debugInfoEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be present here; when the key exists, the default tab is replaced by
        // whatever CaseInsensitiveFinder returns for the given name.
        if (getArguments().containsKey("com.torlanix.notifytab.tab")) {
            selectedTab = CaseInsensitiveFinder.findIgnoreCase(
                    getArguments().getString("com.torlanix.notifytab.tab"),
                    NotifyTab.values());
        }

        NotifyPreferences sharedPref = new NotifyPreferences(getActivity());
        // Opening this screen clears the new-message flag under this key; apply writes
        // asynchronously, so onCreate does not wait for storage.
        sharedPref.preferences.edit()
                .putBoolean("com.torlanix.notifymessage.has.new.notify.message", false)
                .apply();
        adTrackingHelper = new AdTrackingHelper(getActivity());
        // Without this call onCreateOptionsMenu is never invoked, so the version item and its
        // long-press handler would not be installed.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.notify_list, container,
                false);

        this.tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.notify_tabs);
        // Each tab is inflated from the dot layout, and NotifyFragmentSubscriber later casts every
        // tab view to DotTextView, so the layout and that cast must match.
        this.tabLayout.setTabViewResource(
                R.layout.dotview,
                R.id.sidebar_card_badge_textview);
        this.viewPager = (ViewPager) rootView.findViewById(R.id.notify_viewpager);
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.notify_progressbar);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.actionbar_title_notify_announce);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only NotifyFragmentSubscriber adds tabs, so a zero count means this view has not loaded
        // yet; later resumes keep the built pages instead of requesting again.
        if (this.tabLayout.getTabCount() == 0) {
            this.progressBar.setVisibility(View.VISIBLE);
            // combineLatest calls the combiner only after both requests have emitted, so the
            // subscriber receives a single wrapper that carries both results.
            addSubscription(Flowable.combineLatest(
                    TorlaNixApiClient.getShopIntroduction(AppConfig.INSTANCE.getShopId()),
                    TorlaNixApiClient.getNotifyMessages(AppConfig.INSTANCE.getShopId(), 0, 30),
                    new NotifyWrapperCombiner(this))
                    .subscribeWith(new NotifyFragmentSubscriber(this)));
        }

        // The tab strip is raised one level above this fragment, whose own level getLevel reports
        // as zero.
        ElevationLevel.setViewElevation(this.tabLayout, ElevationLevel.LevelOne);
    }

    @Override
    public final ElevationLevel getLevel() {
        return ElevationLevel.LevelZero;
    }

    /**
     * Decides which of the first two tabs a message belongs to: true for the AllAct and ShopAct
     * types, compared to their toString values regardless of case.
     */
    static boolean isAllOrShopAct(String act) {
        return (act.equalsIgnoreCase(NotifyMessageType.AllAct.toString()) ||
                act.equalsIgnoreCase(NotifyMessageType.ShopAct.toString()));
    }

    @Override
    public void onStart() {
        super.onStart();

        String label = getString(R.string.ga_screen_name_msg_notify);

        // Sent on every start, so each return to this screen logs another view.
        ScreenTracker.getInstance().sendScreenView(label);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.notify_menu, menu);
        final MenuItem versionItem = menu.findItem(R.id.action_version);
        // Returns early when the inflated menu has no version item, and then no long-press hook is
        // installed.
        if (versionItem == null) {
            return;
        }
        versionItem.getActionView()
                .findViewById(R.id.main_icon)
                .setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public final boolean onLongClick(View v) {
                        // Sets the flag before delegating so that the shared handler builds the
                        // report; returning true consumes the long press.
                        NotifyFragment.this.debugInfoEnabled = true;
                        NotifyFragment.this.onOptionsItemSelected(versionItem);
                        return true;
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_version) {
            if (this.debugInfoEnabled) {
                // Defaults kept when the package lookup fails, so the report then shows empty
                // strings and a version code of -1.
                String versionName = "";
                int versionCode = -1;
                String package_name = "";
                try {
                    PackageInfo info = getActivity().getPackageManager().getPackageInfo(
                            getActivity().getPackageName(), 0);
                    versionName = info.versionName;
                    versionCode = info.versionCode;
                    package_name = info.packageName;
                } catch (PackageManager.NameNotFoundException ignored) {
                }

                // The git version comes from a string resource, not from the package info above.
                String versionInfo = getString(R.string.git_version);

                AppPreferences appPrefs = new AppPreferences();
                String guid = appPrefs.getGuid();

                String fcmToken = FirebaseInstanceId.getInstance().getToken();
                String adid = TrackingSessionProvider.getInstance().advertisingIdStore.getId();

                String android_id = Settings.Secure.getString(getActivity().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                String fr_cookie = adTrackingHelper.getFrCookie();
                String fr_timestamp = "";
                long time_key_value = adTrackingHelper.prefs.getLong("AdTrackingHelper.timekey", -1L);
                // -1 is the default given to getLong and means no stored time, so the timestamp
                // stays empty. Otherwise the millisecond value is formatted with the resource
                // pattern in the default locale.
                if (time_key_value != -1L) {
                    String date_format_pattern = TorlaNixApp.appContext.getResources().getString(
                            R.string.date_format_yyyy_mm_dd_hh_mm);
                    Date result = new Date();
                    result.setTime(time_key_value);
                    SimpleDateFormat format = new SimpleDateFormat(date_format_pattern,
                            Locale.getDefault());
                    fr_timestamp = format.format(result);
                }
                // The stored user authorization and access token are read at the moment the report
                // is built.
                AuthStore authStore = AuthStore.getInstance(getActivity());
                String uauth = authStore.getUAuth();
                String accessToken = authStore.getAccessToken();

                // 偵測Notification 有沒有打開
                String systemNotification;
                // areNotificationsEnabled reports whether this app may post notifications at
                // system level; the boolean is written into the report as "true" or "false".
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getActivity());
                boolean isOpen = notificationManagerCompat.areNotificationsEnabled();
                systemNotification = String.valueOf(isOpen);

                // Each entry is a label, its value and a blank line, in a fixed order; a null
                // String value is appended as the text "null".
                StringBuffer sb = new StringBuffer();
                // BrandIdentity prints the flag followed by a code: 0 when the logo is disabled, 1
                // when it is enabled with both links empty, and 2 when it is enabled with at least
                // one link. For example, an enabled logo with only a left link prints "true (2)".
                sb.append("Shop Id: ").append(AppConfig.INSTANCE.getShopId()).append("\n\n")
                        .append("Version Name: ").append(versionName).append("\n\n")
                        .append("Version Code: ").append(versionCode).append("\n\n")
                        .append("Version Git: ").append(versionInfo).append("\n\n")
                        .append("GUID: ").append(guid).append("\n\n")
                        .append("FCM Token: ").append(fcmToken).append("\n\n")
                        .append("FR Cookie: ").append(fr_cookie).append("\n\n")
                        .append("FR Cookie TimeStamp: ").append(fr_timestamp).append("\n\n")
                        .append("Package Name: ").append(package_name).append("\n\n")
                        .append("GA ID: ").append(AppConfig.INSTANCE.getAppId()).append("\n\n")
                        .append("GA ID Global: ").append(AppConfig.INSTANCE.getGlobalId()).append("\n\n")
                        .append("API server: ").append(AppConfig.INSTANCE.getApiServerHostName()).append("\n\n")
                        .append("Web Server: ").append(AppConfig.INSTANCE.getWebServerHostName()).append("\n\n")
                        .append("APP Server: ").append(AppConfig.INSTANCE.getAppDomainServer()).append("\n\n")
                        .append("PHP Server: ").append(AppConfig.INSTANCE.getApi2ServerHostName()).append("\n\n")
                        .append("CDN Server: ").append(AppConfig.INSTANCE.getCdnServerHostName()).append("\n\n")
                        .append("CMS Server: ").append(AppConfig.INSTANCE.getCmsServerHostName()).append("\n\n")
                        .append("GraphQL Server: ").append(AppConfig.INSTANCE.getGraphQLHostName()).append("\n\n")
                        .append("FDL Domain: ").append(AppConfig.INSTANCE.getFdlDomain()).append("\n\n")
                        .append("advertising Id: ").append(adid).append("\n\n")
                        .append("androidID: ").append(android_id).append("\n\n")
                        .append("uAuth: ").append(uauth).append("\n\n")
                        .append("Auth: ").append(accessToken).append("\n\n")
                        .append("ECoupon: ").append(AppConfig.INSTANCE.getModule(FeatureModule.ECoupon)).append("\n\n")
                        .append("LBS: ").append(AppConfig.INSTANCE.isLocationServiceEnabled()).append("\n\n")
                        .append("BrandIdentity: ")
                        .append(AppConfig.INSTANCE.isBrandLogoEnabled() + " ("
                                + (AppConfig.INSTANCE.isBrandLogoEnabled() ?
                                        (AppConfig.INSTANCE.getLeftLink().isEmpty() &&
                                                AppConfig.INSTANCE.getRightLink().isEmpty()) ? 1 : 2 : 0)
                                + ")")
                        .append("\n\n")
                        .append("Left Link: ").append(AppConfig.INSTANCE.getLeftLink()).append("\n\n")
                        .append("Right Link: ").append(AppConfig.INSTANCE.getRightLink()).append("\n\n")
                        .append("Article: ").append(AppConfig.INSTANCE.getModule(FeatureModule.Article)).append("\n\n")
                        .append("Album: ").append(AppConfig.INSTANCE.getModule(FeatureModule.Album)).append("\n\n")
                        .append("Video: ").append(AppConfig.INSTANCE.getModule(FeatureModule.Video)).append("\n\n")
                        .append("FanPage: ").append(AppConfig.INSTANCE.getModule(FeatureModule.FacebookPage)).append("\n\n")
                        .append("LocationWizard: ").append(AppConfig.INSTANCE.getModule(FeatureModule.LocationWizard)).append("\n\n")
                        .append("LocationMember: ").append(AppConfig.INSTANCE.getModule(FeatureModule.LocationMember)).append("\n\n")
                        .append("Referee: ").append(AppConfig.INSTANCE.getModule(FeatureModule.Referee)).append("\n\n")
                        .append("Member: ").append(AppConfig.INSTANCE.getModule(FeatureModule.MemberModule)).append("\n\n")
                        .append("OfficialShopUrl: ").append(AppConfig.INSTANCE.getModule(FeatureModule.OfficialShopUrl)).append("\n\n")
                        .append("OfficialShopUrl Host: ").append(AppConfig.INSTANCE.getOfficialShopUrlSetting().getHost()).append("\n\n")
                        .append("Smart WiFi: ").append(AppConfig.INSTANCE.getModule(FeatureModule.SmartWifi)).append("\n\n")
                        .append("Facebook Ref Scheme:").append(
                        getString(R.string.face_book_ref_scheme)).append("\n\n")
                        .append("FacebookAppID:").append(
                        getString(R.string.fb_app_id)).append("\n\n")
                        .append("Fanpage display name: ")
                        .append(AppConfig.INSTANCE.getModule(FeatureModule.FacebookPage).displayName).append("\n\n")
                        .append("System Notification: ")
                        .append(systemNotification).append("\n\n")
                        .append("CensorType: ").append(AppConfig.INSTANCE.getAdultCensorConfig()).append("\n\n")
                        .append("Censor expire time: ").append(NyRepo.getInstance().getCacheLimit())
                        .append("\n\n")
                        .append("IsNeedToBlur: ").append(AdultCensorManager.getInstance().shouldShowCensor())
                        .append("\n\n\n\n");

                UiUtils.showShareDialog(getActivity(),
                        "Device Info",
                        sb.toString(), true);
            }
            // Cleared whether or not the report was shown, so the next report needs a fresh long
            // press.
            this.debugInfoEnabled = false;
            // Returning true marks the version item as handled, so the superclass is not consulted
            // for it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
