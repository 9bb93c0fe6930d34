package com.torlanix.cms.item

import com.torlanix.data.model.cms.model.data.CmsBanner

/**
 * Banner A: banners stacked one per row.
 */
class CmsItemBannerA(private val data: CmsBanner) : ICmsItem<CmsBanner> {

    override fun getData(): CmsBanner = data

    override fun getType(): Int = 2
}
