/*
 * Runs the password step of the phone login in one of three modes, and switches mode as the two
 * presenters call back. Both presenters get this page as their view: ResetPasswordPresenter
 * answers through the RegisterView methods and PasswordRegisterPresenter through the
 * ForgotPasswordView methods. The done button sends the typed password to the login presenter in
 * LOGIN mode and to the password presenter in the other modes. A login error in LOGIN mode moves
 * to REGISTER, a sent reset code moves to RESET, and showFailMessage moves back to LOGIN.
 */
package com.torlanix.module.login.checksum;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlanix.AppPreferences;
import com.torlanix.base.views.custom.AnimationInputLayout;
import com.torlanix.module.login.R;
import com.torlanix.module.login.callback.impl.PasswordRegisterPresenter;
import com.torlanix.module.login.callback.impl.ResetPasswordPresenter;
import com.torlanix.module.login.manager.LoginNavigator;
import com.torlanix.module.login.util.LoginDialogs;
import com.torlanix.module.login.util.LoginUtils;
import com.torlanix.module.login.views.ForgotPasswordView;
import com.torlanix.module.login.views.RegisterView;

/**
 * 密碼頁, after the phone's code was checked: the member's password logs in (API309x; wrong
 * passwords are retried up to ResetPasswordPresenter's limit, then the password is reset); a new
 * phone sets its password (API308x); a reset sends a new code to the phone (API315x) and sets the
 * new password with it (API316x).
 */
public class ResetChecksumFragment extends LoginBaseFragment implements ForgotPasswordView, RegisterView {

    /**
     * The mode decides which fields show and which presenter gets the password.
     */
    private enum Mode { LOGIN, REGISTER, RESET }

    private String countryCode;
    private int countryProfileId;
    private String cellPhone;
    private Mode mode;
    /**
     * Count of wrong-password answers passed on by showSecondError; it starts at 0.
     */
    private int wrongPasswords;

