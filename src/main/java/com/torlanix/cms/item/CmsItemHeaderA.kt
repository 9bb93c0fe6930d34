package com.torlanix.cms.item

import com.torlanix.data.model.cms.model.data.CmsHeaderA

/**
 * Brand header A: one carousel of banners.
 */
class CmsItemHeaderA(private val data: CmsHeaderA) : ICmsItem<CmsHeaderA> {

    override fun getData(): CmsHeaderA = data

    override fun getType(): Int = 0
}
