package com.torlanix.module.infomodule.ui.home.di;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.module.infomodule.ui.home.HomeFragment;

/**
 * Gives the module's main page its presenter and list view; built with the page's disposables.
 */
public interface HomeComponent {
    void inject(HomeFragment fragment);

    interface HomeComponentBuilder {
        HomeComponentBuilder setRetrofit(CompositeDisposableHelper retrofit);

        HomeComponent build();
    }
}
