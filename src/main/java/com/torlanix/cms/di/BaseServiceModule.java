/*
 * Dagger factory supplying the object from CmsConfig.getInstance(); a null instance makes
 * checkNotNull throw NullPointerException with the given message.
 */
package com.torlanix.cms.di;

import com.torlanix.base.config.CmsConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseServiceModule implements Factory {
    private CmsModule module;

    public static CmsConfig provideBaseService(CmsModule module) {
        return Preconditions.checkNotNull(CmsConfig.getInstance(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return provideBaseService(module);
    }
}
