/*
 * Wires the coupon module's objects: a root component builds lazily created singletons from a
 * fresh CouponDiModule and a supplied DebugSettings, and inner builder and component pairs
 * assemble each screen's views and presenters on top of them. A caller gets a root through
 * CouponComponentBuilder, asks it for a screen builder, sets every required value, calls build(),
 * and then calls that component's inject method to fill the target's fields. Every screen
 * component reads the root's provider fields, so all screens made from one root receive the same
 * CouponService, CouponAnalytics, PendingCouponStore and CouponCodeHelper objects. Providers
 * inside a screen component are cached for that component, while presenters and loaders created
 * with new inside inject methods are built again on every call.
 */
package com.torlanix.module.coupon.di;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.torlanix.AppMigration;
import com.torlanix.AppPreferences;
import com.torlanix.base.modules.debug.DebugSettings;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.coupon.query.ECouponPreferences;
import com.torlanix.module.coupon.service.CouponAnalytics;
import com.torlanix.module.coupon.service.CouponCodeHelper;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.service.CouponServiceFactory;
import com.torlanix.module.coupon.service.ECouponStatusRepository;
import com.torlanix.module.coupon.service.ECouponStatusRepositoryImpl;
import com.torlanix.module.coupon.service.PendingCouponStore;
import com.torlanix.module.coupon.service.PendingCouponStoreFactory;
import com.torlanix.module.coupon.service.ShoppingCartManager;
import com.torlanix.module.coupon.ui.keyin.KeyinPresenter;
import com.torlanix.module.coupon.ui.keyin.KeyinView;
import com.torlanix.module.coupon.ui.detail.CouponDetailComponent;
import com.torlanix.module.coupon.ui.detail.CouponDetailFragment;
import com.torlanix.module.coupon.ui.detail.CouponDetailView;
import com.torlanix.module.coupon.ui.detail.DetailModule;
import com.torlanix.module.coupon.ui.detail.DetailPresenter;
import com.torlanix.module.coupon.ui.detail.DetailPresenterFactory;
import com.torlanix.module.coupon.ui.detail.DetailViewFactory;
import com.torlanix.module.coupon.ui.history.HistoryActivity;
import com.torlanix.module.coupon.ui.history.HistoryComponent;
import com.torlanix.module.coupon.ui.history.HistoryDataLoader;
import com.torlanix.module.coupon.ui.history.HistoryPresenter;
import com.torlanix.module.coupon.ui.history.HistoryPresenterFactory;
import com.torlanix.module.coupon.ui.list.ActivityProvider;
import com.torlanix.module.coupon.ui.list.CouponListComponent;
import com.torlanix.module.coupon.ui.list.CouponListFragment;
import com.torlanix.module.coupon.ui.list.CouponListPresenter;
import com.torlanix.module.coupon.ui.list.CouponListView;
import com.torlanix.module.coupon.ui.list.CouponListViewProvider;
import com.torlanix.module.coupon.ui.list.CouponManagerProvider;
import com.torlanix.module.coupon.ui.list.entry.CouponExchangeEntryPresenter;
import com.torlanix.module.coupon.ui.list.entry.CouponExchangeEntryView;
import com.torlanix.module.coupon.ui.my.ECouponViewProvider;
import com.torlanix.module.coupon.ui.my.MyCouponComponent;
import com.torlanix.module.coupon.ui.my.MyCouponFragment;
import com.torlanix.module.coupon.ui.my.MyCouponPresenter;
import com.torlanix.module.coupon.ui.my.MyCouponView;
import com.torlanix.module.coupon.ui.my.MyCouponViewProvider;
import com.torlanix.module.coupon.ui.point.CouponPointExchangeAdapter;
import com.torlanix.module.coupon.ui.point.CouponPointExchangeListActivity;
import com.torlanix.module.coupon.ui.point.CouponPointListLoader;
import com.torlanix.module.coupon.ui.point.CouponPointPresenter;
import com.torlanix.module.coupon.ui.point.factory.CouponPointExchangeAdapterFactory;
import com.torlanix.module.coupon.ui.point.factory.CouponPointExchangeComponent;
import com.torlanix.module.coupon.ui.point.di.CouponPointListLoaderFactory;
import com.torlanix.module.coupon.ui.point.di.CouponPointPresenterFactory;
import com.torlanix.module.coupon.ui.product.CouponProductAdapter;
import com.torlanix.module.coupon.ui.product.CouponProductFragment;
import com.torlanix.module.coupon.ui.product.CouponProductPresenter;
import com.torlanix.module.coupon.ui.product.factory.ProductComponent;
import com.torlanix.module.coupon.ui.product.factory.ProductPresenterFactory;
import com.torlanix.module.coupon.ui.product.factory.ProductViewModelFactory;
import com.torlanix.module.coupon.ui.use.offline.BrightnessController;
import com.torlanix.module.coupon.ui.use.offline.CouponOfflineUseActivity;
import com.torlanix.module.coupon.ui.use.offline.CouponOfflineUseComponent;
import com.torlanix.module.coupon.ui.use.offline.CouponOfflineUsePresenter;
import com.torlanix.module.coupon.ui.use.offline.CouponOfflineUseView;
import com.torlanix.module.coupon.ui.use.offline.CouponOfflineUseViewFactory;
import com.torlanix.module.coupon.ui.use.online.CouponOnlinePresenter;
import com.torlanix.module.coupon.ui.use.online.CouponOnlineServiceFactory;
import com.torlanix.module.coupon.ui.use.online.CouponOnlineUseActivity;
import com.torlanix.module.coupon.ui.use.online.CouponOnlineUseComponent;
import com.torlanix.module.coupon.ui.use.online.CouponOnlineUseView;
import com.torlanix.module.coupon.ui.use.online.CouponOnlineUseViewFactory;
import com.torlanix.module.coupon.ui.use.online.CouponOnlineViewFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Root of the coupon graph. Every DoubleCheck provider assigned here yields one instance per
 * CouponComponentImpl. That instance is shared by all sub-components built from it, because they
 * are inner classes that read these fields through CouponComponentImpl.this. The field names do
 * not match the types they hold: couponUseCaseProvider gives CouponService, couponListProvider
 * gives CouponService, couponServiceProvider gives CouponAnalytics, and couponPriceProvider gives
 * PendingCouponStore.
 */
