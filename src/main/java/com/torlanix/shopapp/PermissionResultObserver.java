/*
 * Collects one PermissionResult per requested permission into a map that starts with every
 * permission unanswered, and after each result asks the helper to classify the map. All granted
 * calls onGranted. All denied shows the rationale with an action that either requests again or
 * reports denial. A mixed or incomplete map does nothing yet.
 */
package com.torlanix.shopapp;

import android.view.View;

import com.permissions.rx.PermissionResult;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;

final class PermissionResultObserver extends DisposableObserver {
    HashMap<String, Boolean> results = new HashMap<>();
    private final String[] permissions;
    private final LocationPermissionHelper.PermissionCallback callback;
    private final LocationPermissionHelper helper;

    PermissionResultObserver(LocationPermissionHelper helper, String[] permissions, LocationPermissionHelper.PermissionCallback callback) {
        super();
        this.helper = helper;
        this.permissions = permissions;
        this.callback = callback;
        // The null entries keep getPermissionState at OTHER until every permission is answered.
        // Example: with fine and background, a grant for fine gives {fine: true, background:
        // null}, which is OTHER rather than ALL_GRANTED.
        for (String permission : permissions) {
            results.put(permission, null);
        }
    }

    @Override
    public final void onNext(Object o) {
        PermissionResult permissionResult = (PermissionResult) o;

        if (permissionResult.granted) {
            // Fires for each granted permission, before the combined state is known.
            this.callback.onPermissionResult(permissionResult);
            results.put(permissionResult.name, true);
        } else {
            results.put(permissionResult.name, false);
        }

        LocationPermissionHelper.PermissionState state = helper.getPermissionState(results);

        switch (state) {
            case ALL_GRANTED:
                callback.onGranted();
                break;
            case ALL_DENIED:
                // Only the last result's flag decides. When it is true, the action requests again
                // through the helper with a fresh observer. When it is false, the action reports
                // onDenied.
                if (permissionResult.shouldShowRationale) {
                    this.callback.showRationale(view -> {
                        this.requestPermissionsAgain(this.callback, this.permissions, view);
                    });
                } else {
                    this.callback.showRationale(view -> {
                        this.notifyDenied(this.callback, view);
                    });
                }
                break;
        }
    }

    private void requestPermissionsAgain(LocationPermissionHelper.PermissionCallback callback, String[] permission, View view) {
        this.helper.requestEachPermission(callback, permission);
    }

    private void notifyDenied(LocationPermissionHelper.PermissionCallback callback, View view) {
        callback.onDenied();
    }

    @Override
    public final void onError(Throwable e) {

    }

    @Override
    public final void onComplete() {

    }
}
