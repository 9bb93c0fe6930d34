package com.torlanix.cms.item;

import com.torlanix.data.model.cms.model.data.CmsBlogItem;
import com.torlanix.data.model.cms.model.data.CmsTitle;

/**
 * One picture or video item of a BlogA module, with the module's title and key for analytics.
 */
public final class BlogItemEvent implements ICmsItem<CmsBlogItem> {

    public final CmsBlogItem item;
    public final CmsTitle cmsTitle;
    public final String moduleKey;

    public BlogItemEvent(CmsBlogItem item, CmsTitle cmsTitle, String moduleKey) {
        this.item = item;
        this.cmsTitle = cmsTitle;
        this.moduleKey = moduleKey;
    }

    @Override
    public CmsBlogItem getData() {
        return item;
    }

    @Override
    public int getType() {
        return 8;
    }
}
