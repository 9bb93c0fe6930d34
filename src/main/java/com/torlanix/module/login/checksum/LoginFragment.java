package com.torlanix.module.login.checksum;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlanix.module.login.LoginModule;
import com.torlanix.module.login.R;
import com.torlanix.module.login.callback.impl.AccountLoginPresenter;
import com.torlanix.module.login.manager.LoginNavigator;
import com.torlanix.module.login.provider.api.DefaultLoginApi;
import com.torlanix.module.login.util.LoginDialogs;
import com.torlanix.module.login.util.LoginUtils;
import com.torlanix.base.views.custom.AnimationInputLayout;
import com.torlanix.module.login.views.VerificationView;

/**
 * 登入首頁: the member's cell phone (with its country code), to which a code is sent (API303x);
 * the code page follows.
 */
public class LoginFragment extends LogoCountryTarget implements VerificationView {

    /**
     * The country profile of the default country code (886, Taiwan).
     */
    static final int COUNTRY_PROFILE_ID = 1;

    private AccountLoginPresenter presenter;
    private AnimationInputLayout phoneInput;
    private TextView countryCodeView;
    private String verifyType;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onAttach(Activity activity) {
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
        setCountryCode(phoneCountryCode);
        phoneInput = view.findViewById(R.id.login_phone_input);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        view.findViewById(R.id.login_next_button).setOnClickListener(v -> {
            LoginUtils.hideKeyboard(activity, phoneInput);
            presenter.loginByEmail(phoneInput.getText().trim(), COUNTRY_PROFILE_ID, phoneCountryCode);
        });
        return view;
    }

    @Override
    public void setCountryCode(String countryCode) {
        countryCodeView.setText("+" + countryCode);
    }

    @Override
    public void showCodeResult(String verifyType, boolean smsOutOfLimit) {
        this.verifyType = verifyType;
        onVerifyCodeSent(phoneInput.getText().trim(), !smsOutOfLimit);
    }

    /**
     * The phone is kept for the code page (and until the login is done).
     */
    @Override
    public void onVerifyCodeSent(String account, boolean isResendAvailable) {
        LoginNavigator.getInstance().saveToken(account);
        showFragment(ChecksumFragment.newInstance(phoneCountryCode, COUNTRY_PROFILE_ID, account, verifyType,
                false, !isResendAvailable, LoginNavigator.getInstance().getUserId()));
    }

    @Override
    public void onVerifySuccess(String id) {
    }

    @Override
    public void resetVerification() {
        phoneInput.setText("");
    }

    @Override
    public void showCodeError(String error) {
        phoneInput.playErrorAnimation(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                LoginDialogs.showAlertDialog(activity, "", error, dismiss(), null);
            }
        });
    }

    @Override
    public void showCodeMessage(String message) {
        showMessage(message);
    }

    @Override
    public void hideKeyboard() {
        LoginUtils.hideKeyboard(activity, phoneInput);
    }
}
