/*
 * Shows a shop's physical stores in a pull-to-refresh list and picks which server list to fetch
 * from the storeId/storeType pair: the nearby list by default, or an area, city or overseas list
 * after a pick in the store tree dialog. The pick arrives as an EventBus NewStoreTreeEvent and is
 * kept in the saved state. Each load empties the adapter, refetches the city/area tree behind the
 * header and then fetches one list. Alongside this, location permission and provider state are
 * checked. A missing permission leads to a rationale snackbar or the app settings screen, and
 * disabled location leads to a GPS snackbar and a settings dialog. Both settings screens come back
 * through onActivityResult to check again.
 */
package com.torlanix.o2oshop.location;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.torlanix.R;
import com.torlanix.analytics.ScreenTracker;
import com.torlanix.base.activity.LocationProvider;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.MapAvailability;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.ElevationLevel;
import com.torlanix.base.utils.display.IconUtilsKt;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.base.views.custom.LoadMoreScrollListener;
import com.torlanix.base.views.fragment.PullToRefreshFragment;
import com.torlanix.data.model.newo2o.CityAreaListRoot;
import com.torlanix.data.model.newo2o.LocationListByCityRoot;
import com.torlanix.data.model.newo2o.LocationListDataList;
import com.torlanix.data.model.newo2o.LocationListRoot;
import com.torlanix.event.NewStoreTreeEvent;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.navigation.ActivityNavigator;
import com.torlanix.o2oshop.detail.StoreDetailFragment;
import com.torlanix.o2oshop.detail.StoreMapInfo;
import com.torlanix.o2oshop.location.tree.StoreTreeHelper;
import com.torlanix.o2oshop.location.tree.StoreTreeState;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shopapp.HeaderVisibilityEvent;
import com.torlanix.shopapp.LocationPermissionHelper;
import com.torlanix.shopapp.SnackbarStatusSource;
import com.torlanix.shopapp.SnackbarStyleKt;
import com.torlanix.views.TorlanixEmptyView;
import com.permissions.rx.ActivityContextWrapper;
import com.permissions.rx.PermissionResult;

import de.greenrobot.event.EventBus;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;
import java.util.Collections;

