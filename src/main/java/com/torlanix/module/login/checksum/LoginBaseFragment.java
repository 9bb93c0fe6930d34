package com.torlanix.module.login.checksum;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.module.login.manager.LoginEventHolder;
import com.torlanix.module.login.manager.LoginLifecycle;
import com.torlanix.module.login.manager.LoginNavigator;
import com.torlanix.module.login.manager.LoginSessionHolder;
import com.torlanix.module.login.manager.LoginTracker;

public class LoginBaseFragment extends BaseFragment2 {
    protected FragmentActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This cast assumes the host is a FragmentActivity; any other Activity throws
        // ClassCastException here.
        this.activity = (FragmentActivity)activity;
    }

    @Override
    public void onStop() {
        super.onStop();
        LoginTracker loginTracker = LoginTracker.getInstance();
        // The listener is optional, and with none registered the stop is not reported.
        if (loginTracker.listener != null) {
            loginTracker.listener.onStopped();
        }
    }

    // 886 is the Taiwan calling code
    protected static boolean isNonTaiwanCode(String countryCode) {
        // Calling equalsIgnoreCase on the literal makes a null code count as non-Taiwan instead of
        // throwing.
        return !"886".equalsIgnoreCase(countryCode);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Login success is reported to LoginLifecycle each time the options menu is built.
        LoginLifecycle.getInstance().onLoginSuccess();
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
        // With no listener registered, the fragment is not shown; null is passed as the second
        // argument.
        if (eventHolder.listener != null) {
            eventHolder.listener.showFragment(fragment, null);
        }
    }
}
