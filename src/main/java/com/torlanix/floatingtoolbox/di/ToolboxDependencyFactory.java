/*
 * Supplies the CmsConfig from FloatingToolboxModule.provideCmsConfig and throws
 * NullPointerException when it is null. get delegates to the static provideDependency that the
 * component calls.
 */
package com.torlanix.floatingtoolbox.di;

import com.torlanix.base.config.CmsConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToolboxDependencyFactory implements Factory<CmsConfig> {
  private static final ToolboxDependencyFactory INSTANCE = new ToolboxDependencyFactory();

  @Override
  public CmsConfig get() {
    return provideDependency();
  }

  public static CmsConfig provideDependency() {
    return Preconditions.checkNotNull(FloatingToolboxModule.provideCmsConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
