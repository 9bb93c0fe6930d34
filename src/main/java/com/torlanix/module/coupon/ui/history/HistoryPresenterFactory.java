/*
 * Builds a new HistoryPresenter on each get call. It reads the activity and the history view from
 * their providers at that moment and keeps no instance between calls.
 */
package com.torlanix.module.coupon.ui.history;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryPresenterFactory implements Factory<HistoryPresenter> {
    private final Provider<Activity> activityProvider;
    private final Provider<HistoryPresenter.HistoryView> viewProvider;

    public HistoryPresenterFactory(Provider<Activity> activityProvider, Provider<HistoryPresenter.HistoryView> viewProvider) {
        this.activityProvider = activityProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public HistoryPresenter get() {
        return new HistoryPresenter(activityProvider.get(), viewProvider.get());
    }
}
