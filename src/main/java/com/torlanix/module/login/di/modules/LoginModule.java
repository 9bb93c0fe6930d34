/*
 * Static provider methods for the login dependencies. One builds the login API service from a
 * Context; the other builds a PostLoginNavigator from three dependencies and returns it as a
 * FragmentHost. The Provide*Factory classes in this package call these methods.
 */
package com.torlanix.module.login.di.modules;

import android.content.Context;

import com.torlanix.base.router.LoginChecker;
import com.torlanix.base.router.NavigationCallbacks;
import com.torlanix.base.modules.debug.DebugSettings;
import com.torlanix.base.modules.debug.FragmentHost;
import com.torlanix.module.login.PostLoginNavigator;
import com.torlanix.module.login.service.LoginApiService2;

public final class LoginModule {

    public static LoginApiService2 provideLoginService(Context context) {
        return new LoginApiService2(context);
    }

    public static FragmentHost provideLoginPresenter(DebugSettings loginDependency, LoginChecker config, NavigationCallbacks settings) {
        return new PostLoginNavigator(loginDependency, config, settings);
    }
}
