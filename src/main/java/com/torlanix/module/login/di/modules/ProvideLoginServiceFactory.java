/*
 * Dagger Factory that builds a new LoginApiService2 on each get() from the Context provider via
 * LoginModule.provideLoginService. A null result is rejected with a NullPointerException.
 */
package com.torlanix.module.login.di.modules;

import android.content.Context;

import com.torlanix.module.login.service.LoginApiService2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideLoginServiceFactory implements Factory {
    private LoginModule module;

    private Provider<Context> contextProvider;

    @Override
    public final Object get() {
        // The module field is passed along but ignored by the static provider call.
        return proxyProvideLoginService(module, contextProvider.get());
    }

    public static LoginApiService2 proxyProvideLoginService(LoginModule instance, Context context) {
        return Preconditions.checkNotNull(LoginModule.provideLoginService(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
