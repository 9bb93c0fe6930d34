package com.torlanix.cms.item

import com.torlanix.data.model.cms.model.data.CmsBanner

/**
 * Banner E: banners in a sliding carousel.
 */
class CmsItemBannerE(private val data: CmsBanner) : ICmsItem<CmsBanner> {

    override fun getData(): CmsBanner = data

    override fun getType(): Int = 5
}
