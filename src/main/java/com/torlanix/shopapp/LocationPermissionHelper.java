/*
 * Checks and requests location permissions through an ActivityContextWrapper and reports the
 * outcome through PermissionCallback. requestPermissions calls onGranted at once when every
 * permission is already held. Otherwise it asks the wrapper for a single boolean and shows the
 * rationale first when that value is true, then requestEachPermission streams one PermissionResult
 * per permission into a PermissionResultObserver. That observer records the answers, classifies
 * them with getPermissionState and may call requestEachPermission again when the user retries.
 * getRequiredPermissions picks the permission list for the running Android version.
 */
package com.torlanix.shopapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import com.permissions.rx.ActivityContextWrapper;
import com.permissions.rx.PermissionResult;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;

public final class LocationPermissionHelper {

    ActivityContextWrapper rxPermissions;

    public LocationPermissionHelper(ActivityContextWrapper rxPermissions) {
        this.rxPermissions = rxPermissions;
    }

    /**
     * An empty list returns false, so requestPermissions with no permissions takes the request
     * path instead of calling onGranted. The result is true only when every listed permission is
     * granted.
     */
    public final boolean hasPermissions(String... permissions) {
        if (permissions.length == 0) return false;
        boolean allGranted = true;
        for (String permission : permissions) {
            if (!rxPermissions.isPermissionGranted(permission)) {
                allGranted = false;
            }
        }
        return allGranted;
    }

    enum PermissionState {
        ALL_GRANTED, ALL_DENIED, OTHER
    }

    /**
     * Example: {fine: true, background: false} gives OTHER, and {fine: false} gives ALL_DENIED.
     */
    PermissionState getPermissionState(HashMap<String, Boolean> results) {
        boolean allGranted = true;
        boolean allDenied = true;
        for (String permission : results.keySet()) {
            Boolean granted = results.get(permission);
            // A permission without an answer yet leaves the outcome open.
            if (granted == null) {
                return PermissionState.OTHER;
            }
            if (granted) {
                allDenied = false;
            } else {
                allGranted = false;
            }
        }
        // allGranted is tested first, so an empty map counts as ALL_GRANTED.
        if (allGranted) {
            return PermissionState.ALL_GRANTED;
        }
        if (allDenied) {
            return PermissionState.ALL_DENIED;
        }
        return PermissionState.OTHER;
    }

    @SuppressLint("CheckResult")
    public final void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        if (hasPermissions(permissions)) {
            callback.onGranted();
        } else {
            rxPermissions
                    .requestPermissions(activity, permissions)
                    .subscribeWith(
                            new DisposableObserver() {


                                @Override
                                public void onNext(Object o) {
                                    // When the wrapper's value is true, the per-permission request
                                    // waits until the user triggers the retry action passed to
                                    // showRationale. When it is false, the request starts straight
                                    // away.
                                    boolean canAskPermissionAgain = (boolean) o;

                                    if (canAskPermissionAgain) {
                                        callback.showRationale(view -> requestEachPermission(callback, permissions));
                                    } else {
                                        requestEachPermission(callback, permissions);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }

                            }

                    );
        }
    }

    void requestEachPermission(PermissionCallback callback, String[] permissions) {
        // TRIGGER is emitted once to start ensureEach, which yields the per-permission results.
        // Each call builds a new observer with a fresh results map, so a retry starts with every
        // permission unanswered.
        Observable.just(ActivityContextWrapper.TRIGGER)
                .compose(rxPermissions.ensureEach(permissions))
                .subscribeWith(new PermissionResultObserver(this, permissions, callback));
    }


    @NonNull
    public static String[] getRequiredPermissions() {
        String[] permissions;
        // From Android 10 (Q), background location is a separate permission. It is asked
        // together with fine location only on Q; from Android 11 (R) it needs its own request.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            permissions = new String[] {
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
            };
        } else {
            permissions = new String[] {
                    android.Manifest.permission.ACCESS_FINE_LOCATION
            };
        }
        return permissions;
    }

    /**
     * showRationale receives an action that the implementation runs when the user taps.
     * onPermissionResult is called for each granted permission before the combined state is
     * checked, and onDenied is reached only through the rationale action after everything was
     * denied.
     */
    public interface PermissionCallback {
        void onGranted();

        void showRationale(View.OnClickListener retryAction);

        void onPermissionResult(PermissionResult permissionResult);

        void onDenied();

    }

}
