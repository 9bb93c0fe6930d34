package com.torlanix.module.infomodule.ui.list.factory;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.module.infomodule.ui.list.ListFragment;

/**
 * Gives the list screen its presenter and list view; built with the screen's disposables.
 */
public interface ListComponent {
    void inject(ListFragment fragment);

    interface ListComponentBuilder {
        ListComponentBuilder setRetrofit(CompositeDisposableHelper retrofit);

        ListComponent build();
    }
}