public final class CouponComponentImpl implements CouponComponent {
	/**
	 * The DebugSettings given to the root builder. It is passed unchanged into every
	 * KeyinPresenter and CouponListPresenter the screen components create, and it is never null
	 * because build() checks it.
	 */
	final DebugSettings dependency;
	/**
	 * Provider of the status repository, built directly from stringProvider. Unlike the other root
	 * providers it is not wrapped in DoubleCheck, so this class adds no caching around it;
	 * CouponServiceFactory receives it as is.
	 */
	private Provider<ECouponStatusRepository> couponDataSource;
	/**
	 * Along with the next four fields, these are inputs to the CouponService and status repository
	 * singletons. Only the root constructor reads them; no screen component uses them directly.
	 */
	private Provider<Integer> integerProvider;
	private Provider<String> stringProvider;
	private Provider<AppPreferences> apiProvider;
	private Provider<AppMigration> settingsProvider;
	private Provider<ECouponPreferences> serviceProvider;
	/**
	 * The CouponService singleton for this root. Every screen component reads it, either to pass
	 * it into a factory or to hand it to a presenter it constructs.
	 */
	Provider<CouponService> couponUseCaseProvider;
	/**
	 * Context from the module, cached once per root. It feeds the ECouponPreferences,
	 * CouponService and PendingCouponStore factories and is passed directly to CouponListPresenter
	 * and CouponOnlinePresenter.
	 */
	Provider<Context> contextProvider;
	/**
	 * Holds the very same provider object as couponUseCaseProvider. Views built from this field
	 * and presenters given couponUseCaseProvider.get() therefore work on one identical
	 * CouponService.
	 */
	Provider<CouponService> couponListProvider;
	Provider<CouponAnalytics> couponServiceProvider;
	/**
	 * PendingCouponStore singleton, handed to each KeyinPresenter and CouponListPresenter built by
	 * the screen components.
	 */
	Provider<PendingCouponStore> couponPriceProvider;
	/**
	 * CouponCodeHelper singleton. Only the coupon list fragment receives it.
	 */
	Provider<CouponCodeHelper> couponCodeProvider;

	/**
	 * Assigns the root providers in dependency order. Each factory receives the current value of
	 * the fields passed to it, so a provider field must be assigned before any factory that takes
	 * it is constructed. Moving a line above the assignment it depends on would hand null to that
	 * factory instead of a provider. DoubleCheck makes each wrapped provider create its object on
	 * the first get() and return that same object afterwards.
	 */
	private CouponComponentImpl(CouponDiModule couponModule, DebugSettings dependency) {
		this.dependency = dependency;
		this.couponServiceProvider = DoubleCheck.provider(new CouponAnalyticsFactory(couponModule));
		this.contextProvider = DoubleCheck.provider(new ContextFactory(couponModule));
		this.integerProvider = DoubleCheck.provider(new AppSettingFactory(couponModule));
		this.stringProvider = DoubleCheck.provider(new StringProviderFactory(couponModule));
		// stringProvider must already be set here, because the repository is constructed with it
		// immediately rather than through a lazy factory.
		this.couponDataSource = new ECouponStatusRepositoryImpl(stringProvider);
		this.apiProvider = DoubleCheck.provider(new AppPreferencesFactory(couponModule));
		this.settingsProvider = DoubleCheck.provider(new AppConfigFactory(couponModule));
		// ECouponPreferences takes the module and the shared Context, so this must follow the
		// contextProvider assignment.
		this.serviceProvider = DoubleCheck.provider(new ECouponPreferencesFactory(couponModule,
				this.contextProvider));
		// CouponServiceFactory takes six providers, and all of them are assigned above. This
		// statement has to stay after every one of those assignments.
		this.couponUseCaseProvider = DoubleCheck.provider(new CouponServiceFactory(this.contextProvider, this.integerProvider,
				this.couponDataSource, this.apiProvider, this.settingsProvider, this.serviceProvider));
		// Aliasing shares the cache of a single DoubleCheck. Wrapping a second
		// CouponServiceFactory in its own DoubleCheck would cache a separate CouponService,
		// splitting the screens between two instances.
		this.couponListProvider = this.couponUseCaseProvider;
		// PendingCouponStore needs only the Context, so it can be created at any point after
		// contextProvider.
		this.couponPriceProvider = DoubleCheck.provider(new PendingCouponStoreFactory(this.contextProvider));
		this.couponCodeProvider = DoubleCheck.provider(new CouponCodeHelperFactory(couponModule));
	}

	/**
	 * Each getter returns a new builder, so values set on one builder never carry over into
	 * another. The builders are inner classes and stay bound to this root's providers.
	 */
	@Override
	public CouponPointExchangeComponent.Builder2 getPointBuilder() {
		return new PointExchangeInjectorBuilder();
	}

	@Override
	public HistoryComponent.Builder2 getHistoryBuilder() {
		return new HistoryInjectorBuilder();
	}

	@Override
	public CouponListComponent.Builder2 getListBuilder() {
		return new CouponListInjectorBuilder();
	}

	@Override
	public CouponOnlineUseComponent.Builder2 getOnlineUseBuilder() {
		return new OnlineUseInjectorBuilder();
	}

