/*
 * Dagger Factory that builds the FragmentHost on each get() by pulling all three dependencies from
 * their providers and passing them to LoginModule.provideLoginPresenter. The module instance is
 * passed along, but the static provider call does not use it. A null result is rejected with a
 * NullPointerException carrying the message shown.
 */
package com.torlanix.module.login.di.modules;

import com.torlanix.base.router.LoginChecker;
import com.torlanix.base.router.NavigationCallbacks;
import com.torlanix.base.modules.debug.DebugSettings;
import com.torlanix.base.modules.debug.FragmentHost;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideLoginPresenterFactory implements Factory {
    private LoginModule module;

    private Provider<DebugSettings> loginDependencyProvider;

    private Provider<LoginChecker> configProvider;

    private Provider<NavigationCallbacks> settingsProvider;

    @Override
    public final Object get() {
        // Each call asks the providers again and builds a new navigator; nothing is cached here.
        return proxyProvideLoginPresenter(module, loginDependencyProvider.get(), configProvider.get(), settingsProvider.get());
    }

    public static FragmentHost proxyProvideLoginPresenter(LoginModule instance, DebugSettings loginDependency, LoginChecker config, NavigationCallbacks settings) {
        return Preconditions.checkNotNull(LoginModule.provideLoginPresenter(loginDependency, config, settings), "Cannot return null from a non-@Nullable @Provides method");
    }
}
