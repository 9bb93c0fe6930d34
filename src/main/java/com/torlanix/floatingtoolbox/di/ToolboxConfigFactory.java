/*
 * Supplies the toolbox's local data source from FloatingToolboxModule.provideLocalSource and
 * throws NullPointerException if that returns null. get and the static method give the same
 * result.
 */
package com.torlanix.floatingtoolbox.di;

import com.torlanix.floatingtoolbox.data.IFloatingToolboxDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToolboxConfigFactory implements Factory<IFloatingToolboxDataSource> {
  private static final ToolboxConfigFactory INSTANCE = new ToolboxConfigFactory();

  @Override
  public IFloatingToolboxDataSource get() {
    return provideToolboxConfig();
  }

  public static IFloatingToolboxDataSource provideToolboxConfig() {
    return Preconditions.checkNotNull(FloatingToolboxModule.provideLocalSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