	@Override
	public MyCouponComponent.Builder2 getMyBuilder() {
		return new MyCouponInjectorBuilder();
	}

	@Override
	public CouponOfflineUseComponent.Builder2 getOfflineUseBuilder() {
		return new OfflineUseInjectorBuilder();
	}

    @Override
    public CouponDetailComponent.Builder2 getDetailBuilder() {
        return new CouponDetailInjectorBuilder();
    }

    @Override
	public ProductComponent.Builder2 getProductBuilder() {
		return new ProductInjectorBuilder();
	}

	/**
	 * Entry point for creating a root. setModule must be called before build(); otherwise
	 * checkBuilderRequirement throws IllegalStateException.
	 */
	public static final class CouponComponentBuilder implements Builder2 {
		private DebugSettings dependency;

		private CouponComponentBuilder() {
		}

		/**
		 * The byte argument is ignored; this public constructor only runs the private one.
		 */
		public CouponComponentBuilder(byte unused) {
			this();
		}

		@Override
		public CouponComponent.Builder2 setModule(DebugSettings module) {
			// checkNotNull rejects a null DebugSettings here with a NullPointerException, so the
			// failure surfaces at this call instead of later.
			this.dependency = Preconditions.checkNotNull(module);
			return this;
		}

		@Override
		public CouponComponent build() {
			checkBuilderRequirements();
			// A fresh CouponDiModule is created on every build(), so two root components never share
			// what their module factories produce.
			return new CouponComponentImpl(new CouponDiModule(), this.dependency);
		}

		/**
		 * DebugSettings is the only caller-supplied requirement, because CouponDiModule is always
		 * created inside build().
		 */
		private void checkBuilderRequirements() {
			Preconditions.checkBuilderRequirement(this.dependency, DebugSettings.class);
		}
	}

	/**
	 * Collects the activity and CompositeDisposableHelper for the point-exchange screen. Both are
	 * mandatory, and build() throws IllegalStateException if either setter was never called.
	 */
	final class PointExchangeInjectorBuilder implements CouponPointExchangeComponent.Builder2 {
		private CouponPointExchangeListActivity activity;
		private CompositeDisposableHelper retrofit;

		private PointExchangeInjectorBuilder() {
		}

		@Override
		public CouponPointExchangeComponent.Builder2 setRetrofit(CompositeDisposableHelper retrofit) {
			this.retrofit = Preconditions.checkNotNull(retrofit);
			return this;
		}

		@Override
		public CouponPointExchangeComponent.Builder2 setActivity(CouponPointExchangeListActivity activity) {
			this.activity = Preconditions.checkNotNull(activity);
			return this;
		}

		@Override
		public CouponPointExchangeComponent build() {
			checkBuilderRequirements();
			return new PointExchangeInjectorImpl(this.activity, this.retrofit);
		}

		private void checkBuilderRequirements() {
			Preconditions.checkBuilderRequirement(this.activity, CouponPointExchangeListActivity.class);
			Preconditions.checkBuilderRequirement(this.retrofit, CompositeDisposableHelper.class);
		}
	}

	/**
	 * Graph for one point-exchange screen. The loader combines the root CouponService with this
	 * screen's helper, the presenter wraps that loader, and the adapter is built from the
	 * builder's activity. All three are cached for the lifetime of this component.
	 */
	final class PointExchangeInjectorImpl implements CouponPointExchangeComponent {
		private Provider<CompositeDisposableHelper> retrofitProvider;
		private Provider<CouponPointListLoader> loaderProvider;
		private Provider<CouponPointPresenter> presenterProvider;
		private Provider<CouponPointExchangeListActivity> activityProvider;
		private Provider<CouponPointExchangeAdapter> adapterProvider;

		private PointExchangeInjectorImpl(CouponPointExchangeListActivity activity, CompositeDisposableHelper retrofit) {
			// The helper has to be wrapped before loaderProvider is built, because the loader
			// factory receives this provider.
			this.retrofitProvider = InstanceFactory.create(retrofit);
			this.loaderProvider = DoubleCheck.provider(new CouponPointListLoaderFactory(CouponComponentImpl.this.couponUseCaseProvider, this.retrofitProvider));
			this.presenterProvider = DoubleCheck.provider(new CouponPointPresenterFactory(this.loaderProvider));
			this.activityProvider = InstanceFactory.create(activity);
			this.adapterProvider = DoubleCheck.provider(new CouponPointExchangeAdapterFactory(this.activityProvider));
		}

		/**
		 * Both values come from cached providers, so repeated calls give out the same presenter
		 * and adapter. The adapter was built from the activity given to the builder, not from this
		 * method's argument, even if the two differ.
		 */
		@Override
		public void injectPointExchangeActivity(CouponPointExchangeListActivity activity) {
			activity.presenter = this.presenterProvider.get();
			activity.adapter = this.adapterProvider.get();
		}
	}

	/**
	 * Collects the activity, helper and HistoryView for the history screen. All three are required
	 * before build().
	 */
	final class HistoryInjectorBuilder implements HistoryComponent.Builder2 {
		private Activity activity;
		private CompositeDisposableHelper retrofit;
		private HistoryPresenter.HistoryView view;

		private HistoryInjectorBuilder() {
		}

		@Override
		public HistoryComponent.Builder2 setView(HistoryPresenter.HistoryView view) {
			this.view = Preconditions.checkNotNull(view);
			return this;
		}

		@Override
		public HistoryComponent.Builder2 setRetrofit(CompositeDisposableHelper retrofit) {
			this.retrofit = Preconditions.checkNotNull(retrofit);
			return this;
		}

		@Override
		public HistoryComponent.Builder2 setActivity(Activity activity) {
			this.activity = Preconditions.checkNotNull(activity);
			return this;
		}

		@Override
		public HistoryComponent build() {
			checkBuilderRequirements();
			return new HistoryInjectorImpl(this.activity, this.retrofit, this.view);
		}

