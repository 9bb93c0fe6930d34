/*
 * Turns a FloatingToolboxPresenter into the Presenter interface through
 * FloatingToolboxModule.providePresenter and rejects a null result with NullPointerException. The
 * component calls the static method with a new presenter, while get draws the presenter from
 * presenterProvider.
 */
package com.torlanix.floatingtoolbox.di;

import com.torlanix.floatingtoolbox.FloatingToolboxContract;
import com.torlanix.floatingtoolbox.FloatingToolboxPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ToolboxPresenterFactory implements Factory<FloatingToolboxContract.Presenter> {
  private Provider<FloatingToolboxPresenter> presenterProvider;

  @Override
  public FloatingToolboxContract.Presenter get() {
    return provideToolboxPresenter(presenterProvider.get());
  }

  public static FloatingToolboxContract.Presenter provideToolboxPresenter(FloatingToolboxPresenter instance) {
    return Preconditions.checkNotNull(FloatingToolboxModule.providePresenter(instance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
