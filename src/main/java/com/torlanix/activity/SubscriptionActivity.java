package com.torlanix.activity;

import io.reactivex.disposables.Disposable;

/**
 * A screen with a toolbar whose server calls end with it (they are disposed in onDestroy).
 */
public abstract class SubscriptionActivity extends ToolbarActivity {

    public void addSubscription(Disposable disposable) {
        addDisposable(disposable);
    }
}
