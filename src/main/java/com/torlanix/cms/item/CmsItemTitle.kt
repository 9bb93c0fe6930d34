package com.torlanix.cms.item

import com.torlanix.data.model.cms.model.data.CmsTitle

/**
 * Module title shown above a module's content.
 */
class CmsItemTitle(private val data: CmsTitle) : ICmsItem<CmsTitle> {

    override fun getData(): CmsTitle = data

    override fun getType(): Int = 7
}
