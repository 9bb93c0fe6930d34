/*
 * Builds and fires the intent for one screen: a static factory sets the target class, callers fill
 * any of the three bundles, and start (or attach, which calls it) merges them with mergedBundle
 * and lets buildIntent choose between a direct activity intent and a fragment-holder intent.
 */
package com.torlanix.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torlanix.ContentFragmentHolderActivity;
import com.torlanix.base.modules.launcher.LauncherModule;

/**
 * Opens a screen by its class: an Activity class is started directly, any other class (a
 * fragment) is shown in ContentFragmentHolderActivity. The bundles set on it (extras, arguments,
 * bundle) are merged and go to the activity as intent extras and to the fragment as its
 * arguments.
 */
public class ActivityNavigator implements LauncherModule {

    public Class<?> targetClass;
    public Bundle extras;
    public Bundle arguments;
    public Bundle bundle;
    private boolean ready;

    public ActivityNavigator() {
    }

    public ActivityNavigator(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public static ActivityNavigator create(Class<?> targetClass) {
        return new ActivityNavigator(targetClass);
    }

    public static ActivityNavigator of(Class<?> targetClass) {
        return create(targetClass);
    }

    public static ActivityNavigator to(Class<?> targetClass) {
        return create(targetClass);
    }

    public static ActivityNavigator forClass(Class<?> targetClass) {
        return create(targetClass);
    }

    public static ActivityNavigator createLauncher(Class<?> targetClass) {
        return create(targetClass);
    }

    /**
     * Copies extras, then arguments, then bundle into a fresh Bundle, so a key present in more
     * than one takes the last value: extras {id=1} and bundle {id=2} give {id=2}. Null bundles are
     * skipped, and all three null give an empty Bundle.
     */
    Bundle mergedBundle() {
        Bundle merged = new Bundle();
        if (extras != null) {
            merged.putAll(extras);
        }
        if (arguments != null) {
            merged.putAll(arguments);
        }
        if (bundle != null) {
            merged.putAll(bundle);
        }
        return merged;
    }

    /**
     * Expects targetClass to be set, which start checks first. Each call merges the bundles anew,
     * so changes made after one intent show up in the next.
     */
    public Intent buildIntent(Context context) {
        if (Activity.class.isAssignableFrom(targetClass)) {
            return new Intent(context, targetClass).putExtras(mergedBundle());
        }
        return ContentFragmentHolderActivity.createIntent(context, targetClass.getName(), mergedBundle());
    }

    public void start(@Nullable Context context) {
        // Returns quietly without a context or a target, so attach may be handed a null context.
        if (context == null || targetClass == null) {
            return;
        }
        Intent intent = buildIntent(context);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public LauncherModule setEnabled(boolean enabled) {
        this.ready = enabled;
        return this;
    }

    @Override
    public void attach(@Nullable Context context) {
        start(context);
    }
}
