/*
 * Builds the floating toolbox's presenter graph and injects it into a FloatingToolbox view.
 * Builder2 requires a FloatingToolboxDependencies module before build. inject then creates a
 * repository from three sources: a remote source keyed by the shop id, a local source and the CMS
 * config. It wraps that repository with the module in a FloatingToolboxPresenter and stores the
 * provider's result in the view's presenter field.
 */
package com.torlanix.floatingtoolbox.di;

import com.torlanix.floatingtoolbox.FloatingToolboxContract.FloatingToolboxDependencies;
import com.torlanix.floatingtoolbox.FloatingToolboxPresenter;
import com.torlanix.floatingtoolbox.FloatingToolboxRepository;
import com.torlanix.floatingtoolbox.data.FloatingToolboxBffSource;
import com.torlanix.floatingtoolbox.view.FloatingToolbox;

import dagger.internal.Preconditions;

public final class FloatingToolboxComponentImpl implements FloatingToolboxComponent {
  private final FloatingToolboxDependencies module;

  // Accessor constructor used by the builder
  FloatingToolboxComponentImpl(FloatingToolboxDependencies module, byte unused) {
    this(module);
  }

  private FloatingToolboxComponentImpl(FloatingToolboxDependencies module) {
    this.module = module;
  }

  @Override
  public void inject(FloatingToolbox floatingToolbox) {
    // Each inject call builds a new source, repository and presenter, so two views never share a
    // presenter.
    floatingToolbox.presenter = ToolboxPresenterFactory.provideToolboxPresenter(new FloatingToolboxPresenter(new FloatingToolboxRepository(ToolboxSettingsFactory.provideToolboxSettings(new FloatingToolboxBffSource(FloatingToolboxModule.provideShopId())), ToolboxConfigFactory.provideToolboxConfig(), ToolboxDependencyFactory.provideDependency()), module));
  }

  public static final class Builder2 implements FloatingToolboxComponent.Builder {
    private FloatingToolboxDependencies module;

    private Builder2() {
    }

    // Accessor constructor used from outside the class
    public Builder2(byte unused) {
      this();
    }

    @Override
    public FloatingToolboxComponent.Builder module(FloatingToolboxDependencies module) {
      // A null module is rejected at once with NullPointerException, before build is reached.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public FloatingToolboxComponent build() {
      // Throws IllegalStateException if module was never called on this builder.
      Preconditions.checkBuilderRequirement(module, FloatingToolboxDependencies.class);
      return new FloatingToolboxComponentImpl(module, (byte) 0);
    }
  }
}
