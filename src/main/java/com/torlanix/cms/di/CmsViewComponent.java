/*
 * Dagger component that fills a CmsViewV2 with its presenter. Builder2 collects the page type, an
 * optional hash code and the view callback, supplies a CmsModule, and builds the component.
 * injectMembers then assembles a CmsPagePresenter from the application context, those values, a
 * CmsRepoV2 and the CmsConfig, and stores it in the view's cmsPresenter field.
 */
package com.torlanix.cms.di;

import com.torlanix.base.config.AppConfig;
import com.torlanix.cms.CmsContractV2;
import com.torlanix.cms.CmsPagePresenter;
import com.torlanix.cms.CmsViewV2;
import com.torlanix.cms.PageType;

import dagger.internal.Preconditions;

public final class CmsViewComponent implements CmsComponent {
    private final CmsModule cmsModule;
    private final PageType pageType;
    private final String pageHashCode;
    private final CmsContractV2.View2 pageContext;

    // Accessor constructor used by the builder
    CmsViewComponent(CmsModule cmsModule, PageType pageType, String pageHashCode, CmsContractV2.View2 pageContext, byte ignored) {
        this(cmsModule, pageType, pageHashCode, pageContext);
    }

    private CmsViewComponent(CmsModule cmsModule, PageType pageType, String pageHashCode, CmsContractV2.View2 pageContext) {
        this.cmsModule = cmsModule;
        this.pageType = pageType;
        this.pageHashCode = pageHashCode;
        this.pageContext = pageContext;
    }

    @Override
    public final void injectMembers(CmsViewV2 cmsViewV2) {
        // Each call builds a new presenter and repository, so injecting the same view twice
        // replaces its presenter instead of sharing one.
        cmsViewV2.cmsPresenter = CmsPresenterModule.providePresenter(cmsModule,
                new CmsPagePresenter(AppConfig.INSTANCE.getAppContext(), pageType, pageHashCode,
                        CmsViewModule.provideCmsModule(cmsModule), pageContext,
                        BaseServiceModule.provideBaseService(cmsModule)));
    }

    public static final class Builder2 implements CmsComponent.Builder {
        private CmsModule cmsModule;
        private PageType pageType;
        private String pageHashCode;
        private CmsContractV2.View2 pageContext;

        private Builder2() {
        }

        public Builder2(byte ignored) {
            this();
        }

        @Override
        public final CmsComponent.Builder setPageType(PageType pageType) {
            // A null page type is rejected here with NullPointerException; never calling this
            // setter instead fails later in build().
            this.pageType = Preconditions.checkNotNull(pageType);
            return this;
        }

        @Override
        public final CmsComponent.Builder setPageHashCode(String pageHashCode) {
            // No null check: the hash code is optional and a null value is stored as is and
            // reaches the presenter.
            this.pageHashCode = pageHashCode;
            return this;
        }

        @Override
        public final CmsComponent.Builder setPageContext(CmsContractV2.View2 pageContext) {
            this.pageContext = Preconditions.checkNotNull(pageContext);
            return this;
        }

        @Override
        public final CmsComponent build() {
            // checkBuilderRequirement throws IllegalStateException when the page type or page
            // context was never set; the hash code has no such requirement.
            Preconditions.checkBuilderRequirement(this.pageType, PageType.class);
            Preconditions.checkBuilderRequirement(this.pageContext, CmsContractV2.View2.class);
            // The builder has no setter for the module, so the first build() creates a CmsModule
            // here and later builds reuse it.
            if (this.cmsModule == null) {
                this.cmsModule = new CmsModule();
            }
            return new CmsViewComponent(this.cmsModule, this.pageType, this.pageHashCode, this.pageContext, (byte) 0);
        }
    }
}
