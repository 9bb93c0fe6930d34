package com.torlanix.module.infomodule.ui.detail.di;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.module.infomodule.ui.detail.DetailFragment;

/**
 * Gives the detail page its presenter (with its view) and repository; built with the page's
 * disposables.
 */
public interface DetailComponent {
    void inject(DetailFragment fragment);

    interface DetailComponentBuilder {
        DetailComponentBuilder setRetrofit(CompositeDisposableHelper retrofit);

        DetailComponent build();
    }
}
