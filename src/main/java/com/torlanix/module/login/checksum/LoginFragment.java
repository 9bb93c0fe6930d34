/*
 * Runs the phone step of login. onAttach injects before super.onAttach, and onCreate then builds
 * an AccountLoginPresenter with this page as its VerificationView and the default login API. The
 * next button sends the trimmed phone to that presenter; its answers come back through
 * showCodeResult, which saves the account and moves to ChecksumFragment, or through showCodeError
 * and showCodeMessage. The Facebook button runs the session login and, on success, posts the
 * access token with a FacebookLoginCallback that reports to the same presenter. onStart and onStop
 * push and pop this page on LoginNavigator, so it is registered only while visible.
 */
package com.torlanix.module.login.checksum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlanix.base.facebook.FacebookManager;
import com.torlanix.base.facebook.LoginListener;
import com.torlanix.module.login.LoginModule;
import com.torlanix.module.login.R;
import com.torlanix.module.login.callback.impl.AccountLoginPresenter;
import com.torlanix.module.login.callback.impl.FacebookLoginCallback;
import com.torlanix.module.login.manager.LoginNavigator;
import com.torlanix.module.login.provider.api.DefaultLoginApi;
import com.torlanix.module.login.util.LoginDialogs;
import com.torlanix.module.login.util.LoginUtils;
import com.torlanix.base.views.custom.AnimationInputLayout;
import com.torlanix.module.login.views.VerificationView;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * 登入首頁: the member's cell phone (with its country code), to which a code is sent (API303x);
 * the code page follows. Or the Facebook login.
 */
public class LoginFragment extends LogoCountryTarget implements VerificationView {

    /**
     * The country profile of the default country code (886, Taiwan).
     */
    static final int COUNTRY_PROFILE_ID = 1;

    private AccountLoginPresenter presenter;
    private AnimationInputLayout phoneInput;
    private TextView countryCodeView;
    /**
     * Set by showCodeResult and handed to ChecksumFragment; it is null if onVerifyCodeSent runs
     * first.
     */
    private String verifyType;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection runs first so whatever it sets is ready by onCreate, which builds the
        // presenter.
        LoginModule.getInstance().component.injectViewModelF(this);
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AccountLoginPresenter(activity, logoRes, this, new DefaultLoginApi());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_fragment, container, false);
        ((ImageView) view.findViewById(R.id.login_logo)).setImageResource(R.drawable.logo_nav);
        countryCodeView = view.findViewById(R.id.login_country_code);
        // setCountryCode writes to countryCodeView, so it must come after the lookup above.
        setCountryCode(phoneCountryCode);
        phoneInput = view.findViewById(R.id.login_phone_input);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        view.findViewById(R.id.login_next_button).setOnClickListener(v -> {
            LoginUtils.hideKeyboard(activity, phoneInput);
            // The phone is trimmed of surrounding spaces and goes to the presenter with the fixed
            // profile id and phoneCountryCode.
            presenter.loginByEmail(phoneInput.getText().trim(), COUNTRY_PROFILE_ID, phoneCountryCode);
        });
        view.findViewById(R.id.login_facebook_button).setOnClickListener(v ->
                FacebookManager.getInstance().session.logIn(this, new LoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        // The token is read from FacebookManager after success, since the listener
                        // carries none.
                        loginWithFacebook(FacebookManager.getInstance().getAccessToken());
                    }

                    @Override
                    public void onLoginCancel() {
                    }

                    @Override
                    public void onProfileChanged() {
                    }

                    @Override
                    public void onLoginError() {
                        showMessage(getString(R.string.login_facebook_error));
                    }
                }));
        return view;
    }

    /**
     * The Facebook login's token goes to the shop (API310x); its member logs in on API3101.
     */
    private void loginWithFacebook(String token) {
        startLoading();
        // The token is stored on the activity through LoginNavigator's helper before the request,
        // so later steps can read it with getToken.
        LoginNavigator.getInstance().helper.setToken(token);
        // The subscription joins moduleFactory, and the callback reports to this page's presenter.
        moduleFactory.add(TorlaNixApiClient.facebookLogin(token, logoRes).subscribeWith(new FacebookLoginCallback(presenter)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login result comes back through this activity result, so it must reach the
        // session's callbackManager or the LoginListener never fires.
        FacebookManager.getInstance().session.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so LoginNavigator holds this page only while it is visible.
        LoginNavigator.getInstance().pushFragment(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LoginNavigator.getInstance().popFragment(this);
    }

    @Override
    public void setCountryCode(String countryCode) {
        // The code is shown with a leading plus, e.g. 886 becomes +886.
        countryCodeView.setText("+" + countryCode);
    }

    @Override
    public void showCodeResult(String verifyType, boolean smsOutOfLimit) {
        this.verifyType = verifyType;
        // With smsOutOfLimit true, isResendAvailable is false and ChecksumFragment receives its
        // negation, true, so the limit flag arrives unchanged.
        onVerifyCodeSent(phoneInput.getText().trim(), !smsOutOfLimit);
    }

    /**
     * The phone is kept for the code page (and until the login is done).
     */
    @Override
    public void onVerifyCodeSent(String account, boolean isResendAvailable) {
        LoginNavigator.getInstance().saveAccount(account);
        showFragment(ChecksumFragment.newInstance(phoneCountryCode, COUNTRY_PROFILE_ID, account, verifyType,
                false, !isResendAvailable, LoginNavigator.getInstance().getUserId()));
    }

    @Override
    public void onVerifySuccess(String id) {
    }

    @Override
    public void resetVerification() {
        // Clearing the field lets the member type the phone again.
        phoneInput.setText("");
    }

    @Override
    public void showCodeError(String error) {
        // The alert waits until the input's error animation ends, so the two do not overlap.
        phoneInput.playErrorAnimation(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                LoginDialogs.showAlertDialog(activity, "", error, dismiss(), null);
            }
        });
    }

    @Override
    public void showCodeMessage(String message) {
        // Messages use the same display as the Facebook error.
        showMessage(message);
    }

    @Override
    public void hideKeyboard() {
        LoginUtils.hideKeyboard(activity, phoneInput);
    }
}
