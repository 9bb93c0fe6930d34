/*
 * Fetches the shop's location list from the API and shows it in a list. When a location fix is
 * available, the list is sorted by distance under section headers. onActivityCreated starts the
 * fetch and the location request side by side. showLocationList fills locationList, and a later
 * location update re-sorts it through sortLocationsByDistance. Search builds filtered copies of
 * locationList for the adapter, and the list can be reloaded with pull-to-refresh. A tap either
 * opens ProductFragment with the location, or, after a confirm dialog, posts insertReferee, saves
 * the result to NotifyPreferences and finishes the activity, while snackbars ask for location
 * permission and providers.
 */
package com.torlanix.referee.specify;

import com.torlanix.R;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.permissions.rx.ActivityContextWrapper;
import com.permissions.rx.PermissionResult;
import com.google.android.material.snackbar.Snackbar;
import com.torlanix.AppInitializer;
import com.torlanix.AppPreferences;
import com.torlanix.navigation.ActivityNavigator;
import com.torlanix.base.activity.LocationProvider;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.IconUtilsKt;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.base.views.fragment.BaseListFragment;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.referee.RefereeInsert;
import com.torlanix.data.model.referee.RefereeLocationList;
import com.torlanix.data.model.referee.RefereeLocationListInfo;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.o2oshop.location.ShopSnackbarTracker;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.settings.NotifyPreferences;
import com.torlanix.shopapp.LocationPermissionHelper;
import com.torlanix.shopapp.SnackbarStyleKt;
import com.torlanix.text.TextEllipsizer;
import com.torlanix.text.TextFormatter;
import com.torlanix.text.TextHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

public class RefereeSpecifyFragment extends BaseListFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener
{
	/**
	 * Key passed to ShopSnackbarTracker when checking and marking whether the GPS or permission
	 * snackbar has been shown for this screen.
	 */
	final String tag = getClass().getSimpleName();

	private LocationProvider locationHelper;
	private LocationPermissionHelper permissionHelper;

	/**
	 * Position of the row last tapped in the confirm-dialog path; the dialog's negative button
	 * hands it to the adapter.
	 */
	private int selectedPosition;
	/**
	 * Made visible when a search matches no location and hidden again when matches or the full
	 * list are shown.
	 */
	private TextView hideText;
	private MenuItem searchMenuItem;
	private ProgressBar progressBar;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * The GPS or permission snackbar last shown; it is set to null when its action button is
	 * taken.
	 */
	private Snackbar snackbar;
	/**
	 * Latest query from onQueryTextChange, kept so showLocationList can re-apply the filter after
	 * a reload.
	 */
	private String searchText = "";
	/**
	 * Stays null until onCreateOptionsMenu runs, which is why showLocationList checks it before
	 * re-filtering.
	 */
	private SearchView.OnQueryTextListener queryTextListener;

	/**
	 * Full list from the last successful fetch; search, sorting and display each copy it and add
	 * header rows to the copy, so it holds no headers.
	 */
	private ArrayList<RefereeLocationListInfo> locationList = new ArrayList<RefereeLocationListInfo>();
	private RefereeLocationAdapter locationAdapter;

	NotifyPreferences refereePreference;
	RefereeInsert refereeInsert;
	/**
	 * Read from the fragment arguments; in onItemClick it selects between opening ProductFragment
	 * and the referee confirm dialog.
	 */
	private boolean showWorker = false;

	/**
	 * Set when the GPS snackbar action is taken so that the next fix re-sorts even if the list is
	 * still empty; cleared after that sort.
	 */
	private boolean waitingForGps = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		// getArguments() must not be null here; a missing key reads as false.
		this.showWorker = arguments.getBoolean("com.torlanix.isshow.worker");
		// Shared location helper; updates are started in onResume, stopped in onPause and after
		// the first fix, and it is released in onDestroyView.
		this.locationHelper = LocationProvider.getInstance();
		// The search in the bar.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.referee_specify, container, false);

		// Created here because it needs the activity; requestLocation and hasLocationPermission
		// depend on it, so they must not run before onCreateView.
		this.permissionHelper = new LocationPermissionHelper(new ActivityContextWrapper(this.getActivity()));

		this.refereePreference = new NotifyPreferences(this.getContext());

