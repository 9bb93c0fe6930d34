package com.torlanix.cms.item

import com.torlanix.data.model.cms.model.data.CmsHeaderB

/**
 * Brand header B: static banners beside a carousel.
 */
class CmsItemHeaderB(private val data: CmsHeaderB) : ICmsItem<CmsHeaderB> {

    override fun getData(): CmsHeaderB = data

    override fun getType(): Int = 1
}