public class StoreListFragment extends PullToRefreshFragment implements
    LoadMoreScrollListener.LoadMoreListener, SnackbarStatusSource {

  /**
   * Key passed to ShopSnackbarTracker. showGpsAlert and showRationale return early when the
   * tracker reports that their alert was already shown under this name.
   */
  final String className = getClass().getSimpleName();
  /**
   * Together with storeId, chooses the list in loadData: 0/0 is nearby, 1 is city, 2 is area, and
   * 3 with storeId 0 is overseas. It is set from NewStoreTreeEvent and restored in onCreate.
   */
  int storeType = 0;
  /**
   * Passed as the id to the area and city API calls and to StoreTreeHelper. It must be 0 for the
   * nearby and overseas lists.
   */
  int storeId = 0;
  /**
   * Attached activity, set in onAttach. Used for dialogs, the location system service, strings and
   * the adapter.
   */
  Context context;
  /**
   * Last tree returned by loadCityAreaList. The header click handler reads it when tapped.
   */
  CityAreaListRoot cityAreaList;
  /**
   * Starts true for a standalone fragment (see onCreateView); otherwise it follows
   * setUserVisibleHint. While false inside a parent, snackbars and permission requests are held
   * back.
   */
  private boolean userVisible = false;
  // Set when the user confirms the GPS snackbar; the next location update then reloads the nearby list.
  private boolean locationPending = false;
  private TextView headerTitle;
  private RelativeLayout headerLayout;
  private RecyclerView recyclerView;
  private TorlanixEmptyView emptyView;
  private LocationListAdapter adapter;
  private LoadMoreScrollListener scrollListener;
  private LocationProvider locationProvider;
  private Snackbar snackbar;
  private LocationPermissionHelper permissionHelper;
  private ReplaySubject<HeaderVisibilityEvent> statusSubject;
  /**
   * Used for the GPS snackbar. It records the GPS alert as shown under className when it appears,
   * then reports visibility through SnackbarStateCallback.
   */
  private Snackbar.Callback enableCallback = new SnackbarStateCallback() {
    @Override
    public void onShown(Snackbar snackbar) {
      ShopSnackbarTracker.getInstance().setGpsAlertShown(className);
      super.onShown(snackbar);
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
      super.onDismissed(snackbar, event);
    }
  };
  /**
   * Used for the permission rationale snackbar. It records the permission alert as shown, then
   * reports visibility like the GPS one.
   */
  private Snackbar.Callback disableCallback = new SnackbarStateCallback() {
    @Override
    public void onShown(Snackbar snackbar) {
      ShopSnackbarTracker.getInstance().setPermissionAlertShown(className);
      super.onShown(snackbar);
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
      super.onDismissed(snackbar, event);
    }
  };
  /**
   * Registered through startLocating in checkLocationPermission.
   */
  private LocationProvider.LocationCallback locationListener = new LocationProvider.LocationCallback() {
    @Override
    public void onLocationReady() {
    }

    @Override
    public void onLocationUpdated(Location location) {
      // Reloads only for the default nearby list, and only after the user confirmed the GPS
      // snackbar. locationPending is cleared so later fixes do not reload again.
      if (storeId == 0 && storeType == 0 && locationPending) {
        loadData(false);
        locationPending = false;
      }
      // Updates stop after any fix, so each startUpdates in onResume yields at most one handled
      // update.
      locationProvider.stopUpdates();
    }

    @Override
    public void onLocationFailed() {
    }
  };

  @Override
  public final void setSnackbarStatusSubject(ReplaySubject<HeaderVisibilityEvent> statusSubject) {
    this.statusSubject = statusSubject;
  }

  /**
   * The shop id goes into the arguments under the same key onCreate reads back.
   */
  public static final StoreListFragment newInstance(int shopId){
    StoreListFragment storeListFragment = new StoreListFragment();

    Bundle bundle = new Bundle();
    bundle.putInt("com.torlanix.o2oshop.shoplist.ShopId", shopId);
    storeListFragment.setArguments(bundle);

    return storeListFragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.context = activity;
  }

  private int shopId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);

    // Restores the tree pick before the first load, so a recreated fragment fetches the same list
    // instead of nearby stores.
    if (savedInstanceState != null) {
      storeType = savedInstanceState.getInt("storetype");
      storeId = savedInstanceState.getInt("storeid");
    }

    Bundle bundle = getArguments();
    // Falls back to the configured shop id when the argument key is absent.
    shopId = bundle.getInt("com.torlanix.o2oshop.shoplist.ShopId", AppConfig.INSTANCE.getShopId());

    locationProvider = LocationProvider.getInstance();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.o2o_newlocation_recycleview_layout, null, false);

    permissionHelper = new LocationPermissionHelper(new ActivityContextWrapper(getActivity()));

    headerLayout = (RelativeLayout) view.findViewById(R.id.o2o_newstore_list_header);
    headerLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        headerLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
      }
    });
    emptyView = (TorlanixEmptyView) view.findViewById(R.id.o2o_empty_view);

    headerTitle = (TextView) view.findViewById(R.id.o2o_newstore_left_title);
    recyclerView = (RecyclerView) view.findViewById(R.id.location_recyclerview);
    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(linearLayoutManager);
    // Calls onLoadMore while scrolling; resetList resets it on every full reload.
    scrollListener = new LoadMoreScrollListener(this);
    recyclerView.addOnScrollListener(scrollListener);

    swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.o2o_p2r_layout);
    setupSwipeRefresh();

    // Without a parent the fragment is its own screen: the header gets elevation and it counts as
    // visible from the start.
    if (getParentFragment() == null) {
      ElevationLevel.setViewElevation(headerLayout, ElevationLevel.LevelOne);
      userVisible = true;
    }

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Built here, after attach and view creation, because it needs context and the RecyclerView. A
    // tap parcels the store under "o2oStore" and opens StoreDetailFragment.
    adapter = new LocationListAdapter(context, new LocationListAdapter.LocationClickListener() {
      @Override
      public void onLocationClick(LocationListDataList store) {
        FragmentActivity activity = getActivity();
        Bundle bundle = new Bundle();
        bundle.putParcelable("o2oStore", store);
        ActivityNavigator navigator = ActivityNavigator.of(StoreDetailFragment.class);
        navigator.arguments = bundle;
        navigator.start(activity);
      }
    });
    recyclerView.setAdapter(adapter);
    // Loads only when the adapter holds no rows.
    if (adapter != null && adapter.getItemCount() == 0) {
      loadData(false);
    }

    // Runs after the adapter exists, because a later location update may call loadData, which
    // clears the adapter.
    checkLocationPermission();

    if (getParentFragment() == null && getArguments() != null) {
      setActionBarTitle(R.string.actionbar_title_physicalstore_info);
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // The map menu item is added only when standalone, so onOptionsItemSelected only sees it then.
    if (getParentFragment() == null) {
      inflater.inflate(R.menu.new_o2o_map_menu, menu);

      MenuItem storefinder = menu.findItem(R.id.new_o2o_menu_item);
      storefinder.setIcon(IconUtilsKt.createIconDrawableFromTextView(
          getContext(), null,
          R.string.icon_location, null, null,
          CmsColorHelper.getInstance().getSubThemeColor(StyleColors.getNaviIconColor(), R.color.default_sub_theme_color)
      ));
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.new_o2o_menu_item) {
      // Does nothing while the list is empty. With location off, the settings dialog's cancel
      // button still opens the map through openShopListPage; with location on, the map opens
      // directly when MapAvailability allows it.
      if (adapter != null && adapter.getItemCount() != 0) {
        if (!isLocationEnabled()) {
          showGpsServiceDialog(this::openShopListPage);
        } else {
          if (MapAvailability.isAvailable(context)) {
            AppSettingsOpener.openStoreMap(getActivity(), adapter.locations, StoreMapInfo.ShopType.SHOP_TYPE_LIST.value);
          }
        }
      }
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // When nested, this hint drives visibility. A pending snackbar is shown or dismissed with it,
    // and on becoming visible with no snackbar, missing permission or disabled location is checked
    // again.
    userVisible = isVisibleToUser;
    if (snackbar != null) {
      if (isVisibleToUser) {
        snackbar.show();
      } else {
        snackbar.dismiss();
      }
    } else if (isVisibleToUser && (!hasLocationPermission() || !isLocationEnabled())) {
      checkLocationPermission();
    }
  }

  @Override
  public final ElevationLevel getElevationLevel() {
    if (getParentFragment() == null) {
      return ElevationLevel.LevelZero;
    } else {
      return ElevationLevel.DontChange;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (getParentFragment() == null) {
      String screenName = getString(R.string.ga_screen_name_o2o_location_list);
      AnalyticsTracker.logScreenName(screenName);
    }
    // Registered from onStart to onStop, so tree picks and the permission-granted string are only
    // handled while started.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (getParentFragment() == null) {
      ScreenTracker.logScreenView(getString(R.string.fa_store_list), null, null);
    }
    // Location updates run only between onResume and onPause.
    locationProvider.startUpdates();
  }

  @Override
  public void onPause() {
    super.onPause();
    locationProvider.stopUpdates();
  }

  /**
   * Example: storeId 5 with storeType 2 calls loadStoresByStoreId(0, 100, ...); 0/0 calls
   * loadNearbyStores; storeType 3 with storeId 0 loads overseas. Any other pair clears the list
   * and loads no stores.
   */
  private void loadData(boolean isSwipeRefresh) {
    resetList();

    // The tree is refetched on every load, even for swipe refreshes.
    loadCityAreaList();

    if (storeId == 0 && storeType == 0) {
      loadNearbyStores(isSwipeRefresh);
    } else {
      if (storeType == 2) {
        loadStoresByStoreId(0, 100, isSwipeRefresh);
      } else if (storeType == 1) {
        loadStoresByStoreType(0, 100, isSwipeRefresh);
      } else if (storeId == 0 && storeType == 3) {
        loadOverseaStores(0, 100, isSwipeRefresh);
      }
    }
  }

  private void loadCityAreaList() {
    addDisposable(TorlaNixApiClient.getCityAreaList(shopId)
        .subscribeWith(new ApiSubscriber<CityAreaListRoot>() {
          @Override
          public void onNext(CityAreaListRoot cityAreaListRoot) {
            cityAreaList = cityAreaListRoot;
            // The header becomes clickable only once the tree arrives. storeId and storeType are
            // read at tap time, so the dialog gets the current pick.
            headerLayout.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                StoreTreeHelper storeTreeHelper = new StoreTreeHelper(context, cityAreaList, StoreListFragment.this.storeId, StoreListFragment.this.storeType);
                storeTreeHelper.showStoreTree();
              }
            });
          }
        }));
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Keys match the ones read back in onCreate.
    if (outState != null) {
      outState.putInt("storetype", storeType);
      outState.putInt("storeid", storeId);
    }
  }

  /**
   * 顯示GPS未開啟徵詢提示框
   */
  private void showGpsAlert() {
    // Returns before building anything, so snackbar stays as it was.
    if (ShopSnackbarTracker.getInstance().hasShownGpsAlert(className)) {
      return;
    }

    // Indefinite, so it stays until the action or a dismiss. It is anchored to the parent's
    // CoordinatorLayout when there is one (see getSnackbarAnchor).
    snackbar = Snackbar.make(
        getSnackbarAnchor(),
        context.getString(R.string.gps_service_alert_message2, getString(R.string.app_name)),
        Snackbar.LENGTH_INDEFINITE)
        .setAction(getString(R.string.ok), v -> onSnackbarActionClicked(v))
        .addCallback(enableCallback);

    SnackbarStyleKt.setSnackbarNYStyle(snackbar);

    // A hidden nested fragment keeps the built snackbar; setUserVisibleHint shows it when the page
    // becomes visible.
    if (userVisible) {
      snackbar.show();
    }
  }

  /**
   * 點擊確定後需等待使用者開啟定位，之後由 locationListener 重新載入列表
   */
  private void onSnackbarActionClicked(View v) {
    // Clearing snackbar stops setUserVisibleHint from showing it again. locationPending lets the
    // next location update reload the nearby list.
    snackbar = null;
    locationPending = true;
    // The dialog opened here has no cancel action. When location is already on, the permission
    // path runs again instead.
    if (!isLocationEnabled()) {
      showGpsServiceDialog(null);
    } else {
      checkLocationPermission();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 999 comes back from app settings (onDenied) and 555 from location settings
    // (openLocationSettings). Both check again whatever the result code.
    switch (requestCode) {
      case 999:
      case 555:
        checkLocationPermission();
        break;
      default:
        break;
    }
  }

  /**
   * Permission granted starts locating and may raise the GPS alert; permission missing goes
   * through LocationPermissionHelper.
   */
  private void checkLocationPermission() {
    if (hasLocationPermission()) {
      // Locating starts whenever permission is held, even while both providers are off.
      locationProvider.startLocating(locationListener);

      if (!isLocationEnabled()) {
        // A hidden nested page defers this; setUserVisibleHint calls checkLocationPermission again
        // when it becomes visible.
        if (getParentFragment() != null && !userVisible) {
          return;
        }
        showGpsAlert();
      }
    } else {
      if (getParentFragment() != null && !userVisible) {
        return;
      }
      permissionHelper
          .requestPermissions(getActivity(), new LocationPermissionHelper.PermissionCallback() {
            @Override
            public void showRationale(View.OnClickListener listener) {
              // Once the tracker reports the permission alert as shown for this class, no
              // rationale snackbar appears.
              if (ShopSnackbarTracker.getInstance().hasShownPermissionAlert(className)) {
                return;
              }
              snackbar = Snackbar.make(
                      getSnackbarAnchor(),
                      R.string.location_permission_snackbar_allow_position_info,
                      Snackbar.LENGTH_INDEFINITE
                  )
                  .setAction(getString(R.string.ok), view -> confirmRationale(listener, view))
                  .addCallback(disableCallback);
              SnackbarStyleKt.setSnackbarNYStyle(snackbar);
              snackbar.show();
            }

            private void confirmRationale(View.OnClickListener listener, View v) {
              snackbar = null;
              // snackbar is cleared first so setUserVisibleHint will not show it again, then the
              // click goes on to the helper's listener.
              listener.onClick(v);
            }

            @Override
            public void onDenied() {
              // Request code 999 brings the user back through onActivityResult, which checks
              // again.
              AppSettingsOpener.openAppSettings(getActivity(), 999);
            }

            @Override
            public void onGranted() {

            }

            @Override
            public void onPermissionResult(PermissionResult result) {
              // Only the fine-location result posts the string. onEventMainThread(String) turns it
              // into another checkLocationPermission while the fragment is started.
              if (result.name.equals(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                EventBus.getDefault().post("onLocationPermissionGranted");
              }
            }
          }, LocationPermissionHelper.getRequiredPermissions());
    }
  }

  private View getSnackbarAnchor() {
    // Falls back to this fragment's own view when the parent's view is not a CoordinatorLayout.
    if (getParentFragment() != null && getParentFragment().getView() instanceof CoordinatorLayout) {
      return getParentFragment().getView();
    }
    return getView();
  }

  @Override
  public void onStop() {
    super.onStop();

    EventBus.getDefault().unregister(this);
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Location resources and the shared StoreTreeState go with the view; a visible snackbar is
    // dismissed so it does not outlive it.
    locationProvider.release();
    StoreTreeState.reset();
    StoreTreeState.instance = null;
    if (snackbar != null) snackbar.dismiss();
  }

  private LocationManager getLocationManager() {
    return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  private boolean hasLocationPermission() {
    return permissionHelper
        .hasPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
  }

  private boolean isLocationEnabled() {
    // Either the GPS or the network provider counts as enabled.
    return getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER) ||
        getLocationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER);
  }

  /**
   * Negative button handler from onOptionsItemSelected. It ignores dialog and which, and opens the
   * map with the current adapter rows.
   */
  private void openShopListPage(DialogInterface dialog, int which) {
    if (MapAvailability.isAvailable(context)) {
      AppSettingsOpener.openStoreMap(getActivity(), adapter.locations, StoreMapInfo.ShopType.SHOP_TYPE_LIST.value);
    }
  }


  /**
   * Not cancelable, so only the two buttons close it. A null cancel listener still dismisses the
   * dialog on the negative button.
   */
  private void showGpsServiceDialog(DialogInterface.OnClickListener cancelOnClickListener) {
    new AlertDialog.Builder(context)
        .setTitle(R.string.gps_service_alert_title)
        .setMessage(context.getString(R.string.gps_service_alert_message, getString(R.string.app_name)))
        .setPositiveButton(context.getString(R.string.enable_rightnow), (dialog, which) -> openLocationSettings(dialog, which))
        .setNegativeButton(context.getString(R.string.cancel), cancelOnClickListener)
        .setCancelable(false)
        .show();
  }

  private void openLocationSettings(DialogInterface dialog, int which) {
    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    // Request code 555 is matched in onActivityResult.
    startActivityForResult(intent, 555);
  }

  public void onEventMainThread(NewStoreTreeEvent event) {
    // Only events that carry a store id are handled. The id and type are both read, the tree
    // dialog is closed, and then the whole list is reloaded.
    if (event.getMap().containsKey("com.torlanix.storetree.store_id")) {
      storeId = (Integer) event.getMap().get("com.torlanix.storetree.store_id");
      storeType = (Integer) event.getMap().get("com.torlanix.storetree.store_type");

      StoreTreeHelper.dismissDialog();
      loadData(false);
    }
  }

  public void onEventMainThread(String event) {
    // Posted by onPermissionResult after a fine-location result.
    if (event.equals("onLocationPermissionGranted")) {
      checkLocationPermission();
    }
  }

  /**
   * Area list. The header shows the first row's city name followed by its area name. A non-null
   * empty list hides the empty view and adds no rows.
   */
  private void loadStoresByStoreId(final int offset, final int count, final boolean isSwipeRefresh) {
    addDisposable(TorlaNixApiClient.getLocationListByArea(shopId, storeId, offset, 100).subscribeWith(new ApiSubscriber<LocationListByCityRoot>() {
      @Override
      public void onNext(LocationListByCityRoot locationListByCityRoot) {
        // Only a swipe started the refresh spinner, so only a swipe load stops it.
        if (isSwipeRefresh) {
          stopRefreshing();
        }

        ArrayList<LocationListDataList> listDataLists = locationListByCityRoot.getDatum().getLists();
        if (listDataLists != null) {
          emptyView.setVisibility(View.GONE);
          if (listDataLists.size() > 0) {
            headerTitle.setText(listDataLists.get(0).getCityName() + listDataLists.get(0).getAreaName());
            adapter.addLocations(listDataLists, false);
          }
        }
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        if (isSwipeRefresh) {
          stopRefreshing();
        }
      }
    }));
  }

  /**
   * City list. The header shows only the first row's city name; otherwise it works like
   * loadStoresByStoreId.
   */
  private void loadStoresByStoreType(final int offset, final int count, final boolean isSwipeRefresh) {
    addDisposable(TorlaNixApiClient.getLocationListByCity(shopId, storeId, offset, 100).subscribeWith(new ApiSubscriber<LocationListByCityRoot>() {
      @Override
      public void onNext(LocationListByCityRoot locationListByCityRoot) {
        if (isSwipeRefresh) {
          stopRefreshing();
        }

        ArrayList<LocationListDataList> listDataLists = locationListByCityRoot.getDatum().getLists();
        if (listDataLists != null) {
          emptyView.setVisibility(View.GONE);
          if (listDataLists.size() > 0) {
            headerTitle.setText(listDataLists.get(0).getCityName());
            adapter.addLocations(listDataLists, false);
          }
        }
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        if (isSwipeRefresh) {
          stopRefreshing();
        }
      }
    }));
  }

  /**
   * 請求登入分店的 附近分店列表，有location 座標位置
   */
  private void loadNearbyStores(final boolean isSwipeRefresh) {
    // Without a fix, both values stay null and the request is sent without coordinates.
    Double latitude = null, longitude = null;
    if (locationProvider.hasLocation()) {
      latitude = locationProvider.getLocation().getLatitude();
      longitude = locationProvider.getLocation().getLongitude();
    }

    addDisposable(TorlaNixApiClient.getLocationList(shopId, latitude, longitude)
        .subscribeWith(new ApiSubscriber<LocationListRoot>() {
          @Override
          public void onNext(LocationListRoot locationListRoot) {
            if (isSwipeRefresh) {
              stopRefreshing();
            }

            Location location = locationProvider.getLocation();
            double myLatitude = location.getLatitude();
            double myLongitude = location.getLongitude();
            DistanceComparator DistComparator = new DistanceComparator();
            // The comparator orders rows by distance from the provider's current location.
            DistComparator.setCurrentPosition(myLatitude, myLongitude);

            adapter.currentLocation = location;
            ArrayList<LocationListDataList> listDataLists = locationListRoot.getDatum().getLists();
            ArrayList<LocationListDataList> adapterDataLists = new ArrayList<LocationListDataList>();

            headerTitle.setText(getString(R.string.o2o_newlocation_header_left));

            if (listDataLists != null && listDataLists.size() > 0) {
              emptyView.setVisibility(View.GONE);
              // Sorted locally only when the server reports the list as unsorted.
              if (!locationListRoot.getDatum().isStoreSort()) {
                Collections.sort(listDataLists, DistComparator);
              }
              for (LocationListDataList location2 : listDataLists) {
                // Store rows are type 0. A type 1 footer row is added when the server count is
                // above 100; for example, a count of 150 gives the returned rows plus one footer.
                location2.setType(0);
                adapterDataLists.add(location2);
              }

              if (locationListRoot.getDatum().getLocationCount() > 100) {
                LocationListDataList footerItem = new LocationListDataList();
                footerItem.setType(1);
                adapterDataLists.add(footerItem);
              }

              // The second addLocations flag is true only when a provider is on and a fix is
              // present.
              if (isLocationEnabled() && locationProvider.hasLocation()) {
                adapter.addLocations(adapterDataLists, true);
              } else {
                adapter.addLocations(adapterDataLists, false);
              }
            } else {
              // Empty result: the empty view is centred when standalone and top-aligned with a 100
              // margin when nested.
              if (getParentFragment() == null) {
                emptyView.centerContent();
              } else {
                emptyView.setMarginTopWithGravityTop(100);
              }

              emptyView.setEmptyImage(R.drawable.bg_null_shop_information);
              emptyView.setVisibility(View.VISIBLE);
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            if (isSwipeRefresh) {
              stopRefreshing();
            }
          }
        }));
  }

  /**
   * Always requests offset 0 and 100 rows. onLoadMore never calls this, so the overseas list does
   * not page.
   */
  private void loadOverseaStores(final int offset, final int count, final boolean isSwipeRefresh) {
    addDisposable(TorlaNixApiClient.getOverseaLocationList(shopId, 0, 100).subscribeWith(new ApiSubscriber<LocationListByCityRoot>() {
      @Override
      public void onNext(LocationListByCityRoot locationListByCityRoot) {
        if (isSwipeRefresh) {
          stopRefreshing();
        }

        ArrayList<LocationListDataList> listDataLists = locationListByCityRoot.getDatum().getLists();
        if (listDataLists != null) {
          emptyView.setVisibility(View.GONE);
          if (listDataLists.size() > 0) {
            headerTitle.setText(getString(R.string.o2o_newlocation_footer_oversea));
            adapter.addLocations(listDataLists, false);
          }
        }
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        if (isSwipeRefresh) {
          stopRefreshing();
        }
      }
    }));
  }

  @Override
  public void onRefresh() {
    // The same full reload as a tree pick, with the spinner stopped when the response or error
    // arrives.
    loadData(true);
  }

  private void resetList() {
    // Clearing the adapter and resetting the scroll listener together makes load-more start over
    // from the first page.
    adapter.clear();
    scrollListener.reset();
  }

  @Override
  public final void onLoadMore() {
    // Only the area and city lists page, using the row count as the offset; for example, 100 rows
    // request from offset 100. The nearby list does not page.
    if (storeType == 2) {
      loadStoresByStoreId(adapter.getItemCount(), 100, false);
    } else if (storeType == 1) {
      loadStoresByStoreType(adapter.getItemCount(), 100, false);
    }
  }

  /**
   * Reports snackbar visibility as HeaderVisibilityEvent true/false to the subject given through
   * setSnackbarStatusSubject. Nothing is sent when no subject was set.
   */
  class SnackbarStateCallback extends Snackbar.Callback {
    @Override
    public void onShown(Snackbar snackbar) {
      if (statusSubject != null) {
        statusSubject.onNext(new HeaderVisibilityEvent(snackbar, true));
      }
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
      if (statusSubject != null) {
        statusSubject.onNext(new HeaderVisibilityEvent(snackbar, false));
      }
    }
  }
}