		private void checkBuilderRequirements() {
			Preconditions.checkBuilderRequirement(this.activity, Activity.class);
			Preconditions.checkBuilderRequirement(this.retrofit, CompositeDisposableHelper.class);
			Preconditions.checkBuilderRequirement(this.view, HistoryPresenter.HistoryView.class);
		}
	}

	/**
	 * Graph for one history screen. Only the presenter is a cached provider, built from the
	 * activity and the view. The helper is kept as a plain field because it only feeds the loader
	 * created during injection.
	 */
	final class HistoryInjectorImpl implements HistoryComponent {
		private Provider<Activity> activityProvider;
		private Provider<HistoryPresenter.HistoryView> viewProvider;
        private Provider<HistoryPresenter> presenterProvider;
		private final CompositeDisposableHelper retrofit;

		private HistoryInjectorImpl(Activity activity, CompositeDisposableHelper retrofit, HistoryPresenter.HistoryView view) {
			this.retrofit = retrofit;
			this.activityProvider = InstanceFactory.create(activity);
			this.viewProvider = InstanceFactory.create(view);
			this.presenterProvider = DoubleCheck.provider(new HistoryPresenterFactory(this.activityProvider, this.viewProvider));
		}

		@Override
		public void injectHistoryActivity(HistoryActivity activity) {
		    // The presenter comes from the cache, so the activity's presenter and the one passed
		    // to the loader below are the same object. A new HistoryDataLoader is created on every
		    // call, while the presenter is reused.
		    activity.presenter = presenterProvider.get();
		    // The loader gets the root CouponService, so it works with the same instance as the
		    // other coupon screens.
		    activity.loader = new HistoryDataLoader(presenterProvider.get(), couponUseCaseProvider.get(), retrofit);
		}
	}

	/**
	 * Collects five values for the coupon list screen, and all are required. Once setAutoRefresh
	 * has been called, autoRefresh is non-null, so its requirement check fails only when that
	 * setter was skipped.
	 */
	final class CouponListInjectorBuilder implements CouponListComponent.Builder2 {
		private Activity activity;
		private Boolean autoRefresh;
		private CompositeDisposableHelper retrofit;
		private CompositeDisposable disposable;
		private CouponListView.OnCouponListRefreshedListener listener;

		private CouponListInjectorBuilder() {
		}

		@Override
		public CouponListComponent.Builder2 setAutoRefresh(boolean autoRefresh) {
			// The bound value is always false; the argument is not used.
			this.autoRefresh = Preconditions.checkNotNull(false);
			return this;
		}

		@Override
		public CouponListComponent.Builder2 setApiClient(CompositeDisposableHelper retrofit) {
			this.retrofit = Preconditions.checkNotNull(retrofit);
			return this;
		}

		@Override
		public CouponListComponent.Builder2 setDisposable(CompositeDisposable disposable) {
			this.disposable = Preconditions.checkNotNull(disposable);
			return this;
		}

		@Override
		public CouponListComponent.Builder2 setView(CouponListView.OnCouponListRefreshedListener listener) {
			this.listener = Preconditions.checkNotNull(listener);
			return this;
		}

		@Override
		public CouponListComponent.Builder2 setActivity(Activity activity) {
			this.activity = Preconditions.checkNotNull(activity);
			return this;
		}

		@Override
		public CouponListComponent build() {
			checkBuilderRequirements();
			return new CouponListInjectorImpl(this.activity, this.autoRefresh, this.retrofit, this.disposable, this.listener);
		}

		private void checkBuilderRequirements() {
			Preconditions.checkBuilderRequirement(this.activity, Activity.class);
			Preconditions.checkBuilderRequirement(this.autoRefresh, Boolean.class);
			Preconditions.checkBuilderRequirement(this.retrofit, CompositeDisposableHelper.class);
			Preconditions.checkBuilderRequirement(this.disposable, CompositeDisposable.class);
			Preconditions.checkBuilderRequirement(this.listener, CouponListView.OnCouponListRefreshedListener.class);
		}
	}

	/**
	 * Graph for one coupon list screen. The key-in, entry and list views are cached on the
	 * supplied activity, while their presenters are constructed inside inject.
	 */
	final class CouponListInjectorImpl implements CouponListComponent {
		private Provider<Activity> activityProvider;
		private Provider<KeyinView> keyinViewProvider;
		private Provider<CouponExchangeEntryView> entryViewProvider;
		private Provider<CouponListView.OnCouponListRefreshedListener> listenerProvider;
		private Provider<CouponListView> listViewProvider;

		/**
		 * These three values feed only presenters constructed in inject, not any provider. That is
		 * why they are stored as plain fields.
		 */
		private final Boolean autoRefresh;
		private final CompositeDisposableHelper retrofit;
		private final CompositeDisposable disposable;

		private CouponListInjectorImpl(Activity activity, Boolean autoRefresh, CompositeDisposableHelper retrofit, CompositeDisposable disposable, CouponListView.OnCouponListRefreshedListener listener) {
			this.retrofit = retrofit;
			this.autoRefresh = autoRefresh;
			this.disposable = disposable;
			this.activityProvider = InstanceFactory.create(activity);
			// The key-in view and the list view share the root CouponService through
			// couponListProvider. Both are built on the same supplied activity.
			this.keyinViewProvider = DoubleCheck.provider(new CouponManagerProvider(this.activityProvider,
					CouponComponentImpl.this.couponListProvider));
			// The entry view needs nothing but the activity.
			this.entryViewProvider = DoubleCheck.provider(new ActivityProvider(this.activityProvider));
			this.listenerProvider = InstanceFactory.create(listener);
			// couponListProvider and couponUseCaseProvider are the same provider object, so the
			// list view factory receives one CouponService through two parameters. It also gets
			// the analytics singleton and the caller's refresh listener.
			this.listViewProvider = DoubleCheck.provider(new CouponListViewProvider(this.activityProvider,
					CouponComponentImpl.this.couponListProvider,
					CouponComponentImpl.this.couponServiceProvider,
					CouponComponentImpl.this.couponUseCaseProvider,
					this.listenerProvider));
		}

