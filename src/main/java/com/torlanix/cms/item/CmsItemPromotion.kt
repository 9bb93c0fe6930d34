/*
 * Pairs a title with non-null activity data as a CMS item of fixed type 11, so getData never
 * returns null.
 */
package com.torlanix.cms.item

import com.torlanix.data.model.cms.model.data.CmsActivityB
import com.torlanix.data.model.cms.model.data.CmsTitle

class CmsItemPromotion(@JvmField val cmsTitle: CmsTitle, @JvmField val data: CmsActivityB) : ICmsItem<CmsActivityB> {

    override fun getData(): CmsActivityB = data

    override fun getType(): Int = 11
}
