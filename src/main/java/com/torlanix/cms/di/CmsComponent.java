/*
 * A component set up through its Builder: the page type, page hash code and page context go in
 * before build, and injectMembers fills one CmsViewV2.
 */
package com.torlanix.cms.di;

import com.torlanix.cms.CmsContractV2;
import com.torlanix.cms.CmsViewV2;
import com.torlanix.cms.PageType;

/**
 * Injects the presenter of one CMS page view.
 */
public interface CmsComponent {

    void injectMembers(CmsViewV2 cmsViewV2);

    interface Builder {
        Builder setPageType(PageType pageType);

        Builder setPageHashCode(String pageHashCode);

        Builder setPageContext(CmsContractV2.View2 pageContext);

        CmsComponent build();
    }
}