		/**
		 * Each view is read from its cached provider, and that same instance is handed to its
		 * presenter. So sectionView is the view inside sectionPresenter, and the entry and list
		 * pairs match in the same way. Views are shared across repeated calls on this component,
		 * but a new presenter is built each time.
		 */
		@Override
		public void inject(CouponListFragment fragment) {
			fragment.sectionView = keyinViewProvider.get();
			// The key-in presenter receives the root CouponService and PendingCouponStore, so it
			// works on the same instances as every other screen of this root.
			fragment.sectionPresenter = new KeyinPresenter(couponUseCaseProvider.get(),
					CouponComponentImpl.this.dependency,
					keyinViewProvider.get(),
					retrofit,
					autoRefresh,
					couponPriceProvider.get());

			fragment.entryView = entryViewProvider.get();
			// The entry presenter gets the CompositeDisposableHelper, not the CompositeDisposable.
			fragment.entryPresenter = new CouponExchangeEntryPresenter(
					couponUseCaseProvider.get(),
					entryViewProvider.get(),
					retrofit);

			fragment.couponListView = listViewProvider.get();
			// CouponListPresenter takes the caller's CompositeDisposable and the root Context. It
			// does not receive the CompositeDisposableHelper, which only the key-in and entry
			// presenters get.
			fragment.presenter = new CouponListPresenter(contextProvider.get(),
					couponUseCaseProvider.get(),
					listViewProvider.get(),
					disposable,
					CouponComponentImpl.this.dependency,
					couponPriceProvider.get());

			fragment.couponCodeHelper = couponCodeProvider.get();
		}
	}

	/**
	 * Collects the activity, coupon id, slave id and source string for the detail screen, and all
	 * four are required. The ids are boxed from primitives, so they are non-null once their
	 * setters have run.
	 */
	final class CouponDetailInjectorBuilder implements CouponDetailComponent.Builder2 {
		private Activity activity;
		private Integer couponId;
		private Long slaveId;
		private String from;

		private CouponDetailInjectorBuilder() {
		}

		@Override
		public CouponDetailComponent.Builder2 couponId(int couponId) {
			this.couponId = Preconditions.checkNotNull(couponId);
			return this;
		}

		@Override
		public CouponDetailComponent.Builder2 slaveId(long slaveId) {
			this.slaveId = Preconditions.checkNotNull(slaveId);
			return this;
		}

		@Override
		public CouponDetailComponent.Builder2 activity(Activity activity) {
			this.activity = Preconditions.checkNotNull(activity);
			return this;
		}

        @Override
        public CouponDetailComponent.Builder2 from(String from) {
            this.from = Preconditions.checkNotNull(from);
            return this;
        }
		@Override
		public CouponDetailComponent build() {
			checkBuilderRequirements();
			// One DetailModule is created per build() and handed to both DetailViewFactory and
			// DetailPresenterFactory, so the view and presenter of a detail screen share it. A
			// second build() gets a different one.
			return new CouponDetailInjectorImpl(new DetailModule(), this.activity, this.couponId, this.slaveId, this.from);
		}

		private void checkBuilderRequirements() {
			Preconditions.checkBuilderRequirement(this.activity, Activity.class);
			Preconditions.checkBuilderRequirement(this.couponId, Integer.class);
			Preconditions.checkBuilderRequirement(this.slaveId, Long.class);
            Preconditions.checkBuilderRequirement(this.from,String.class);
		}
	}

	/**
	 * Graph for one detail screen. The view is built from the shared DetailModule, the activity,
	 * the analytics singleton and the source string. The presenter is built from the same module,
	 * that cached view, the root CouponService, both ids and the same source string. Both are
	 * cached per component.
	 */
	final class CouponDetailInjectorImpl implements CouponDetailComponent {

		private Provider<Activity> activityProvider;
		private Provider<String> fromProvider;
		private Provider<CouponDetailView> viewProvider;

		private Provider<Integer> couponIdProvider;
		private Provider<Long> slaveIdProvider;
        private Provider<DetailPresenter> presenterProvider;

        private CouponDetailInjectorImpl(DetailModule detailHost, Activity activity, Integer couponId, Long slaveId, String from) {

			// activityProvider and fromProvider must exist before the view factory receives them,
			// and viewProvider must exist before the presenter factory is built.
			this.activityProvider = InstanceFactory.create(activity);
            this.fromProvider = InstanceFactory.create(from);
			this.viewProvider = DoubleCheck.provider(new DetailViewFactory(detailHost,
					this.activityProvider,
					CouponComponentImpl.this.couponServiceProvider,
                    this.fromProvider));

			// The ids are wrapped only here, because only the presenter factory needs them.
			this.couponIdProvider = InstanceFactory.create(couponId);
			this.slaveIdProvider = InstanceFactory.create(slaveId);
            this.presenterProvider = DoubleCheck.provider(new DetailPresenterFactory(
					detailHost,
					this.viewProvider,
					CouponComponentImpl.this.couponUseCaseProvider,
					this.couponIdProvider,
					this.slaveIdProvider,
                    this.fromProvider));
        }

        /**
         * fragment.view and the view held by the presenter are one object, because both come
         * through the cached viewProvider. Injecting a second fragment with this component gives
         * it the same view and presenter.
         */
        @Override
		public void injectCouponDetailActivity(CouponDetailFragment fragment) {
			fragment.view = this.viewProvider.get();
            fragment.presenter = this.presenterProvider.get();
		}
	}

