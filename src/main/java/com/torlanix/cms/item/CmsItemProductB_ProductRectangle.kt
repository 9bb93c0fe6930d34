/*
 * Same shape as the A-variant rectangle item but carries B-variant info; getData returns the
 * nullable product as given, and getType always returns 13 rather than 6.
 */
package com.torlanix.cms.item

import com.torlanix.data.model.cms.model.data.CmsProduct
import com.torlanix.data.model.cms.model.data.CmsProductBInfo
import com.torlanix.data.model.cms.model.data.CmsProductCardEdge
import com.torlanix.data.model.cms.model.data.CmsTitle

class CmsItemProductB_ProductRectangle(
    @JvmField val data: CmsProduct?,
    val info: CmsProductBInfo?,
    val cmsProductCardEdge: CmsProductCardEdge?,
    @JvmField val position: Int,
    @JvmField val cmsTitle: CmsTitle,
) : ICmsItem<CmsProduct> {

    override fun getData(): CmsProduct? = data

    override fun getType(): Int = 13

    companion object {
        /**
         * Shared placeholder built the same way: null product, info and edge, position 0,
         * unconfigured title.
         */
        val EMPTY_ITEM = CmsItemProductB_ProductRectangle(
            data = null,
            info = null,
            cmsProductCardEdge = null,
            position = 0,
            cmsTitle = CmsTitle.Builder().build()
        )
    }
}
