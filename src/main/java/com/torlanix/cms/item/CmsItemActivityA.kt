package com.torlanix.cms.item

import com.torlanix.data.model.cms.model.data.CmsActivityADetail

/**
 * Activity A: a countdown to the end of an activity.
 */
class CmsItemActivityA(private val data: CmsActivityADetail) : ICmsItem<CmsActivityADetail> {

    override fun getData(): CmsActivityADetail = data

    override fun getType(): Int = 10
}
