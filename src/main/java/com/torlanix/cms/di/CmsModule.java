package com.torlanix.cms.di;

import com.torlanix.cms.CmsContractV2;
import com.torlanix.cms.CmsPagePresenter;

/**
 * Bindings of a CMS page view: its presenter is the page presenter.
 */
public final class CmsModule {

    public static CmsContractV2.Presenter providePresenter(CmsPagePresenter presenter) {
        return presenter;
    }
}
