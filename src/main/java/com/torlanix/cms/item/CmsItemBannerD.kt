package com.torlanix.cms.item

import com.torlanix.data.model.cms.model.data.CmsBanner

/**
 * Banner D: one large banner with the rest two per row below it.
 */
class CmsItemBannerD(private val data: CmsBanner) : ICmsItem<CmsBanner> {

    override fun getData(): CmsBanner = data

    override fun getType(): Int = 4
}
