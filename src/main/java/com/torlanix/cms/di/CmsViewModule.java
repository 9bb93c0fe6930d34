/*
 * Dagger factory supplying the CMS repository; each call constructs a new CmsRepoV2, so every
 * caller receives a separate instance.
 */
package com.torlanix.cms.di;

import com.torlanix.cms.CmsRepoV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CmsViewModule implements Factory {
    private CmsModule module;

    public static CmsRepoV2 provideCmsModule(CmsModule module) {
        return Preconditions.checkNotNull(new CmsRepoV2(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return provideCmsModule(module);
    }
}
