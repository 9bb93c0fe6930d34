package com.torlanix.base.modules.debug;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * What the login screen does once the member is logged in.
 */
public interface FragmentHost {
    void onLoginSuccess(Context context);

    void navigateAfterLogin(Fragment fragment);
}
