/*
 * Holds the signed-in member's session state and tears it down on logout, as a DebugSettings
 * implementation. It reads the app's preferences file, the auth cookie store, the side-bar member
 * store and LoginApiService2, all opened from TorlaNixApp.application in the constructor, so that
 * application must already be set. The boolean queries build on each other: isFacebookLogin needs
 * isEnabled and a Facebook token, isNormalLogin needs registration and no Facebook login, and
 * isThirdPartyLogin is the logged-in state left over. refresh() removes member, card, cart,
 * favourites, cookie, phone and MemberZone data, while save() and getVersionName() keep the
 * version string of the last login.
 */
package com.torlanix.module.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

import com.torlanix.AppInitializer;
import com.torlanix.AppPreferences;
import com.torlanix.TorlaNixApp;
import com.torlanix.base.activity.FavoriteManager;
import com.torlanix.base.activity.ShoppingCartCountHelper;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.facebook.FacebookManager;
import com.torlanix.base.facebook.FacebookSession;
import com.torlanix.base.modules.debug.DebugSettings;
import com.torlanix.base.repo.auth.AuthStore;
import com.torlanix.data.ApiUrls;
import com.torlanix.event.SideBarMemberZoneBadgeEvent;
import com.torlanix.helper.CookieHelper;
import com.torlanix.memberzone.v2.MemberZoneDataSaver;
import com.torlanix.module.login.checksum.HomeFragment;
import com.torlanix.module.login.service.LoginApiService2;
import com.torlanix.module.login.manager.LoginSessionHelper;
import com.torlanix.sidebar.member.MemberHelper;

import de.greenrobot.event.EventBus;

public final class LoginSessionManager implements DebugSettings {
    private final SharedPreferences prefs;
    private final AuthStore cookieStore;
    private MemberHelper sidebarManager;
    private LoginApiService2 memberManager;
    private FacebookManager facebookHelper;

    public LoginSessionManager(FacebookManager facebookHelper) {
        Context context = TorlaNixApp.application;
        this.prefs = context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
        this.cookieStore = AuthStore.getInstance(context);
        this.sidebarManager = new MemberHelper(context);
        this.memberManager = new LoginApiService2(context);
        this.facebookHelper = facebookHelper;
    }

    @Override
    public void reset() {
        // Posts a plain String on the default EventBus, so subscribers are matched by the String
        // type, not by a dedicated event class; no stored state changes here.
        EventBus.getDefault().post("onUserLoggedIn");
    }

    @Override
    public void refresh() {
        // Drop the member info kept for the side bar
        SharedPreferences.Editor editor = sidebarManager.preferences.edit();
        editor.remove("com.login.member.typedef");
        editor.remove("com.login.member.fullname");
        editor.remove("com.login.member.gender");
        editor.remove("com.login.member.barcode");
        editor.remove("com.login.member.barcodetype");
        editor.apply();
        // A new AppPreferences may not have loaded its preferences yet, so initPrefs() runs first
        // to make prefs non-null before edit().
        AppPreferences appPreferences = new AppPreferences();
        if (appPreferences.prefs == null) {
            appPreferences.initPrefs();
        }
        SharedPreferences.Editor cardEditor = appPreferences.prefs.edit();
        cardEditor.remove("com.login.member.member.cardid");
        cardEditor.apply();
        ShoppingCartCountHelper shoppingCartCountHelper = ShoppingCartCountHelper.instance;
        ShoppingCartCountHelper.clearCount();
        FavoriteManager favoriteManager = new FavoriteManager(TorlaNixApp.application);
        // Clears the whole favourites preferences file rather than chosen keys; apply() updates
        // memory at once, so the count change is signalled after the data is already gone.
        favoriteManager.preferences.edit().clear().apply();
        favoriteManager.notifyCountChanged();
        // commit() writes synchronously, so the auth entry is removed before the cookie sync in
        // the next step runs.
        cookieStore.prefs.edit().remove("com.torlanix.cookie.auth").commit();
        // The app's requests go without it from now on.
        AppInitializer.getInstance().createCookieSyncer().sync();
        // Overwrites the AUTH cookie for the app host with the value from
        // CookieHelper.expiredCookieValue(); the next line does the same for the website host so
        // web pages lose it too.
        CookieManager.getInstance().setCookie(ApiUrls.getAppUrl(), "AUTH" + CookieHelper.expiredCookieValue());
        CookieManager.getInstance().setCookie(ApiUrls.getWebsiteUrl(), "AUTH" + CookieHelper.expiredCookieValue());
        // With these keys removed, getServerUrl() returns "" and getApiKey() falls back to "886".
        memberManager.prefs.edit().remove("torlaNixCellPhone").apply();
        memberManager.prefs.edit().remove("com.torlanix.country.code").apply();
        LoginSessionHelper sessionHelper = LoginSessionHelper.getInstance();
        // logout() is skipped when the helper field was never set; the rest of the teardown still
        // runs either way.
        if (sessionHelper.helper != null) {
            sessionHelper.logout();
        }
        FacebookManager facebookManager = this.facebookHelper;
        FacebookSession.logOut();
        // clear MemberZone
        new MemberZoneDataSaver();
        // Clears the MemberZone preferences and deletes the cached member card image;
        // File.delete() returns false rather than throwing when the file is absent, and that
        // result is ignored.
        MemberZoneDataSaver.getPreferences().edit().clear().apply();
        MemberZoneDataSaver.getMemberCardImageFile().delete();
        // Login and member state are cleared after all stored data, and the side-bar badge event
        // is posted only at the very end.
        LoginStateHelper.clearLoginState();
        LoginStateHelper.clearMemberState();
        EventBus.getDefault().post(new SideBarMemberZoneBadgeEvent());
    }