    private ResetPasswordPresenter loginPresenter;
    private PasswordRegisterPresenter passwordPresenter;
    private TextView title;
    private AnimationInputLayout codeInput;
    private AnimationInputLayout passwordInput;
    private View forgotPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set before onCreate; a missing key gives null for the strings and
        // 0 for the profile id.
        countryCode = getArguments().getString("loginCountryCode");
        countryProfileId = getArguments().getInt("loginCountryProfileId");
        cellPhone = getArguments().getString("loginCellPhone");
        // The login type from LoginNavigator is what both presenters get as their shop id.
        int shopId = LoginNavigator.getInstance().getLoginType();
        loginPresenter = new ResetPasswordPresenter(activity, shopId, this, moduleFactory);
        passwordPresenter = new PasswordRegisterPresenter(activity, shopId, new AppPreferences().getGuid(), this, moduleFactory);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_reset_checksum_fragment, container, false);
        title = view.findViewById(R.id.login_password_title);
        codeInput = view.findViewById(R.id.login_reset_code_input);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordInput = view.findViewById(R.id.login_password_input);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        forgotPassword = view.findViewById(R.id.login_forgot_password);
        // A sent code comes back through setButtonState, which switches the page to RESET.
        forgotPassword.setOnClickListener(v -> loginPresenter.sendResetCode(cellPhone, countryProfileId, countryCode));
        view.findViewById(R.id.login_password_done).setOnClickListener(v -> {
            LoginUtils.hideKeyboard(activity, passwordInput);
            String password = passwordInput.getText();
            if (mode == Mode.LOGIN) {
                // LOGIN sends an empty code, so only the password is checked.
                loginPresenter.resetPassword(cellPhone, countryProfileId, "", password);
            } else {
                // In REGISTER the code field is hidden, but its text is still read; the last
                // argument tells the presenter whether this is a reset.
                passwordPresenter.setPassword(cellPhone, countryProfileId, codeInput.getText(), password, mode == Mode.RESET);
            }
        });
        // This runs only after every view above is found, because setMode writes to them; a
        // missing flowFromReset starts in LOGIN.
        setMode(getArguments().getBoolean("flowFromReset") ? Mode.RESET : Mode.LOGIN);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The page is on LoginNavigator's stack only while it is started.
        LoginNavigator.getInstance().pushFragment(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LoginNavigator.getInstance().popFragment(this);
    }

    private void setMode(Mode mode) {
        this.mode = mode;
        title.setText(mode == Mode.LOGIN ? R.string.login_password_title
                : mode == Mode.REGISTER ? R.string.login_password_register_title : R.string.login_password_reset_title);
        codeInput.setVisibility(mode == Mode.RESET ? View.VISIBLE : View.GONE);
        forgotPassword.setVisibility(mode == Mode.LOGIN ? View.VISIBLE : View.GONE);
        // The password is cleared on every switch, so a password typed in one mode is never sent
        // in another.
        passwordInput.setText("");
    }

    private void shakeAndShow(AnimationInputLayout input, String message) {
        stopLoading();
        // The dialog opens when the shake animation ends, not while it plays.
        input.playErrorAnimation(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                LoginDialogs.showAlertDialog(activity, "", message, dismiss(), null);
            }
        });
    }

    // RegisterView: the password login and the reset code (ResetPasswordPresenter)

    /** No password was given. */
    @Override
    public void showLoading() {
        // This page reads the loading callback as an empty password and shakes the password field.
        shakeAndShow(passwordInput, getString(R.string.login_password_empty));
    }

    /** The wrong passwords used up their retries: the password is reset with a new code. */
    @Override
    public void hideLoading() {
        stopLoading();
        // When the user taps the dialog's button, it closes and a reset code is sent to the same
        // phone.
        LoginDialogs.showAlertDialog(activity, "", getString(R.string.login_password_retries_used), (dialog, which) -> {
            dialog.dismiss();
            loginPresenter.sendResetCode(cellPhone, countryProfileId, countryCode);
        }, null);
    }

    /**
     * A phone without an account sets its password instead.
     */
    @Override
    public void showError(String error) {
        stopLoading();
        // Only LOGIN switches to REGISTER; in REGISTER or RESET the error is shown and the mode
        // stays.
        if (mode == Mode.LOGIN) {
            setMode(Mode.REGISTER);
        }
        showMessage(error);
    }

    @Override
    public void setButtonState(boolean codeSent, boolean verified) {
        // The verified flag is not used here.
        if (codeSent) {
            setMode(Mode.RESET);
        }
    }

    @Override
    public void showFirstError(String error) {
        shakeAndShow(passwordInput, error);
    }

    @Override
    public void showSecondError(String error) {
        // The count goes up before the call, so the first wrong password passes 1, and the
        // presenter decides from it whether retries remain.
        loginPresenter.onRetryFailed(++wrongPasswords, error);
    }

    @Override
    public void updateRegisterButton(boolean emailProvided, boolean phoneProvided) {
    }

    @Override
    public void onRegisterStarted() {
    }

    @Override
    public void onRegisterCompleted() {
    }

    // ForgotPasswordView: setting the password (PasswordRegisterPresenter)

    @Override
    public void showSuccessMessage(String message) {
        // The success message shows after the password field's shake, as errors do.
        shakeAndShow(passwordInput, message);
    }

    /** The phone already has an account: its password logs in. */
    @Override
    public void showFailMessage(String message) {
        stopLoading();
        setMode(Mode.LOGIN);
        showMessage(message);
    }

    @Override
    public void showEmailError(String error) {
        // Errors of this callback are shown on the code field.
        shakeAndShow(codeInput, error);
    }

    @Override
    public void showPhoneError(String error) {
        stopLoading();
        showMessage(error);
    }

    @Override
    public void setCountryCode(String countryCode) {
        // Later reset-code requests use this code instead of the one from the arguments.
        this.countryCode = countryCode;
    }

    @Override
    public void setRegion(String region) {
    }
}