	/**
	 * Collects the helper, the coupon and slave ids, and the title and subtitle for the product
	 * screen. All five are required before build().
	 */
	final class ProductInjectorBuilder implements ProductComponent.Builder2 {
		private CompositeDisposableHelper retrofit;
		private Integer couponId;
		private Long slaveId;
		private String title;
		private String subtitle;

		private ProductInjectorBuilder() {
		}

		@Override
		public ProductComponent.Builder2 setTitle(String title) {
			this.title = Preconditions.checkNotNull(title);
			return this;
		}

		@Override
		public ProductComponent.Builder2 setSubtitle(String subtitle) {
			this.subtitle = Preconditions.checkNotNull(subtitle);
			return this;
		}

		@Override
		public ProductComponent.Builder2 setSlaveId(long slaveId) {
			this.slaveId = Preconditions.checkNotNull(slaveId);
			return this;
		}

		@Override
		public ProductComponent.Builder2 setCouponId(int couponId) {
			this.couponId = Preconditions.checkNotNull(couponId);
			return this;
		}

		@Override
		public ProductComponent.Builder2 setRetrofit(CompositeDisposableHelper retrofit) {
			this.retrofit = Preconditions.checkNotNull(retrofit);
			return this;
		}

		@Override
		public ProductComponent build() {
			checkBuilderRequirements();
			return new ProductInjectorImpl(this.retrofit, this.couponId, this.slaveId, this.title, this.subtitle);
		}

		private void checkBuilderRequirements() {
			Preconditions.checkBuilderRequirement(this.retrofit, CompositeDisposableHelper.class);
			Preconditions.checkBuilderRequirement(this.couponId, Integer.class);
			Preconditions.checkBuilderRequirement(this.slaveId, Long.class);
			Preconditions.checkBuilderRequirement(this.title, String.class);
			Preconditions.checkBuilderRequirement(this.subtitle, String.class);
		}
	}

	/**
	 * Graph for one product screen. The presenter is built from the root CouponService, the
	 * helper, the title and both ids. The adapter is built from the title and subtitle only, and
	 * the two share one title provider.
	 */
	final class ProductInjectorImpl implements ProductComponent {
		private Provider<CompositeDisposableHelper> retrofitProvider;
		private Provider<Integer> couponIdProvider;
		private Provider<Long> slaveIdProvider;
		private Provider<String> titleProvider;
		private Provider<String> subtitleProvider;
		private Provider<CouponProductPresenter> presenterProvider;
		private Provider<CouponProductAdapter> adapterProvider;

		private ProductInjectorImpl(CompositeDisposableHelper retrofit, Integer couponId, Long slaveId, String title, String subtitle) {
			this.retrofitProvider = InstanceFactory.create(retrofit);
			this.titleProvider = InstanceFactory.create(title);
			this.couponIdProvider = InstanceFactory.create(couponId);
			this.slaveIdProvider = InstanceFactory.create(slaveId);
			this.presenterProvider = DoubleCheck.provider(new ProductPresenterFactory(
					couponUseCaseProvider,
					retrofitProvider,
					titleProvider,
					couponIdProvider,
					slaveIdProvider));
			// The subtitle is needed only by the adapter factory, so it only has to be wrapped
			// before that factory is built.
			this.subtitleProvider = InstanceFactory.create(subtitle);
			this.adapterProvider = DoubleCheck.provider(new ProductViewModelFactory(
					titleProvider,
					subtitleProvider));
		}

		/**
		 * The presenter and adapter are cached per component. couponManager receives the same root
		 * CouponService that the presenter factory was given.
		 */
		@Override
		public void injectProductFragment(CouponProductFragment fragment) {
			fragment.presenter = presenterProvider.get();
			fragment.adapter = adapterProvider.get();
			fragment.couponManager = couponUseCaseProvider.get();
		}
	}

	/**
	 * Collects the activity, helper, finish listener and autoSelect flag for the online-use
	 * screen. All four are required, and autoSelect is non-null once its setter has been called.
	 */
	final class OnlineUseInjectorBuilder implements CouponOnlineUseComponent.Builder2 {
		private Activity activity;
		private CompositeDisposableHelper retrofit;
		private CouponOnlinePresenter.FinishListener listener;
		private Boolean autoSelect;

		private OnlineUseInjectorBuilder() {
		}

		@Override
		public CouponOnlineUseComponent.Builder2 setAutoSelect(boolean autoSelect) {
			// The bound value is always true; the argument is not used.
			this.autoSelect = Preconditions.checkNotNull(true);
			return this;
		}

		@Override
		public CouponOnlineUseComponent.Builder2 setListener(CouponOnlinePresenter.FinishListener listener) {
			this.listener = Preconditions.checkNotNull(listener);
			return this;
		}

		@Override
		public CouponOnlineUseComponent.Builder2 setRetrofit(CompositeDisposableHelper retrofit) {
			this.retrofit = Preconditions.checkNotNull(retrofit);
			return this;
		}

		@Override
		public CouponOnlineUseComponent.Builder2 setActivity(Activity activity) {
			this.activity = Preconditions.checkNotNull(activity);
			return this;
		}

		@Override
		public CouponOnlineUseComponent build() {
			checkBuilderRequirements();
			return new OnlineUseInjectorImpl(this.activity, this.retrofit, this.listener, this.autoSelect);
		}

		private void checkBuilderRequirements() {
			Preconditions.checkBuilderRequirement(this.activity, Activity.class);
			Preconditions.checkBuilderRequirement(this.retrofit, CompositeDisposableHelper.class);
			Preconditions.checkBuilderRequirement(this.listener, CouponOnlinePresenter.FinishListener.class);
			Preconditions.checkBuilderRequirement(this.autoSelect, Boolean.class);
		}
	}

