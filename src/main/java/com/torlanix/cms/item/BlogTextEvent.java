package com.torlanix.cms.item;

import com.torlanix.data.model.cms.model.data.CmsBlogBDetail;
import com.torlanix.data.model.cms.model.data.CmsTitle;

/**
 * The HTML text block of a BlogB module, with the module's title and key for analytics.
 */
public final class BlogTextEvent implements ICmsItem<CmsBlogBDetail> {

    public final CmsBlogBDetail detail;
    public final CmsTitle cmsTitle;
    public final String moduleKey;

    public BlogTextEvent(CmsBlogBDetail detail, CmsTitle cmsTitle, String moduleKey) {
        this.detail = detail;
        this.cmsTitle = cmsTitle;
        this.moduleKey = moduleKey;
    }

    @Override
    public CmsBlogBDetail getData() {
        return detail;
    }

    @Override
    public int getType() {
        return 9;
    }
}
