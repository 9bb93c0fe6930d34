/*
 * Hosts the whole login flow in one activity. onCreate injects its fields, registers itself as the
 * global LoginNavigator helper and LoginEventHolder listener, and picks the first page from the
 * intent's auth token or the stored third-party switch. Pages swap by replacing the fragment in
 * login_container, and currentPage records the page that decides back navigation and the hop after
 * login. Pages report back through the LoginView methods; onLoginSuccess drops the progress
 * dialog, tells the navigator and finishes with RESULT_OK. onDestroy clears both global
 * registrations only while they still point here, so a newer instance is not unhooked.
 */
package com.torlanix.module.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torlanix.base.activity.FavoriteManager;
import com.torlanix.base.auth.AccessTokenHolder;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.coupon.LoginInitializer;
import com.torlanix.base.facebook.FacebookManager;
import com.torlanix.base.modules.debug.FragmentHost;
import com.torlanix.base.router.NavigationCallbacks;
import com.torlanix.base.router.VipMemberStore;
import com.torlanix.base.views.dialog.DialogUtils;
import com.torlanix.data.entity.favorite.ProductItem;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.base.repo.SettingsManager;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.utils.navigator.argument.LoginPageArgumentProvider;
import com.torlanix.module.login.helpers.ThirdPartyLoginFlowHelper;
import com.torlanix.module.login.models.IndependentThirdPartyLoginRepo;
import com.torlanix.module.login.checksum.IndependentThirdPartyLoginWebFragment;
import com.torlanix.module.login.checksum.LoginFragment;
import com.torlanix.module.login.helpers.LoginNavigator;
import com.torlanix.module.login.helpers.LoginView;
import com.torlanix.module.login.manager.LoginEventHolder;
import com.torlanix.module.login.service.LoginApiService2;
import com.torlanix.module.login.util.LoginUtils;
import com.torlanix.sidebar.member.MemberHelper;

import java.util.List;

import kotlin.Unit;

/**
 * The login screen (scheme "login"), which the member tab, a guest's cart and the side drawer open
 * for a logged-out user. It shows the login pages one at a time (LoginEventHolder's listener), keeps
 * the phone of the login (LoginNavigator's helper) and, once PostLoginHelper is done, goes on to
 * what asked for the login (PostLoginNavigator) and closes.
 */
public class LoginMainActivity extends AppCompatActivity implements LoginView, LoginNavigator {

    public LoginApiService2 loginPresenter;
    public FragmentHost navigator;
    public VipMemberStore vipMemberStore;
    public NavigationCallbacks navigationHelper;
    public Integer logoRes;
    public String phoneCountryCode;
    public LoginInitializer loginInitializer;
    public Integer logoDrawableRes;
    public Boolean registerMode;
    public AccessTokenHolder accessTokenHolder;
    public FacebookManager facebookManager;

