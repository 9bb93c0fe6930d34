/*
 * Stand-in for the runtime-permission helper library (no registry serves it): asks Android for
 * permissions from an activity through a headless fragment and hands the answers on as Rx streams.
 */
package com.permissions.rx;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

public class ActivityContextWrapper {
    public static final Object TRIGGER = new Object();
    private static final String TAG = "PermissionRequests";

    private final Activity activity;

    public ActivityContextWrapper(Activity activity) {
        this.activity = activity;
    }

    public boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits once: true when Android asks to show a rationale before asking for one of them again.
     */
    public Observable<Boolean> requestPermissions(Activity activity, String[] permissions) {
        boolean rationale = false;
        for (String permission : permissions) {
            rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        return Observable.just(rationale);
    }

    /**
     * On each upstream item, asks for the permissions that are not granted yet and emits one result
     * per permission.
     */
    public <T> ObservableTransformer<T, PermissionResult> ensureEach(final String... permissions) {
        return upstream -> upstream.flatMap(trigger -> request(permissions));
    }

    private Observable<PermissionResult> request(String[] permissions) {
        RequestFragment fragment = fragment();
        Observable<PermissionResult>[] results = new Observable[permissions.length];
        List<String> missing = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (isPermissionGranted(permissions[i])) {
                results[i] = Observable.just(new PermissionResult(permissions[i], true, false));
            } else {
                PublishSubject<PermissionResult> subject = PublishSubject.create();
                fragment.subjects.put(permissions[i], subject);
                results[i] = subject;
                missing.add(permissions[i]);
            }
        }
        if (!missing.isEmpty()) {
            fragment.requestPermissions(missing.toArray(new String[0]), 42);
        }
        return Observable.concat(Observable.fromArray(results));
    }

    private RequestFragment fragment() {
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public static class RequestFragment extends Fragment {
        final Map<String, PublishSubject<PermissionResult>> subjects = new HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<PermissionResult> subject = subjects.remove(permissions[i]);
                if (subject != null) {
                    boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    subject.onNext(new PermissionResult(permissions[i], granted,
                            shouldShowRequestPermissionRationale(permissions[i])));
                    subject.onComplete();
                }
            }
        }
    }
}
