/*
 * Base fragment for login pages. It keeps the host activity from onAttach and owns a disposable
 * container and a single progress dialog, both released in onDestroy. Login callbacks become
 * loading or alert-dialog actions. Static helpers hand out the login singletons, and navigation
 * and stop events reach listeners on LoginEventHolder and LoginTracker only when one is set.
 */
package com.torlanix.module.login.checksum;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.module.login.util.LoginDialogs;
import com.torlanix.module.login.manager.LoginEventHolder;
import com.torlanix.module.login.manager.LoginLifecycle;
import com.torlanix.module.login.manager.LoginNavigator;
import com.torlanix.module.login.manager.LoginSessionHolder;
import com.torlanix.module.login.manager.LoginTracker;

public class LoginBaseFragment extends BaseFragment2 {
    protected FragmentActivity activity;
    /**
     * The page's requests, ended with the page.
     */
    protected CompositeDisposableHelper moduleFactory = new CompositeDisposableHelper();
    private ProgressDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a FragmentActivity; showMessage uses this field for its
        // dialogs.
        this.activity = (FragmentActivity)activity;
    }

    @Override
    public void onStop() {
        super.onStop();
        LoginTracker loginTracker = LoginTracker.getInstance();
        // The listener is optional; without one the stop is not reported.
        if (loginTracker.listener != null) {
            loginTracker.listener.onStopped();
        }
    }

    // 886 is the Taiwan calling code
    protected static boolean isNonTaiwanCode(String countryCode) {
        // An exact match ignoring case, so 886 gives false, while +886, 0886 or null give true.
        return !"886".equalsIgnoreCase(countryCode);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    protected static LoginSessionHolder getLoginSession() {
        return LoginSessionHolder.getInstance();
    }

    protected static LoginTracker getLoginState() {
        return LoginTracker.getInstance();
    }

    protected static LoginNavigator getDeviceInfo() {
        return LoginNavigator.getInstance();
    }

    public final void showFragment(Fragment fragment) {
        LoginEventHolder eventHolder = LoginEventHolder.getInstance();
        // Navigation is delegated to the event holder's listener; with no listener set, the
        // fragment is not shown.
        if (eventHolder.listener != null) {
            eventHolder.listener.navigateTo(fragment, null);
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed and requests are disposed before the base class tears the
        // fragment down.
        stopLoading();
        moduleFactory.cleanUp();
        super.onDestroy();
    }

    protected static com.torlanix.module.login.helpers.LoginTracker tracker() {
        // Returns the helper field of the manager's LoginTracker singleton, which is a different
        // type of the same name.
        return LoginTracker.getInstance().helper;
    }

    // What every login page shows while a request runs, and its messages.

    public void startLoading() {
        // At most one dialog at a time, and none while the fragment is detached. The dialog is
        // indeterminate and cannot be cancelled by the user.
        if (progress == null && getActivity() != null) {
            progress = ProgressDialog.show(getActivity(), null, getString(com.torlanix.module.login.R.string.login_loading), true, false);
        }
    }

    public void stopLoading() {
        // Clearing the field lets startLoading show a new dialog and makes repeated calls
        // harmless.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    public void hideLoading() {
        stopLoading();
    }

    public void onLoginSuccess() {
        stopLoading();
    }

    public void onLoginFailed() {
        stopLoading();
    }

    public void showMessage(String message) {
        // Shows an alert with an empty title and a button that only dismisses it. The error
        // callbacks below all route here.
        LoginDialogs.showAlertDialog(activity, "", message, dismiss(), null);
    }

    public void showErrorDialog(String errorMsg) {
        showMessage(errorMsg);
    }

    public void showLoginError(String error) {
        showMessage(error);
    }

    public void showAccountError(String error) {
        showMessage(error);
    }

    /**
     * This and the following callbacks do nothing here unless a subclass overrides them.
     */
    public void showAccount(String account) {
    }

    public void showPhoneAccount(String account) {
    }

    public void showPassword(String password) {
    }

    public void openThirdPartyAuth(String thirdPartyAuthUrl) {
    }

    public void onTrackStart() {
    }

    public void onTrackStop() {
    }

    protected static DialogInterface.OnClickListener dismiss() {
        return (dialog, which) -> dialog.dismiss();
    }
}
