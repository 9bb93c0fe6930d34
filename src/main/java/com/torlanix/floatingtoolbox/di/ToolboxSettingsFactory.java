/*
 * Wraps a FloatingToolboxBffSource as the toolbox's remote IFloatingToolboxDataSource through
 * FloatingToolboxModule.provideRemoteSouce and throws NullPointerException if that returns null.
 * The component calls the static method with a new source, while get takes it from
 * bffSourceProvider.
 */
package com.torlanix.floatingtoolbox.di;

import com.torlanix.floatingtoolbox.data.FloatingToolboxBffSource;
import com.torlanix.floatingtoolbox.data.IFloatingToolboxDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ToolboxSettingsFactory implements Factory<IFloatingToolboxDataSource> {
  private Provider<FloatingToolboxBffSource> bffSourceProvider;

  @Override
  public IFloatingToolboxDataSource get() {
    return provideToolboxSettings(bffSourceProvider.get());
  }

  public static IFloatingToolboxDataSource provideToolboxSettings(FloatingToolboxBffSource instance) {
    return Preconditions.checkNotNull(FloatingToolboxModule.provideRemoteSouce(instance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
