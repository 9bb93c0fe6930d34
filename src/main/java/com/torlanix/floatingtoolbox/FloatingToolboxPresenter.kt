package com.torlanix.floatingtoolbox

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads the toolbox entries off the main thread and hands them to the view. A failed load hides
 * the toolbox.
 */
class FloatingToolboxPresenter(
    private val repository: FloatingToolboxRepository,
    private val view: FloatingToolboxContract.FloatingToolboxDependencies
) : FloatingToolboxContract.Presenter {

    private val disposables = CompositeDisposable()

    override fun loadToolbox() {
        disposables.add(
            repository.getToolboxList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { items -> if (items.isEmpty()) view.hideToolbox() else view.showToolbox(items) },
                    { view.hideToolbox() }
                )
        )
    }

    override fun cleanUp() {
        disposables.clear()
    }
}
