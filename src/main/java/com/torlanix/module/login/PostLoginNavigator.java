/*
 * Handles what follows a successful login: onLoginSuccess shows a toast and calls reset() on the
 * DebugSettings listener, and navigateAfterLogin sends the user on to the destination carried in
 * the login activity's intent extras. LoginPageArgumentProvider supplies a fragment class name, an
 * argument bundle, a scheme and a redirect URL; each present value is acted on in that order, so
 * more than one screen can be opened. Afterwards the login activity's class is removed from
 * ActivityHeapHelper's heap, even when no destination was given.
 */
package com.torlanix.module.login;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torlanix.base.activity.ActivityHeapHelper;
import com.torlanix.base.modules.debug.DebugSettings;
import com.torlanix.base.modules.debug.FragmentHost;
import com.torlanix.base.modules.launcher.LauncherModule;
import com.torlanix.base.router.LoginChecker;
import com.torlanix.base.router.NavigationCallbacks;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.utils.navigator.argument.LoginPageArgumentProvider;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.navigation.NaviUtils;

public final class PostLoginNavigator implements FragmentHost {
    private final NavigationCallbacks navigator;
    private final LoginChecker loginChecker;
    private DebugSettings listener;

    public PostLoginNavigator(
            DebugSettings listener,
            LoginChecker loginChecker,
            NavigationCallbacks navigator) {
        this.listener = listener;
        this.loginChecker = loginChecker;
        this.navigator = navigator;
    }

    @Override
    public final void onLoginSuccess(Context context) {
        // The application context is used for the toast, so it does not depend on the calling
        // screen staying alive.
        Toast.makeText(context.getApplicationContext(), R.string.user_login_success,
                Toast.LENGTH_LONG).show();

        this.listener.reset();
    }

    @Override
    public final void navigateAfterLogin(Fragment fragment) {
        // A detached fragment has no activity, so there is no intent to read and the login
        // activity is left on the heap.
        if (fragment.getActivity() == null)
            return;

        LoginPageArgumentProvider argumentProvider = new LoginPageArgumentProvider(fragment.getActivity().getIntent().getExtras());
        String realFragment = argumentProvider.getRealFragment();
        Bundle realArgument = argumentProvider.getRealArgument();
        String realScheme = argumentProvider.getRealScheme();
        String redirectUrl = argumentProvider.getRedirectUrl();

        if (realFragment != null) {
            // Instantiate the target fragment named in the launching intent
            try {
                // Passing false loads the class without running its static initializers; the
                // activity's class loader resolves the name.
                Class<?> targetClass = Class.forName(realFragment, false,
                        fragment.getActivity().getClassLoader());
                // A class that is not a Fragment is turned into ClassNotFoundException so it takes
                // the same catch path: the stack trace is printed and nothing opens, but the
                // scheme and redirect steps still run.
                if (!Fragment.class.isAssignableFrom(targetClass)) {
                    throw new ClassNotFoundException(realFragment);
                }
                // newInstance() needs an accessible no-argument constructor; otherwise the
                // exception is caught below and only logged.
                Object newInstancit = targetClass.newInstance();
                // A target that the checker says needs login sends the user home instead.
                if (loginChecker.requiresLogin(newInstancit)) {
                    navigator.navigateHome(fragment.getActivity());
                } else if (newInstancit instanceof Fragment) {
                    Fragment targetFragment = (Fragment) newInstancit;
                    if (loginChecker.requiresLogin(targetFragment)) {
                        navigator.navigateToFragment(
                                fragment.getActivity(), targetFragment, realArgument);
                    } else {
                        navigator.navigateToClass(
                                fragment.getActivity(), targetFragment.getClass(), realArgument);
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs independently of the fragment step; null and "" are skipped, and the argument
        // bundle goes along when present.
        if (realScheme != null && !"".equals(realScheme)) {
            if (realArgument != null) {
                Navigator.openSchemeWithArgs(fragment.getActivity(), realScheme, realArgument);
            } else {
                Navigator.openScheme(fragment.getActivity(), realScheme);
            }
        }

        // A redirect name the navi launcher recognises is attached directly; otherwise, unless it
        // is "" or the literal text "null", it opens as a URL through urlLauncher(redirectUrl,
        // false).
        if (redirectUrl != null) {
            LauncherModule launcherModule = NaviUtils.getNaviLauncher(fragment.getActivity())
                    .createLauncherFromName(redirectUrl);
            if (launcherModule != null) {
                launcherModule.attach(fragment.getActivity());
            } else if (!redirectUrl.equals("") && !redirectUrl.equals("null")) {
                AppSettingsOpener.urlLauncher(redirectUrl, false).attach(fragment.getActivity());
            }
        }

        // remove this activity from heap
        ActivityHeapHelper activityHeapHelper = ActivityHeapHelper.instance;
        // Targets activities by this activity's class name, so other instances of the login screen
        // are removed as well.
        ActivityHeapHelper.removeSpecificTypeActivity(fragment.getActivity().getComponentName()
                .getClassName(), 0);
    }
}
