package com.torlanix.module.login.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.base.repo.auth.AuthStore;
import com.torlanix.module.login.helpers.LoginActionHandler;

/**
 * The member's login on this device: the shop's auth cookie that the login response left in
 * AuthStore, and the cell phone and country code of the phone login, kept in the app's shared
 * preferences. The login module hands it to LoginSessionHelper, which reads the login state and
 * logs out through it.
 */
public final class LoginApiService2 implements LoginActionHandler {

    public static final String KEY_THIRD_PARTY_TOKEN = "com.torlanix.thirdparty.token";

    public final SharedPreferences prefs;
    private final AuthStore authStore;

    public LoginApiService2(Context context) {
        this.prefs = context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
        this.authStore = AuthStore.getInstance(context);
    }

    /**
     * Logged in while the shop's auth cookie is stored (the rule of DebugSettings.isLegacyEnabled).
     */
    public boolean isLoggedIn() {
        return authStore.getAuth() != null;
    }

    /**
     * A cell phone was entered for the code check, and the login is not done yet.
     */
    public boolean hasPendingVerification() {
        return !isLoggedIn() && hasCellPhone();
    }

    /**
     * Logged in as a member registered with a cell phone.
     */
    public boolean isRegistered() {
        return isLoggedIn() && hasCellPhone();
    }

    private boolean hasCellPhone() {
        return !prefs.getString("torlaNixCellPhone", "").isEmpty();
    }

    /**
     * LoginSessionHelper.logout: forgets the auth cookie and the phone of the login.
     */
    @Override
    public void onThirdPartyLogin() {
        authStore.prefs.edit().remove(AuthStore.KEY_AUTH).commit();
        prefs.edit().remove("torlaNixCellPhone").remove(KEY_THIRD_PARTY_TOKEN).apply();
    }

    /**
     * A third-party (SSO) account's login waits for its phone: its access token is kept.
     */
    @Override
    public boolean isRegisterFlow() {
        return !isLoggedIn() && !prefs.getString(KEY_THIRD_PARTY_TOKEN, "").isEmpty();
    }

    /**
     * The phone login runs: a guest's phone was taken for the code check.
     */
    @Override
    public boolean isFromCheckout() {
        return hasPendingVerification() && !isRegisterFlow();
    }

    /*
     * The login pages run their routes through their own presenters; nothing in the app calls
     * these through the handler.
     */
    @Override
    public void onFacebookLogin() {
    }

    @Override
    public void onTorlaNixLogin() {
    }

    @Override
    public void onRegister() {
    }

    @Override
    public String getLoginType() {
        return null;
    }
}
