package com.torlanix.base.router;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Where the login goes on to: home, or the screen that asked for it.
 */
public interface NavigationCallbacks {
    void navigateHome(Activity activity);

    void navigateToFragment(Activity activity, Fragment fragment, Bundle arguments);

    void navigateToClass(Activity activity, Class<?> fragmentClass, Bundle arguments);
}