    /**
     * token starts empty rather than null, so getToken returns null only if setToken was given
     * null.
     */
    private String token = "";
    /**
     * Set by onCreate and showFragment, forgotten by replaceFragment; on a plain phone-page start
     * it stays null until a page calls showFragment, so back then leaves and onLoginSuccess skips
     * navigateAfterLogin.
     */
    private Fragment currentPage;
    /**
     * Defaults to the activity; attachContext can swap it, and showProgress builds its dialog on
     * it.
     */
    private Context context = this;
    /**
     * Non-null exactly while this activity shows a progress dialog.
     */
    private ProgressDialog progress;
    private final CompositeDisposableHelper requests = new CompositeDisposableHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginModule.getInstance().component.injectMainActivity(this);
        setContentView(R.layout.login_main_activity);
        setTitle(R.string.login_main_login_and_register);
        com.torlanix.module.login.manager.LoginNavigator.getInstance().helper = this;
        LoginEventHolder.getInstance().listener = this;
        String authToken = new LoginPageArgumentProvider(getIntent().getExtras()).getAuthToken();
        // Only a fresh start picks a page; after recreation the restored fragment stays and no
        // second first page is added.
        if (savedInstanceState == null && !TextUtils.isEmpty(authToken)) {
            // Back from the third-party app's login (a ThirdPartyAuth link): its access token logs
            // in, on the web login page, which does not hand off to that app again.
            Bundle args = new Bundle(getIntent().getExtras());
            // The flag goes into a copy of the extras, so the intent's own extras stay unchanged.
            args.putBoolean("com.torlanix.module.login.fragments.IndependentThirdPartyLoginWebFragment.isFromAuthTokenPage", true);
            IndependentThirdPartyLoginWebFragment page = IndependentThirdPartyLoginWebFragment.newInstance(args);
            // Tracking this page makes back leave the activity, since it is an
            // IndependentThirdPartyLoginWebFragment.
            currentPage = page;
            navigateTo(page);
            // The completion lambda only returns Unit, as a Kotlin function type requires.
            new ThirdPartyLoginFlowHelper(page, new IndependentThirdPartyLoginRepo(), requests).loginWithToken(authToken, () -> Unit.INSTANCE);
        } else if (savedInstanceState == null) {
            // A shop with third-party login logs in on its SSO site (the splash stored the switch).
            if (Boolean.TRUE.equals(SettingsManager.getInstance(this).getThirdPartyBasedAuthEnabled())) {
                currentPage = IndependentThirdPartyLoginWebFragment.newInstance(getIntent().getExtras());
                navigateTo(currentPage);
            } else {
                // With the switch off or unset (Boolean.TRUE.equals treats null as false), the
                // phone page starts and currentPage stays null.
                navigateTo(LoginFragment.newInstance());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so its window does not outlive the activity.
        dismissProgress();
        requests.cleanUp();
        if (com.torlanix.module.login.manager.LoginNavigator.getInstance().helper == this) {
            com.torlanix.module.login.manager.LoginNavigator.getInstance().helper = null;
        }
        if (LoginEventHolder.getInstance().listener == this) {
            LoginEventHolder.getInstance().listener = null;
        }
        super.onDestroy();
    }

    /**
     * Back from a later page goes to the phone page; from the phone page it leaves.
     */
    @Override
    public void onBackPressed() {
        // Both first pages count as the start: a null currentPage, the phone page and the web
        // login all fall through to the default back, which finishes since no page is on the back
        // stack.
        if (currentPage != null && !(currentPage instanceof LoginFragment)
                && !(currentPage instanceof IndependentThirdPartyLoginWebFragment)) {
            navigateTo(LoginFragment.newInstance());
        } else {
            super.onBackPressed();
        }
    }

    // ---- LoginNavigator: the pages ----

    @Override
    public void navigateTo(Fragment fragment) {
        navigateTo(fragment, null);
    }

    @Override
    public void navigateTo(Fragment fragment, Bundle args) {
        // Arguments are set only when given, so a fragment keeps its own when args is null.
        if (args != null) {
            fragment.setArguments(args);
        }
        // A commit after onSaveInstanceState would throw, so navigation while finishing or after
        // state is saved is dropped.
        if (!isFinishing() && !getSupportFragmentManager().isStateSaved()) {
            // replace without addToBackStack keeps a single page, which is why onBackPressed
            // rebuilds the phone page instead of popping.
            getSupportFragmentManager().beginTransaction().replace(R.id.login_container, fragment).commit();
        }
    }

    @Override
    public void navigateTo(String type) {
        // Every type leads to the phone page.
        navigateTo(LoginFragment.newInstance());
    }

    @Override
    public void popBackStack() {
        // A page asking to pop takes the same path as the system back button.
        onBackPressed();
    }

    // ---- LoginView: the login's state ----

    @Override
    public void setToken(String val) {
        token = val;
    }

    @Override
    public String getToken() {
        return token;
    }

    /**
     * The phone of the login, kept until the login is done or the member logs out.
     */
    @Override
    public void setCellphone(String val) {
        // Kept in loginPresenter.prefs under a fixed key, so the phone outlives this activity.
        loginPresenter.prefs.edit().putString("torlaNixCellPhone", val).apply();
    }

    @Override
    public String getCellphone() {
        // An empty string means no phone has been saved.
        return loginPresenter.prefs.getString("torlaNixCellPhone", "");
    }

    @Override
    public void showFragment(Fragment fragment) {
        // Only records the page; it does not show it.
        currentPage = fragment;
    }

    @Override
    public void replaceFragment(Fragment fragment) {
        // Only the tracked page is forgotten, so a late call from an older page cannot clear a
        // newer one.
        if (currentPage == fragment) {
            currentPage = null;
        }
    }

    @Override
    public void attachContext(Context context) {
        this.context = context;
    }

    @Override
    public void onLoginSuccess() {
        dismissProgress();
        // The navigator hears of the login first, then is sent on from the tracked page if there
        // is one.
        navigator.onLoginSuccess(this);
        if (currentPage != null) {
            navigator.navigateAfterLogin(currentPage);
        }
        // Lets a caller that started this screen for a result see that the login succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onLoginFailed() {
        // A failed login only drops the dialog; the page stays for another try.
        dismissProgress();
    }

    @Override
    public void onDataLoaded(Object data) {
    }

    @Override
    public void onFavoriteShopsLoaded(List<ProductItem> productItems) {
        new FavoriteManager(this).replaceAll(productItems);
    }

    @Override
    public void onVipDataLoaded(VipMemberDataRoot vipMemberDataRoot) {
        ((MemberHelper) vipMemberStore).saveDataRoot(vipMemberDataRoot);
    }

    @Override
    public void showProgress() {
        // The null check stops a second dialog from stacking; this one is indeterminate and the
        // user cannot cancel it.
        if (progress == null) {
            progress = ProgressDialog.show(context, null, getString(R.string.login_main_login_and_register), true, false);
        }
    }

    @Override
    public void dismissProgress() {
        // Nulling the field lets the next showProgress open a fresh dialog and makes a repeated
        // dismiss do nothing.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    @Override
    public void showError(String errorMsg) {
        DialogUtils.showAlertDialog(this, errorMsg, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void hideKeyboard() {
        LoginUtils.hideKeyboard(this, getCurrentFocus());
    }

    @Override
    public int getShopId() {
        return AppConfig.getShopId();
    }
}
