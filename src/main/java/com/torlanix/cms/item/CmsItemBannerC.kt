package com.torlanix.cms.item

import com.torlanix.data.model.cms.model.data.CmsBanner

/**
 * Banner C: banners three per row.
 */
class CmsItemBannerC(private val data: CmsBanner) : ICmsItem<CmsBanner> {

    override fun getData(): CmsBanner = data

    override fun getType(): Int = 3
}