		this.progressBar = rootView.findViewById(R.id.progressbar);
		hideText = rootView.findViewById(R.id.hide_Text);
		this.swipeRefreshLayout = rootView.findViewById(R.id.ptr_layout);
		this.setActionBarTitle(R.string.actionbar_title_specify_referee);
		this.swipeRefreshLayout.setOnRefreshListener(this);
		// Pull-to-refresh spinner color, derived from the common pull-refresh color resource
		// through CmsColorHelper.
		this.swipeRefreshLayout.setColorSchemeColors(CmsColorHelper.getInstance().getBlack20Color(getContext().getResources().getColor(R.color.bg_common_pullrefresh)));

		return rootView;

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The adapter must exist before loadLocations, because showLocationList and the search
		// listener write into it.
		this.locationAdapter = new RefereeLocationAdapter(this.getActivity());
		this.setListAdapter(this.locationAdapter);
		this.getListView().setOnItemClickListener(this);

		// Loading does not wait for a location fix. The first pass may be unsorted, and it is
		// re-sorted when a location update arrives.
		this.loadLocations();

		this.requestLocation();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		this.getActivity().getMenuInflater().inflate(R.menu.referee_menu, menu);
		this.searchMenuItem = menu.findItem(R.id.referee_search);
		StateListDrawable searchIcon = IconUtilsKt.createIconDrawableFromTextView(
				this.getContext(), null,
				R.string.icon_common_search, null, null,
				CmsColorHelper.getInstance().getSubThemeColor(StyleColors.getNaviIconColor(), R.color.default_sub_theme_color));
		this.searchMenuItem.setIcon(searchIcon);
		SearchView searchView = (SearchView) this.searchMenuItem.getActionView();
		// The listener is stored in a field as well as set on the view, so showLocationList can
		// re-run the current filter after new data arrives.
		searchView.setOnQueryTextListener(this.queryTextListener = new SearchView.OnQueryTextListener()
		{
			@Override
			public boolean onQueryTextSubmit(String S)
			{
				String search = S;
				ArrayList<RefereeLocationListInfo> searchList = new ArrayList<RefereeLocationListInfo>();
				// Both query and names are trimmed and lowercased, so matching is a
				// case-insensitive substring test; for example " Park " becomes "park" and matches
				// "North Park Store".
				search = search.trim().toLowerCase();
				searchList.clear();
				// An empty query rebuilds the unfiltered list from locationList as fetched. With
				// location on, "open" sits at index 0 and "all" at index 2; with 3 locations that
				// gives [open, L1, all, L2, L3], and with 1 location only [open, L1].
				if (search.length() == 0)
				{
					searchList.addAll(locationList);
					if (AppConfig.config.isLocationEnabled() && LocationProvider.isLocationAvailable())
					{
						RefereeLocationListInfo openLocationTitle = new RefereeLocationListInfo(getString(R.string.referee_location_list_open));
						RefereeLocationListInfo allLocationTitle = new RefereeLocationListInfo(getString(R.string.referee_location_all_list));
						searchList.add(0, openLocationTitle);
						if (searchList.size() > 2)
						{
							searchList.add(2, allLocationTitle);
						}
						locationAdapter.setLocations(searchList, RefereeLocationAdapter.SortMode.Nearest);
					}
					else
					{
						RefereeLocationListInfo allLocationTitle = new RefereeLocationListInfo(getString(R.string.referee_location_all_list));
						searchList.add(0, allLocationTitle);
						locationAdapter.setLocations(searchList, RefereeLocationAdapter.SortMode.All);
					}
					hideText.setVisibility(View.GONE);
					// Returning false leaves SearchView's default submit handling in place.
					return false;
				}

				for (RefereeLocationListInfo asc : locationList)
				{
					// Locations without a name can never match a non-empty query.
					if (asc.Name != null)
					{
						if (asc.Name.toLowerCase().trim().contains(search))
						{
							searchList.add(asc);
						}
					}
				}

				if (searchList.size() > 0)
				{
					hideText.setVisibility(View.GONE);
				}
				else
				{
					hideText.setVisibility(View.VISIBLE);
					// With no match the adapter's own list is emptied directly and the "not found"
					// text takes its place.
					locationAdapter.locations.clear();
					locationAdapter.notifyDataSetChanged();
					return false;
				}

				// Matches keep locationList order and go under a single search-result header at
				// index 0, shown in FitSearch mode.
				RefereeLocationListInfo fitSearchTitle = new RefereeLocationListInfo(getString(R.string.referee_location_fit_store));
				searchList.add(0, fitSearchTitle);
				locationAdapter.setLocations(searchList, RefereeLocationAdapter.SortMode.FitSearch);

				return false;
			}

			@Override
			public boolean onQueryTextChange(String S)
			{
				String search = S;
				// The query is saved before the empty-list check, so text typed before the fetch
				// completes is applied later by showLocationList.
				searchText = S;
				// Nothing to filter yet; the adapter is left untouched until data loads.
				if (locationList.size() == 0)
				{
					return false;
				}

				ArrayList<RefereeLocationListInfo> searchList = new ArrayList<RefereeLocationListInfo>();
				search = search.trim().toLowerCase();
				searchList.clear();
				// Same steps as onQueryTextSubmit: an empty query restores the headed full list,
				// otherwise names are filtered by substring.
				if (search.length() == 0)
				{
					searchList.addAll(locationList);
					if (AppConfig.config.isLocationEnabled() && LocationProvider.isLocationAvailable())
					{
						RefereeLocationListInfo openLocationTitle = new RefereeLocationListInfo(getString(R.string.referee_location_list_open));
						RefereeLocationListInfo allLocationTitle = new RefereeLocationListInfo(getString(R.string.referee_location_all_list));
						searchList.add(0, openLocationTitle);
						if (searchList.size() > 2)
						{
							searchList.add(2, allLocationTitle);
						}
						locationAdapter.setLocations(searchList, RefereeLocationAdapter.SortMode.Nearest);
					}
					else
					{
						RefereeLocationListInfo allLocationTitle = new RefereeLocationListInfo(getString(R.string.referee_location_all_list));
						searchList.add(0, allLocationTitle);
						locationAdapter.setLocations(searchList, RefereeLocationAdapter.SortMode.All);
					}
					hideText.setVisibility(View.GONE);
					return false;
				}

				for (RefereeLocationListInfo asc : locationList)
				{
					if (asc.Name != null)
					{
						if (asc.Name.toLowerCase().trim().contains(search))
						{
							searchList.add(asc);
						}
					}
				}

				if (searchList.size() > 0)
				{
					hideText.setVisibility(View.GONE);
				}
				else
				{
					// No match: clear the adapter and show the "not found" text.
					hideText.setVisibility(View.VISIBLE);
					locationAdapter.locations.clear();
					locationAdapter.notifyDataSetChanged();
					return false;
				}

				RefereeLocationListInfo fitSearchTitle = new RefereeLocationListInfo(getString(R.string.referee_location_fit_store));
				searchList.add(0, fitSearchTitle);
				locationAdapter.setLocations(searchList, RefereeLocationAdapter.SortMode.FitSearch);

				return false;
			}
		});

	}

	private void showGpsSnackbar()
	{
		// The tracker flag is set by gpsSnackbarCallback.onShown, so once it has been shown for
		// this tag the prompt is skipped.
		if (ShopSnackbarTracker.getInstance().hasShownGpsAlert(tag))
		{
			return;
		}

		// The indefinite snackbar stays until its OK action leads to showLocationSettingsPrompt;
		// the callback also moves the list up while it is visible.
		this.snackbar = Snackbar.make(this.getView(), this.getString(R.string.gps_service_alert_message2, this.getString(R.string.app_name)),
				Snackbar.LENGTH_INDEFINITE)
				.setAction(this.getString(R.string.ok),
						v -> this.showLocationSettingsPrompt(v))
				.addCallback(this.gpsSnackbarCallback);
		SnackbarStyleKt.setSnackbarNYStyle(this.snackbar);

		this.snackbar.show();
	}

	private void showLocationSettingsPrompt(View view)
	{
		// Set before the provider check, so the fix that follows either branch re-sorts the list
		// even if it has not loaded.
		waitingForGps = true;
		snackbar = null;

		// If both providers are still off, a non-cancelable dialog offers the system location
		// settings (request 998, routed back by onActivityResult); otherwise locating is requested
		// again directly.
		if (!this.isGpsEnabled())
		{
			new AlertDialog.Builder(this.getContext())
					.setTitle(R.string.gps_service_alert_title)
					.setMessage(this.getString(R.string.gps_service_alert_message, this.getString(R.string.app_name)))
					.setPositiveButton(this.getString(R.string.enable_rightnow), (dialog, which) -> openLocationSettings(dialog, which))
					.setNegativeButton(this.getString(R.string.cancel), null)
					.setCancelable(false)
					.show();
		}
		else
		{
			requestLocation();
		}
	}

	private void requestLocation()
	{
		// With permission granted, locating starts at once, and the GPS snackbar is added when
		// both GPS and network providers are off.
		if (this.hasLocationPermission())
		{
			locationHelper.startLocating(locationListener);
			if (!isGpsEnabled())
			{
				this.showGpsSnackbar();
			}
			return;
		}

		// Without permission, the helper asks for the required permissions and reports back
		// through this callback.
		permissionHelper.requestPermissions(this.getActivity(), new LocationPermissionHelper.PermissionCallback()
		{
			@Override
			public void onPermissionResult(PermissionResult result)
			{
				// Once a result for fine location arrives, other components are told through the
				// EventBus string event, and requestLocation runs again to re-check permission.
				if (result.name.equals(Manifest.permission.ACCESS_FINE_LOCATION))
				{
					EventBus.getDefault().post("onLocationPermissionGranted");
					requestLocation();
				}
			}

			@Override
			public void onGranted()
			{

			}

			@Override
			public void onDenied()
			{
				// Opens the app's settings screen with request code 999; onActivityResult maps
				// that code back to requestLocation.
				AppSettingsOpener.openAppSettingsForResult(getActivity(), 999);
			}

			@Override
			public void showRationale(View.OnClickListener explanationDialogClickListener)
			{
				// The rationale snackbar is shown once per tag; permissionSnackbarCallback marks
				// it shown when it appears.
				if (ShopSnackbarTracker.getInstance().hasShownPermissionAlert(tag))
				{
					return;
				}

				RefereeSpecifyFragment.this.snackbar = Snackbar.make(RefereeSpecifyFragment.this.getView(),
						R.string.location_permission_snackbar_allow_position_info,
						Snackbar.LENGTH_INDEFINITE)
						.setAction(RefereeSpecifyFragment.this.getString(R.string.ok),
								v -> onSnackbarAction(explanationDialogClickListener, v))
						.addCallback(permissionSnackbarCallback);
				SnackbarStyleKt.setSnackbarNYStyle(RefereeSpecifyFragment.this.snackbar);

				RefereeSpecifyFragment.this.snackbar.show();
			}

			private void onSnackbarAction(View.OnClickListener l, View v)
			{
				// The field is cleared before forwarding the click to the helper's listener.
				RefereeSpecifyFragment.this.snackbar = null;
				l.onClick(v);
			}

		}, LocationPermissionHelper.getRequiredPermissions());
	}

	private boolean hasLocationPermission()
	{
		return this.permissionHelper.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	private boolean isGpsEnabled()
	{
		// True if either GPS or the network provider is enabled, so a network-only device also
		// counts as "GPS enabled".
		return this.getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER) || this.getLocationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Restarts updates stopped in onPause; a fix received here re-sorts the list through
		// locationListener.
		this.locationHelper.startUpdates();
	}

	@Override
	public void onRefresh()
	{
		// Pull-to-refresh reloads the list; showLocationList stops the spinner once the data
		// arrives.
		this.loadLocations();
	}

	private void loadLocations()
	{
		this.fetchLocationList(this::showLocationList);
	}

	private void showLocationList(RefereeLocationList locationList)
	{
		// The list is refilled in place, so the search listener and sort, which read this field,
		// see the new data.
		this.locationList.clear();
		this.locationList.addAll(locationList.getDatum().LocationList);

		// Distance sorting needs an enabled provider and a stored fix; otherwise the locations
		// show in fetched order under one "all" header.
		if (this.isGpsEnabled() && this.locationHelper.hasLocation())
		{
			sortLocationsByDistance();
		}
		else
		{
			ArrayList<RefereeLocationListInfo> list = new ArrayList<>();
			list.addAll(this.locationList);
			RefereeLocationListInfo allLocationTitle = new RefereeLocationListInfo(getString(R.string.referee_location_all_list));
			list.add(0, allLocationTitle);
			locationAdapter.setLocations(list, RefereeLocationAdapter.SortMode.All);
			progressBar.setVisibility(View.GONE);
		}

		// Re-apply an active search, so a reload or late fetch does not replace the filtered view
		// with the full list.
		if (this.queryTextListener != null && searchText.length() > 0)
		{
			this.queryTextListener.onQueryTextChange(searchText);
		}

		swipeRefreshLayout.setRefreshing(false);
	}

	private void fetchLocationList(LocationListCallback callback)
	{
		// The progress bar is hidden again by showLocationList's display branch or
		// sortLocationsByDistance.
		this.progressBar.setVisibility(View.VISIBLE);
		// Registered through addDisposable, which ties the subscription to the fragment.
		this.addDisposable(
				TorlaNixApiClient.getRefereeLocationList(AppConfig.config.getShopId())
						.subscribeWith(new ApiSubscriber<RefereeLocationList>()
						{
							@Override
							public void onNext(final RefereeLocationList locationList)
							{
								// A null response is ignored.
								if (locationList != null)
								{
									// API0001 is the success code; any other code shows the
									// server's message in a non-cancelable dialog whose OK
									// finishes the activity.
									if (ApiReturnCode.API0001.toString().equals(locationList.getReturnCode()))
									{
										callback.onSuccess(locationList);
									}
									else
									{
										AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
										builder.setMessage(locationList.getMessage());
										builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
										{
											public void onClick(DialogInterface dialog, int which)
											{
												getActivity().finish();
											}
										});
										builder.setCancelable(false);

										builder.show();
									}
								}
							}
						}));
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Pairs with startUpdates in onResume.
		this.locationHelper.stopUpdates();
		if (this.searchMenuItem != null)
		{
			// Collapses the search action view when the screen is left.
			this.searchMenuItem.collapseActionView();
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Releases the location helper when the view goes away.
		this.locationHelper.release();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result)
	{
		super.onActivityResult(requestCode, resultCode, result);

		// 999 comes from openAppSettingsForResult and 998 from openLocationSettings; after either
		// screen, permission and providers are checked again.
		if (requestCode == 999 ||
				requestCode == 998)
		{
			requestLocation();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Nothing happens when the adapter is missing or empty, or when the tapped row's item id
		// is 0.
		if (this.locationAdapter == null || this.locationAdapter.getCount() == 0 || this.locationAdapter.getItemId(position) == 0)
		{
			return;
		}

		// The adapter's item id is used as the location id.
		final int locationId = (int) this.locationAdapter.getItemId(position);
		// The name is read from the adapter's list at the same position, so that list must line up
		// with list positions, header rows included.
		final String locationName = this.locationAdapter.locations.get(position).Name;

		if (showWorker)
		{

			// Worker mode opens ProductFragment with the location id and name as extras instead of
			// registering a referee.
			FragmentActivity thisActivity = getActivity();
			Bundle extras = new Bundle();
			// put in the location
			extras.putInt("com.torlanix.location.id", locationId);
			extras.putString("com.torlanix.location.name", locationName);
			ActivityNavigator navigator = ActivityNavigator.to(ProductFragment.class);
			navigator.extras = extras;
			navigator.start(thisActivity);
		}
		else
		{
			// Kept so the dialog's negative button can pass this row to the adapter.
			this.selectedPosition = position;
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.referee_notice_dialog_title_onlystore);
			// The location name and two line breaks are wrapped in TextHolder and TextEllipsizer
			// (with limit 20), then inserted into the notice template by TextFormatter.
			String Enter = locationName + getString(R.string.nextline) + getString(R.string.nextline);
			String show = AppInitializer.application.getString(R.string.referee_notice_dialog_content_test);
			TextHolder txt = new TextHolder(Enter);
			TextEllipsizer te = new TextEllipsizer(txt, 20);
			TextFormatter tf = new TextFormatter(show, te);

			builder.setMessage(tf.format());
			builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{

					AppPreferences mAppPreferences = new AppPreferences();
					String guid = mAppPreferences.getGuid();

					// Registers the referee with the device guid, shop id, tapped location id and
					// the new-login flag from NotifyPreferences.
					addDisposable(TorlaNixApiClient.insertReferee(guid, AppConfig.config.getShopId(), locationId, null, true == refereePreference.isNewRefereeLogin())
							.subscribeWith(new ApiSubscriber<RefereeInsert>()
							{
								@Override
								public void onNext(final RefereeInsert ri)
								{
									RefereeSpecifyFragment.this.progressBar.setVisibility(View.GONE);
									RefereeSpecifyFragment.this.refereeInsert = ri;
									if (RefereeSpecifyFragment.this.refereeInsert != null)
									{
										// API0001 saves the returned location name and, if
										// present, the referee name, then finishes the activity
										// and opens the app settings.
										if (ApiReturnCode.API0001.toString().equals(RefereeSpecifyFragment.this.refereeInsert.getReturnCode()))
										{
											RefereeSpecifyFragment.this.refereePreference.setNewRefereeStore(RefereeSpecifyFragment.this.refereeInsert.getDatum().LocationName);
											if (RefereeSpecifyFragment.this.refereeInsert.getDatum().Name != null)
											{
												RefereeSpecifyFragment.this.refereePreference.setNewRefereeName(RefereeSpecifyFragment.this.refereeInsert.getDatum().Name);
											}
											RefereeSpecifyFragment.this.getActivity().finish();
											AppSettingsOpener.openAppSettings(RefereeSpecifyFragment.this.getActivity());
										}
										else if (ApiReturnCode.API2001.toString().equals(RefereeSpecifyFragment.this.refereeInsert.getReturnCode()))
										{
											// API2001 shows the server message first; its OK
											// performs the same save, finish and settings steps as
											// API0001.
											AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
											builder.setTitle(R.string.referee_dialog_title);
											builder.setMessage(RefereeSpecifyFragment.this.refereeInsert.getMessage());
											builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
											{
												public void onClick(DialogInterface dialog, int which)
												{
													RefereeSpecifyFragment.this.refereePreference.setNewRefereeStore(RefereeSpecifyFragment.this.refereeInsert.getDatum().LocationName);
													if (RefereeSpecifyFragment.this.refereeInsert.getDatum().Name != null)
													{
														RefereeSpecifyFragment.this.refereePreference.setNewRefereeName(RefereeSpecifyFragment.this.refereeInsert.getDatum().Name);
													}
													RefereeSpecifyFragment.this.getActivity().finish();
													AppSettingsOpener.openAppSettings(RefereeSpecifyFragment.this.getActivity());
												}
											});
											builder.setCancelable(false);

											builder.show();
										}
										else if (ApiReturnCode.API2002.toString().equals(RefereeSpecifyFragment.this.refereeInsert.getReturnCode()))
										{
											// API2002 finishes and opens settings without saving
											// anything.
											RefereeSpecifyFragment.this.getActivity().finish();
											AppSettingsOpener.openAppSettings(RefereeSpecifyFragment.this.getActivity());
										}
									}
								}
							}));
				}
			});
			builder.setNegativeButton(R.string.referee_notice_dialog_reduce, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					// Passes the remembered row to the adapter and redraws the list.
					locationAdapter.selectedPosition = selectedPosition;
					locationAdapter.notifyDataSetChanged();
				}
			});
			builder.setCancelable(false);
			builder.show();
		}
	}

	private void openLocationSettings(DialogInterface dialog, int which)
	{
		// Opens the system location settings; its request code 998 brings the result back to
		// requestLocation.
		Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivityForResult(gpsOptionsIntent, 998);
	}

	private LocationManager getLocationManager()
	{
		return (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
	}

	private void sortLocationsByDistance()
	{
		// Callers must make sure a fix exists: showLocationList checks hasLocation, and
		// onLocationUpdated calls this after an update.
		Location l = this.locationHelper.getLocation();
		double latitude = l.getLatitude();
		double longitude = l.getLongitude();
		// The comparator is built from the device coordinates and used to order locations by
		// distance.
		SideBarAdapter comparator = new SideBarAdapter(latitude, longitude);
		ArrayList<RefereeLocationListInfo> distanceList = new ArrayList<RefereeLocationListInfo>();
		distanceList.addAll(locationList);
		// A copy is sorted, so locationList keeps its fetched order for search.
		Collections.sort(distanceList, comparator);

		RefereeLocationListInfo openLocationTitle = new RefereeLocationListInfo(getString(R.string.referee_location_list_open));
		RefereeLocationListInfo allLocationTitle = new RefereeLocationListInfo(getString(R.string.referee_location_all_list));
		// Nearest location under the "open" header at 0, the rest under "all" at 2; with 2
		// locations the result is [open, L1, all, L2].
		distanceList.add(0, openLocationTitle);

		if (distanceList.size() > 2)
		{
			distanceList.add(2, allLocationTitle);
		}
		locationAdapter.setLocations(distanceList, RefereeLocationAdapter.SortMode.Nearest);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Marks the GPS alert as shown when it appears, then lets the base class shift the list
	 * layout.
	 */
	private Snackbar.Callback gpsSnackbarCallback = new LocationSnackbarCallback()
	{
		@Override
		public void onShown(Snackbar transientBottomBar)
		{
			ShopSnackbarTracker.getInstance().setGpsAlertShown(tag);
			super.onShown(transientBottomBar);
		}

		@Override
		public void onDismissed(Snackbar transientBottomBar, int event)
		{
			super.onDismissed(transientBottomBar, event);
		}
	};

	/**
	 * Same as gpsSnackbarCallback, but records the permission alert.
	 */
	private Snackbar.Callback permissionSnackbarCallback = new LocationSnackbarCallback()
	{
		@Override
		public void onShown(Snackbar transientBottomBar)
		{
			ShopSnackbarTracker.getInstance().setPermissionAlertShown(tag);
			super.onShown(transientBottomBar);
		}

		@Override
		public void onDismissed(Snackbar transientBottomBar, int event)
		{
			super.onDismissed(transientBottomBar, event);
		}
	};

	/**
	 * Lifts the list and refresh layout above the snackbar while it shows and restores them when
	 * it is dismissed.
	 */
	class LocationSnackbarCallback extends Snackbar.Callback
	{
		public void onShown(Snackbar snackbar)
		{
			// The view may be gone by the time the snackbar reports, so layout changes are skipped
			// then.
			if (getView() == null || swipeRefreshLayout == null)
			{
				return;
			}

			// A bottom margin equal to the snackbar's height is set on the refresh layout and the
			// list, both from a copy of the list's layout params.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getListView().getLayoutParams());
			params.setMargins(0, 0, 0, snackbar.getView().getHeight());
			swipeRefreshLayout.setLayoutParams(params);
			getListView().setLayoutParams(params);

			int count = getListView().getAdapter().getCount();
			final int last = count - 1;
			// If the list is scrolled to its end, it scrolls back to the last row after layout, so
			// that row stays visible above the snackbar.
			if (getListView().getFirstVisiblePosition() != 0 && getListView().getLastVisiblePosition() == last)
			{
				getListView().post(() -> scrollToPosition(last));
			}
		}

		private void scrollToPosition(int position)
		{
			getListView().smoothScrollToPosition(position);
		}

		@Override
		public void onDismissed(Snackbar snackbar, int event)
		{
			if (getView() == null || swipeRefreshLayout == null)
			{
				return;
			}

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getListView().getLayoutParams());
			// Removes the bottom margin once the snackbar is gone.
			params.setMargins(0, 0, 0, 0);
			swipeRefreshLayout.setLayoutParams(params);
			getListView().setLayoutParams(params);
		}

	}

	private LocationProvider.LocationCallback locationListener = new LocationProvider.LocationCallback()
	{
		@Override
		public void onLocationReady()
		{

		}

		@Override
		public void onLocationUpdated(Location location)
		{
			// The list is re-sorted when a GPS prompt is pending or the list has loaded. Updates
			// stop after the first fix either way.
			if (waitingForGps || !locationList.isEmpty())
			{
				sortLocationsByDistance();
				waitingForGps = false;
			}
			locationHelper.stopUpdates();
		}

		@Override
		public void onLocationFailed()
		{

		}
	};

	/**
	 * Success hook for fetchLocationList; loadLocations supplies showLocationList as the
	 * implementation.
	 */
	interface LocationListCallback
	{
		void onSuccess(RefereeLocationList locationList);
	}

}
