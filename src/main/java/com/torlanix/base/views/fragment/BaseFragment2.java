/*
 * Ties per-screen work to the fragment lifecycle. compatActivity holds the host from onAttach to
 * onDetach, onResume uses it for the action bar elevation, and onDestroy clears the subscriptions
 * gathered through addDisposable.
 */
package com.torlanix.base.views.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.base.utils.display.ElevationLevel;
import com.torlanix.base.views.common.ActionBarHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's screens: it keeps their subscriptions until the fragment is destroyed, sets
 * the action bar title and applies the screen's elevation level to the action bar on resume.
 */
public class BaseFragment2 extends Fragment {

    /**
     * The host activity while attached to an AppCompatActivity, else null.
     */
    protected AppCompatActivity compatActivity;

    /**
     * clear disposes every subscription added so far but leaves the container usable, so a later
     * add is kept rather than disposed on the spot.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that is not an AppCompatActivity leaves this null, and onResume then skips the
        // elevation step.
        compatActivity = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
    }

    @Override
    public void onDetach() {
        // Cleared before super.onDetach, so the detached activity is no longer held.
        compatActivity = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The elevation is applied on every resume, so returning to this screen restores its level
        // after another screen changed it.
        if (compatActivity != null) {
            ElevationLevel.setActionBarElevation(compatActivity, getElevationLevel());
        }
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void addSubscription(Disposable disposable) {
        addDisposable(disposable);
    }

    public void setActionBarTitle(int titleRes) {
        // getString needs the fragment to be attached, so the title is silently skipped otherwise.
        if (isAdded()) {
            setActionBarTitle(getString(titleRes));
        }
    }

    public void setActionBarTitle(String title) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ActionBarHelper.setTitle(title, activity);
        }
    }

    public void setTitle(int titleRes) {
        setActionBarTitle(titleRes);
    }

    public void setTitle(String title) {
        setActionBarTitle(title);
    }

    public void setActionBarCustomView(View view) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ActionBarHelper.setCustomView(view, activity);
        }
    }

    /**
     * The elevation of the action bar while this screen shows.
     */
    public ElevationLevel getLevel() {
        // getElevationLevel calls getLevel, which calls getPageLevel. A subclass may override any
        // of these three, and getPageLevel's LevelOne is the default when none is overridden.
        return getPageLevel();
    }

    public ElevationLevel getPageLevel() {
        return ElevationLevel.LevelOne;
    }

    public ElevationLevel getElevationLevel() {
        return getLevel();
    }
}
