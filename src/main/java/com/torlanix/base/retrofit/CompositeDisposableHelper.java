package com.torlanix.base.retrofit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the subscriptions of one screen or presenter so they can be dropped together.
 * compositeDisposable and disposables are the same container.
 */
public class CompositeDisposableHelper {

    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public final CompositeDisposable disposables = compositeDisposable;

    public void add(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void addDisposable(Disposable disposable) {
        add(disposable);
    }

    /**
     * Disposes every subscription held so far; the helper can be used again afterwards.
     */
    public void cleanUp() {
        compositeDisposable.clear();
    }
}