	/**
	 * Graph for one online-use screen. The key-in view and online-use view are cached on the
	 * builder's activity, the cart manager is cached per component, and both presenters are built
	 * inside inject.
	 */
	final class OnlineUseInjectorImpl implements CouponOnlineUseComponent {
		private Provider<KeyinView> keyinViewProvider;
		private Provider<ShoppingCartManager> cartManagerProvider;
		private Provider<CouponOnlineUseView> onlineUseViewProvider;

		/**
		 * The activity is kept as a field as well as wrapped in a provider, because
		 * CouponOnlinePresenter receives it directly.
		 */
		private final Activity activity;
		private final CompositeDisposableHelper retrofit;
		private final CouponOnlinePresenter.FinishListener listener;
		private final Boolean autoSelect;
		private Provider<Activity> activityProvider;

		private OnlineUseInjectorImpl(Activity activity, CompositeDisposableHelper retrofit,
		                              CouponOnlinePresenter.FinishListener listener, Boolean autoSelect) {
			this.retrofit = retrofit;
			this.autoSelect = autoSelect;
			this.activity = activity;
			this.listener = listener;
			this.activityProvider = InstanceFactory.create(activity);
			this.keyinViewProvider = DoubleCheck.provider(new CouponOnlineViewFactory(this.activityProvider,
					CouponComponentImpl.this.couponListProvider));
			this.onlineUseViewProvider = DoubleCheck.provider(new CouponOnlineUseViewFactory(this.activityProvider,
					CouponComponentImpl.this.couponServiceProvider));
			// DoubleCheck caches whatever the factory yields first, so every injection through
			// this component gets the same ShoppingCartManager.
			this.cartManagerProvider = DoubleCheck.provider(CouponOnlineServiceFactory.getInstance());
		}

		@Override
		public void injectOnlineUseActivity(CouponOnlineUseActivity activity) {
			// The key-in view comes from the cache, so this field and the view given to
			// couponPresenter are the same object.
			activity.couponView = keyinViewProvider.get();
			activity.couponPresenter = new KeyinPresenter(
					couponUseCaseProvider.get(),
					CouponComponentImpl.this.dependency,
					keyinViewProvider.get(),
					retrofit,
					autoSelect,
					couponPriceProvider.get());

			activity.onlineUseView = onlineUseViewProvider.get();

			// The online presenter gets both the root's shared Context and the activity given to
			// the builder, not the activity passed to this method. It also gets the cached
			// online-use view, the root CouponService, the cart manager, the helper and the finish
			// listener.
			activity.onlineUsePresenter = new CouponOnlinePresenter(
					contextProvider.get(),
					this.activity,
					onlineUseViewProvider.get(),
					couponUseCaseProvider.get(),
					cartManagerProvider.get(),
					retrofit,
					listener);
		}
	}

	/**
	 * Collects seven values for the offline-use screen, including the coupon code. build() throws
	 * IllegalStateException if any setter was skipped.
	 */
	final class OfflineUseInjectorBuilder implements CouponOfflineUseComponent.Builder2 {
		private Activity activity;
		private Integer couponId;
		private Long slaveId;
		private BrightnessController brightnessController;
		private CompositeDisposableHelper retrofit;
		private String from;
		private String couponCode;

		private OfflineUseInjectorBuilder() {
		}

		@Override
		public CouponOfflineUseComponent.Builder2 setCouponCode(String couponCode) {
			this.couponCode = Preconditions.checkNotNull(couponCode);
			return this;
		}

		@Override
		public CouponOfflineUseComponent.Builder2 setFrom(String from) {
			this.from = Preconditions.checkNotNull(from);
			return this;
		}

		@Override
		public CouponOfflineUseComponent.Builder2 setRetrofitManager(CompositeDisposableHelper retrofit) {
			this.retrofit = Preconditions.checkNotNull(retrofit);
			return this;
		}

		@Override
		public CouponOfflineUseComponent.Builder2 setBrightnessController(BrightnessController brightnessController) {
			this.brightnessController = Preconditions.checkNotNull(brightnessController);
			return this;
		}

		@Override
		public CouponOfflineUseComponent.Builder2 setCouponSlaveId(long slaveId) {
			this.slaveId = Preconditions.checkNotNull(slaveId);
			return this;
		}

		@Override
		public CouponOfflineUseComponent.Builder2 setCouponId(int couponId) {
			this.couponId = Preconditions.checkNotNull(couponId);
			return this;
		}

		@Override
		public CouponOfflineUseComponent.Builder2 setActivity(Activity activity) {
			this.activity = Preconditions.checkNotNull(activity);
			return this;
		}

		@Override
		public CouponOfflineUseComponent build() {
			checkBuilderRequirements();
			return new OfflineUseInjectorImpl(this.activity, this.couponId, this.slaveId,
					this.brightnessController, this.retrofit, this.from, this.couponCode);
		}

		private void checkBuilderRequirements() {
			Preconditions.checkBuilderRequirement(this.activity, Activity.class);
			Preconditions.checkBuilderRequirement(this.couponId, Integer.class);
			Preconditions.checkBuilderRequirement(this.slaveId, Long.class);
			Preconditions.checkBuilderRequirement(this.brightnessController, BrightnessController.class);
			Preconditions.checkBuilderRequirement(this.retrofit, CompositeDisposableHelper.class);
			Preconditions.checkBuilderRequirement(this.from, String.class);
			Preconditions.checkBuilderRequirement(this.couponCode, String.class);
		}
	}

	/**
	 * Graph for one offline-use screen. Only the view is a cached provider, built from the
	 * activity, the BrightnessController and the source string. The coupon id, slave id and helper
	 * are kept as fields for the presenter constructed in inject.
	 */
	final class OfflineUseInjectorImpl implements CouponOfflineUseComponent {
		private Provider<BrightnessController> brightnessProvider;
		private Provider<CouponOfflineUseView> viewProvider;
		private Provider<String> fromProvider;

