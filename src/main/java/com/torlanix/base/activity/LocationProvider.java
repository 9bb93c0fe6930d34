/*
 * Lazily created singleton that wraps a Google Play Services fused location client and keeps the
 * most recent fix. Callers pass a callback to startLocating, which checks the fine-location
 * permission and then either reports readiness at once or connects the client. onConnected then
 * requests high-accuracy updates and reports readiness, and each update is stored and forwarded to
 * the callback. getLocation returns the last fix or fixed default coordinates, so hasLocation is
 * what tells the two apart. The client is built only when Play Services is available at
 * construction.
 */
package com.torlanix.base.activity;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.torlanix.base.app.provider.ApplicationProvider;
import com.torlanix.base.utils.PlayServicesUtils;
import com.torlanix.base.utils.date.DateUtils;

import java.util.List;

/**
 * 提供地理位置的取得或更新
 */
public class LocationProvider implements GoogleApiClient.ConnectionCallbacks,
                                         GoogleApiClient.OnConnectionFailedListener,
                                         LocationListener {

    /**
     * Location is updated every 10 seconds
     */
    private static final long updateInterval = DateUtils.secondsToMillis(10L);

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private volatile static LocationProvider instance = null;

    /**
     * Stays null when Play Services was unavailable at construction. Every method that uses it
     * checks for null first, so the provider then does nothing.
     */
    private GoogleApiClient apiClient;

    /**
     * Only one callback is held at a time. Each startLocating call replaces the previous one, and
     * release clears it.
     */
    private LocationCallback callback;

    /**
     * Null until the first onLocationChanged. It is never reset, so the last fix outlives
     * disconnect and release.
     */
    private Location lastLocation;

    public interface LocationCallback {
        void onLocationReady();

        void onLocationUpdated(Location location);

        void onLocationFailed();
    }

    public static LocationProvider getInstance() {
        if (instance == null) {
            synchronized (LocationProvider.class) {
                if (instance == null) {
                    instance = new LocationProvider();
                }
            }
        }
        return instance;
    }

    private LocationProvider() {
        Context context = ApplicationProvider.getInstance().getContext();
        if (PlayServicesUtils.isAvailable(context)) { // check Google Play Service status
            apiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
    }

    /**
     * 檢查定位服務在當前的狀態是否能運作
     */
    public static boolean isLocationAvailable() {
        Context context = ApplicationProvider.getInstance().getContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = manager.getProviders(true);

        for (String provider : providers) {
            // Matches enabled providers by substring of the standard gps and network names. A
            // device with only the passive provider enabled returns false.
            if (provider.indexOf(LocationManager.GPS_PROVIDER) >= 0 || provider.indexOf(LocationManager.NETWORK_PROVIDER) >= 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * 取得現在的地理位置，在還沒取得過地理位置前會回傳預設值，所以需要確認一下{@link #hasLocation()}
     */
    public final Location getLocation() {
        Location defaultLocation;

        if (this.lastLocation == null) {
            // A new default object is built on each call, so a caller that changes it does not
            // affect later results. A real fix is returned as the stored object itself.
            defaultLocation = new Location(LocationManager.GPS_PROVIDER);
            defaultLocation.setLatitude(25.038141);
            defaultLocation.setLongitude(121.550246);
        } else {
            defaultLocation = this.lastLocation;
        }

        return defaultLocation;
    }

    /**
     * 是否有目前坐標
     */
    public final boolean hasLocation() {
        return lastLocation != null;
    }

    private boolean isApiConnected() {
        if (apiClient != null) {
            return apiClient.isConnected();
        }

        return false;
    }

    public final void disconnect() {
        // Updates are removed before the client disconnects. When the client is not connected,
        // nothing is done.
        if (apiClient != null && isApiConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Failure is only reported to the current callback; no reconnect is attempted here.
        if (callback != null) {
            callback.onLocationFailed();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Updates are requested before onLocationReady runs, so the callback sees a provider that
        // is already receiving fixes.
        startUpdates();
        if (callback != null) {
            callback.onLocationReady();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        if (callback != null) {
            callback.onLocationUpdated(location);
        }
    }

    public final void startUpdates() {
        if (apiClient != null && isApiConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, createLocationRequest(), this);
        }
    }

    private static LocationRequest createLocationRequest() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The normal and fastest intervals are both 10 seconds, so fixes requested by other apps
        // are not delivered faster than the normal rate.
        locationRequest.setInterval(updateInterval);
        locationRequest.setFastestInterval(updateInterval);
        return locationRequest;
    }

    public final void stopUpdates() {
        if (apiClient != null && isApiConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
    }

    public final void startLocating(LocationCallback callback) {
        this.callback = callback;

        Context context = ApplicationProvider.getInstance().getContext();

        // Without ACCESS_FINE_LOCATION the method returns silently. No callback method is called,
        // not even onLocationFailed.
        boolean avaiable = PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PermissionChecker.PERMISSION_GRANTED;

        if (avaiable) {
            // An already connected client reports readiness at once without requesting updates
            // again. Otherwise onConnected does both once connect completes.
            if (isApiConnected()) {
                if (this.callback != null) {
                    this.callback.onLocationReady();
                }
            } else {
                if (apiClient != null) {
                    apiClient.connect();
                }
            }
        }
    }

    public final void release() {
        disconnect();
        // The callback is cleared after disconnecting, so no further events reach it.
        callback = null;
    }

}
