/*
 * Dagger component for the info module, offering one subcomponent builder each for the home, list
 * and detail screens. Each builder needs a CompositeDisposableHelper through setRetrofit before
 * build. The subcomponent it builds wires its providers once in initialize, and inject copies
 * provider results into the fragment's fields. Every provider is wrapped in DoubleCheck, so
 * repeated injections from one subcomponent get the same objects, while a new build creates new
 * ones. The outer component holds no state, and code outside this package obtains it through
 * DaggerInfoModuleComponentFactory.
 */
package com.torlanix.module.infomodule.di;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.module.infomodule.ui.ModuleListView;
import com.torlanix.module.infomodule.ui.detail.DetailFragment;
import com.torlanix.module.infomodule.ui.detail.DetailPresenter;
import com.torlanix.module.infomodule.ui.detail.DetailRepository;
import com.torlanix.module.infomodule.ui.detail.DetailView;
import com.torlanix.module.infomodule.ui.detail.di.DetailComponent;
import com.torlanix.module.infomodule.ui.detail.di.DetailModule;
import com.torlanix.module.infomodule.ui.detail.di.DetailPresenterFactory;
import com.torlanix.module.infomodule.ui.detail.di.DetailRepositoryFactory;
import com.torlanix.module.infomodule.ui.detail.di.DetailViewFactory;
import com.torlanix.module.infomodule.ui.home.HomeFragment;
import com.torlanix.module.infomodule.ui.home.InfoModuleRecommendPresenter;
import com.torlanix.module.infomodule.ui.home.InfoModuleRecommendRepo;
import com.torlanix.module.infomodule.ui.home.di.HomeComponent;
import com.torlanix.module.infomodule.ui.home.di.HomeDataSourceFactory;
import com.torlanix.module.infomodule.ui.home.di.HomeModule;
import com.torlanix.module.infomodule.ui.home.di.HomePresenterFactory;
import com.torlanix.module.infomodule.ui.home.di.HomeViewFactory;
import com.torlanix.module.infomodule.ui.list.ListFragment;
import com.torlanix.module.infomodule.ui.list.ListPresenter;
import com.torlanix.module.infomodule.ui.list.ModuleListLoader;
import com.torlanix.module.infomodule.ui.list.factory.InfoModuleUiFactory;
import com.torlanix.module.infomodule.ui.list.factory.ListComponent;
import com.torlanix.module.infomodule.ui.list.factory.ListDataSourceFactory;
import com.torlanix.module.infomodule.ui.list.factory.ListFactoryModule;
import com.torlanix.module.infomodule.ui.list.factory.ModuleListLoaderFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerInfoModuleComponent implements InfoModuleComponent {
  /**
   * The byte parameter exists only to reach the private no-arg constructor from package code. Its
   * value is ignored, as in the other byte constructors here.
   */
  DaggerInfoModuleComponent(byte unused) {
    this();
  }

  private DaggerInfoModuleComponent() {

  }

  @Override
  public final HomeComponent.HomeComponentBuilder createHomeBuilder() {
    return new HomeComponentBuilderImpl((byte) 0);
  }

  @Override
  public final ListComponent.ListComponentBuilder createListBuilder() {
    return new ListComponentBuilderImpl((byte) 0);
  }

  @Override
  public final DetailComponent.DetailComponentBuilder createDetailBuilder() {
    return new DetailComponentBuilderImpl((byte) 0);
  }

  /**
   * Code outside this package cannot reach the component constructor, so it goes through this
   * factory's public byte constructor and then create. create returns a new component on every
   * call.
   */
  public static final class DaggerInfoModuleComponentFactory implements ComponentFactory {
    private DaggerInfoModuleComponentFactory() {
    }

    public DaggerInfoModuleComponentFactory(byte unused) {
      this();
    }

    @Override
    public final InfoModuleComponent create() {
      return new DaggerInfoModuleComponent((byte) 0);
    }
  }

  final class HomeComponentBuilderImpl implements HomeComponent.HomeComponentBuilder {
    private CompositeDisposableHelper retrofit;

    private HomeComponentBuilderImpl() {
    }

    HomeComponentBuilderImpl(byte unused) {
      this();
    }

    @Override
    public final HomeComponent.HomeComponentBuilder setRetrofit(CompositeDisposableHelper retrofit) {
      // checkNotNull throws NullPointerException immediately on null, so a null helper fails at
      // the setter rather than at build.
      this.retrofit = Preconditions.checkNotNull(retrofit);
      return this;
    }

    @Override
    public final HomeComponent build() {
      // Throws IllegalStateException naming CompositeDisposableHelper if setRetrofit was never
      // called.
      Preconditions.checkBuilderRequirement(retrofit, CompositeDisposableHelper.class);
      // A new HomeModule is made for every build, so home subcomponents never share module state.
      return new HomeComponentImpl(new HomeModule(), retrofit, (byte) 0);
    }
  }

  final class ListComponentBuilderImpl implements ListComponent.ListComponentBuilder {
    private CompositeDisposableHelper retrofit;

    private ListComponentBuilderImpl() {
    }

    ListComponentBuilderImpl(byte unused) {
      this();
    }

    @Override
    public final ListComponent.ListComponentBuilder setRetrofit(CompositeDisposableHelper retrofit) {
      this.retrofit = Preconditions.checkNotNull(retrofit);
      return this;
    }

    @Override
    public final ListComponent build() {
      // Uses the same rule as the home builder: build fails if setRetrofit was skipped.
      Preconditions.checkBuilderRequirement(retrofit, CompositeDisposableHelper.class);
      return new ListComponentImpl(new ListFactoryModule(), retrofit, (byte) 0);
    }
  }

  final class DetailComponentBuilderImpl implements DetailComponent.DetailComponentBuilder {
    private CompositeDisposableHelper retrofit;

    private DetailComponentBuilderImpl() {
    }

    DetailComponentBuilderImpl(byte unused) {
      this();
    }

    @Override
    public final DetailComponent.DetailComponentBuilder setRetrofit(CompositeDisposableHelper retrofit) {
      this.retrofit = Preconditions.checkNotNull(retrofit);
      return this;
    }

    @Override
    public final DetailComponent build() {
      // Uses the same requirement check, then a new DetailModule for each detail subcomponent.
      Preconditions.checkBuilderRequirement(retrofit, CompositeDisposableHelper.class);
      return new DetailComponentImpl(new DetailModule(), retrofit, (byte) 0);
    }
  }

  /**
   * Home graph: the helper feeds the data source, the data source feeds the presenter, and the
   * view factory needs only the module.
   */
  final class HomeComponentImpl implements HomeComponent {
    private Provider<CompositeDisposableHelper> retrofitProvider;

    private Provider<InfoModuleRecommendRepo> dataSourceProvider;

    private Provider<InfoModuleRecommendPresenter> presenterProvider;

    private Provider<ModuleListView> viewProvider;

    HomeComponentImpl(HomeModule homeModuleParam,
        CompositeDisposableHelper retrofitParam, byte unused) {
      this(homeModuleParam, retrofitParam);
    }

    private HomeComponentImpl(HomeModule homeModuleParam,
        CompositeDisposableHelper retrofitParam) {
      initialize(homeModuleParam, retrofitParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final HomeModule homeModuleParam,
        final CompositeDisposableHelper retrofitParam) {
      // InstanceFactory wraps the builder's helper as a Provider that returns that same object on
      // every get.
      this.retrofitProvider = InstanceFactory.create(retrofitParam);
      // Order matters, because each factory captures the provider field at construction. If this
      // line ran after the presenter line, the presenter factory would receive a null
      // dataSourceProvider and fail on first use.
      this.dataSourceProvider = DoubleCheck.provider(new HomeDataSourceFactory(homeModuleParam, retrofitProvider));
      this.presenterProvider = DoubleCheck.provider(new HomePresenterFactory(homeModuleParam, dataSourceProvider));
      this.viewProvider = DoubleCheck.provider(new HomeViewFactory(homeModuleParam));
    }

    @Override
    public final void inject(HomeFragment fragment) {
      // The first get on the presenter builds the data source and reads the helper through the
      // chain. Later injects from this subcomponent reuse the cached objects.
      fragment.presenter = presenterProvider.get();
      fragment.listView = viewProvider.get();
    }
  }

  /**
   * List graph with the same shape as the home graph, with ModuleListLoader as the data source.
   * presenterProvider is built from ModuleListLoaderFactory, which takes the loader provider and
   * yields the ListPresenter.
   */
  final class ListComponentImpl implements ListComponent {
    private Provider<CompositeDisposableHelper> retrofitProvider;

    private Provider<ModuleListLoader> dataSourceProvider;

    private Provider<ListPresenter> presenterProvider;

    private Provider<ModuleListView> viewProvider;

    ListComponentImpl(ListFactoryModule listFactoryModuleParam,
        CompositeDisposableHelper retrofitParam, byte unused) {
      this(listFactoryModuleParam, retrofitParam);
    }

    private ListComponentImpl(ListFactoryModule listFactoryModuleParam,
        CompositeDisposableHelper retrofitParam) {
      initialize(listFactoryModuleParam, retrofitParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ListFactoryModule listFactoryModuleParam,
        final CompositeDisposableHelper retrofitParam) {
      this.retrofitProvider = InstanceFactory.create(retrofitParam);
      // DoubleCheck locks around the first creation, so even concurrent first calls produce one
      // loader for this subcomponent.
      this.dataSourceProvider = DoubleCheck.provider(new ListDataSourceFactory(listFactoryModuleParam, retrofitProvider));
      this.presenterProvider = DoubleCheck.provider(new ModuleListLoaderFactory(listFactoryModuleParam, dataSourceProvider));
      this.viewProvider = DoubleCheck.provider(new InfoModuleUiFactory(listFactoryModuleParam));
    }

    @Override
    public final void inject(ListFragment fragment) {
      // The fields are assigned directly, so ListFragment's presenter and listView must be
      // accessible from this package.
      fragment.presenter = presenterProvider.get();
      fragment.listView = viewProvider.get();
    }
  }

  /**
   * Detail graph, wired differently from the other two. The helper goes to the view factory, the
   * presenter is built from the view provider, and the repository takes only the module.
   */
  final class DetailComponentImpl implements DetailComponent {
    private Provider<CompositeDisposableHelper> retrofitProvider;

    private Provider<DetailView> viewProvider;

    private Provider<DetailPresenter> presenterProvider;

    private Provider<DetailRepository> repositoryProvider;

    DetailComponentImpl(DetailModule detailModuleParam,
        CompositeDisposableHelper retrofitParam, byte unused) {
      this(detailModuleParam, retrofitParam);
    }

    private DetailComponentImpl(DetailModule detailModuleParam,
        CompositeDisposableHelper retrofitParam) {
      initialize(detailModuleParam, retrofitParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DetailModule detailModuleParam,
        final CompositeDisposableHelper retrofitParam) {
      this.retrofitProvider = InstanceFactory.create(retrofitParam);
      // viewProvider must be set before the next line, because the presenter factory captures it
      // there.
      this.viewProvider = DoubleCheck.provider(new DetailViewFactory(detailModuleParam, retrofitProvider));
      this.presenterProvider = DoubleCheck.provider(new DetailPresenterFactory(detailModuleParam, viewProvider));
      // The repository provider depends on no other provider, so this line can sit anywhere in
      // initialize.
      this.repositoryProvider = DoubleCheck.provider(new DetailRepositoryFactory(detailModuleParam));
    }

    @Override
    public final void inject(DetailFragment fragment) {
      // Only the presenter and the repository are assigned. The view is not put on the fragment
      // and is reached only through the presenter factory.
      fragment.presenter = presenterProvider.get();
      fragment.repository = repositoryProvider.get();
    }
  }
}