    @Override
    public String getVersionName() {
        try {
            // Every "v" is stripped, e.g. a stored "v3.2.1" gives "3.2.1"; no stored value gives
            // "0", and getString throwing (such as ClassCastException for a non-String value under
            // this key) also gives "0".
            return prefs.getString("com.torlanix.module.login.last.login.version", "0").replace("v", "");
        } catch (Exception e) {
            return "0";
        }
    }

    @Override
    public void save() {
        // Writes the current app version under the key getVersionName() reads, so after save()
        // that method returns this version with any "v" removed.
        prefs.edit()
             .putString("com.torlanix.module.login.last.login.version", AppConfig.INSTANCE.getAppVersion())
             .apply();
    }

    @Override
    public Class<?> getHomeClass() {
        return HomeFragment.class;
    }

    @Override
    public Class<?> getDetailClass() {
        return LoginMainActivity.class;
    }

    @Override
    public boolean isLegacyEnabled() {
        // True whenever the cookie store returns an auth token, independent of LoginApiService2's
        // logged-in flag.
        return cookieStore.getAuthToken() != null;
    }

    @Override
    public boolean isEnabled() {
        return memberManager.isLoggedIn();
    }

    @Override
    public boolean isDebugMode() {
        return memberManager.hasPendingVerification();
    }

    @Override
    public boolean isLoggingEnabled() {
        return memberManager.isRegistered();
    }

    @Override
    public String getServerUrl() {
        // Returns the stored phone number under torlaNixCellPhone, or "" when none is stored.
        return memberManager.prefs.getString("torlaNixCellPhone", "");
    }

    @Override
    public String getApiKey() {
        SharedPreferences prefs = memberManager.prefs;
        return prefs.getString("com.torlanix.country.code", "886");
    }

    @Override
    public boolean isNormalLogin() {
        // Uses registration rather than isEnabled(): e.g. registered with no Facebook token gives
        // true, and registered with a non-empty Facebook token while logged in gives false.
        return memberManager.isRegistered() && !isFacebookLogin();
    }

    @Override
    public boolean isFacebookLogin() {
        // Logged in with an empty Facebook access token gives false; logged out always gives
        // false, whatever the token.
        return isEnabled() && !facebookHelper.getAccessToken().isEmpty();
    }

    @Override
    public boolean isThirdPartyLogin() {
        // e.g. logged in, not registered and no Facebook token gives true; logged out always gives
        // false.
        return isEnabled() && !isNormalLogin() && !isFacebookLogin();
    }

    @Override
    public boolean isPromotionEnabled() {
        // The settings page keeps its switches in the same preferences file (NotifyPreferences).
        return prefs.getBoolean("pref_promotion", false);
    }

}