		private final Integer couponId;
		private final CompositeDisposableHelper retrofit;
		private final Long slaveId;
		private Provider<Activity> activityProvider;

		private OfflineUseInjectorImpl(Activity activity, Integer couponId, Long slaveId, BrightnessController brightnessController, CompositeDisposableHelper retrofit, String from, String couponCode) {
			this.retrofit = retrofit;
			this.couponId = couponId;
			this.slaveId = slaveId;
			this.activityProvider = InstanceFactory.create(activity);
			this.brightnessProvider = InstanceFactory.create(brightnessController);
			this.fromProvider = InstanceFactory.create(from);
			this.viewProvider = DoubleCheck.provider(new CouponOfflineUseViewFactory(this.activityProvider,
					this.brightnessProvider, this.fromProvider));
		}

		@Override
		public void inject(CouponOfflineUseActivity activity) {
			// The presenter is constructed before activity.view is assigned. Both read the same
			// cached view, so swapping these two statements would not change which view object
			// each one holds.
			activity.presenter = new CouponOfflineUsePresenter(viewProvider.get(),
					couponUseCaseProvider.get(), retrofit, couponId, slaveId);
			activity.view = viewProvider.get();
		}
	}

	/**
	 * Collects the fragment, giftMode flag, helper, disposable and coupon type for the my-coupon
	 * screen. All five are required before build().
	 */
	final class MyCouponInjectorBuilder implements MyCouponComponent.Builder2 {
		private Fragment fragment;
		private Boolean giftMode;
		private CompositeDisposableHelper retrofit;
		private CompositeDisposable disposable;
		private String couponType;

		private MyCouponInjectorBuilder() {
		}

		@Override
		public MyCouponComponent.Builder2 setCouponType(String couponType) {
			this.couponType = Preconditions.checkNotNull(couponType);
			return this;
		}

		@Override
		public MyCouponComponent.Builder2 setDisposable(CompositeDisposable disposable) {
			this.disposable = Preconditions.checkNotNull(disposable);
			return this;
		}

		@Override
		public MyCouponComponent.Builder2 setRetrofitClient(CompositeDisposableHelper retrofit) {
			this.retrofit = Preconditions.checkNotNull(retrofit);
			return this;
		}

		@Override
		public MyCouponComponent.Builder2 setGiftMode(boolean giftMode) {
			// The bound value is always false; the argument is not used.
			this.giftMode = Preconditions.checkNotNull(false);
			return this;
		}

		@Override
		public MyCouponComponent.Builder2 setFragment(Fragment fragment) {
			this.fragment = Preconditions.checkNotNull(fragment);
			return this;
		}

		@Override
		public MyCouponComponent build() {
			checkBuilderRequirements();
			return new MyCouponInjectorImpl(this.fragment, this.giftMode,
					this.retrofit, this.disposable, this.couponType);
		}

		private void checkBuilderRequirements() {
			Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
			Preconditions.checkBuilderRequirement(this.giftMode, Boolean.class);
			Preconditions.checkBuilderRequirement(this.retrofit, CompositeDisposableHelper.class);
			Preconditions.checkBuilderRequirement(this.disposable, CompositeDisposable.class);
			Preconditions.checkBuilderRequirement(this.couponType, String.class);
		}
	}

	/**
	 * Graph for one my-coupon screen. Two views are cached on the supplied Fragment, and both
	 * presenters are built inside inject.
	 */
	final class MyCouponInjectorImpl implements MyCouponComponent {
		private Provider<KeyinView> eCouponViewProvider;
		private Provider<MyCouponView> couponViewProvider;

		private final Boolean giftMode;
		private final CompositeDisposableHelper retrofit;
		private final CompositeDisposable disposable;
		private final String couponType;
		private Provider<Fragment> fragmentProvider;

		private MyCouponInjectorImpl(Fragment fragment, Boolean giftMode, CompositeDisposableHelper retrofit, CompositeDisposable disposable, String couponType) {
			this.retrofit = retrofit;
			this.giftMode = giftMode;
			this.disposable = disposable;
			this.couponType = couponType;
			this.fragmentProvider = InstanceFactory.create(fragment);
			// Both views are built on the supplied Fragment rather than an Activity. The key-in
			// view shares the root CouponService with the other screens.
			this.eCouponViewProvider = DoubleCheck.provider(new ECouponViewProvider(this.fragmentProvider,
					CouponComponentImpl.this.couponListProvider));
			this.couponViewProvider = DoubleCheck.provider(new MyCouponViewProvider(
					this.fragmentProvider,
					CouponComponentImpl.this.couponServiceProvider));
		}

		@Override
		public void inject(MyCouponFragment fragment) {
			// Both views come from cached providers, so eCouponView is the view inside
			// eCouponPresenter, and couponView is the view inside presenter.
			fragment.eCouponView = eCouponViewProvider.get();
			// The key-in presenter receives the builder's giftMode value, the root CouponService,
			// the DebugSettings and the PendingCouponStore.
			fragment.eCouponPresenter = new KeyinPresenter(
					couponUseCaseProvider.get(),
					CouponComponentImpl.this.dependency,
					eCouponViewProvider.get(),
					retrofit,
					giftMode,
					couponPriceProvider.get());

			// MyCouponPresenter gets the caller's CompositeDisposable and coupon type. It receives
			// no CompositeDisposableHelper; only the key-in presenter above gets that.
			fragment.presenter = new MyCouponPresenter(
					couponUseCaseProvider.get(),
					couponViewProvider.get(),
					disposable, couponType);

			fragment.couponView = couponViewProvider.get();
		}
	}
}
