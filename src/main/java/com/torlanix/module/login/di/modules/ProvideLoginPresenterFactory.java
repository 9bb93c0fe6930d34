package com.torlanix.module.login.di.modules;

import com.torlanix.base.app.LoginConfig;
import com.torlanix.base.app.LoginSettings;
import com.torlanix.base.modules.debug.DebugSettings;
import com.torlanix.base.modules.debug.FragmentHost;

import com.torlanix.base.menu.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Nothing is cached: each get() builds a new FragmentHost from fresh values of all three
 * providers.
 */
public final class ProvideLoginPresenterFactory implements Factory {
    private LoginModule module;

    private Provider<DebugSettings> loginDependencyProvider;

    private Provider<LoginConfig> configProvider;

    private Provider<LoginSettings> settingsProvider;

    @Override
    public final Object get() {
        return proxyProvideLoginPresenter(module, loginDependencyProvider.get(), configProvider.get(), settingsProvider.get());
    }

    /**
     * The instance argument is ignored because provideLoginPresenter is static.
     */
    public static FragmentHost proxyProvideLoginPresenter(LoginModule instance, DebugSettings loginDependency, LoginConfig config, LoginSettings settings) {
        // A null result throws NullPointerException with this message instead of being injected.
        return Preconditions.checkNotNull(LoginModule.provideLoginPresenter(loginDependency, config, settings), "Cannot return null from a non-@Nullable @Provides method");
    }
}
