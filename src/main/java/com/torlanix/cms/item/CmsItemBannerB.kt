package com.torlanix.cms.item

import com.torlanix.data.model.cms.model.data.CmsBanner

/**
 * Banner B: banners two per row.
 */
class CmsItemBannerB(private val data: CmsBanner) : ICmsItem<CmsBanner> {

    override fun getData(): CmsBanner = data

    override fun getType(): Int = 12
}
