package com.torlanix.data.bff.cms

import com.torlanix.data.model.cms.CmsModuleEnum

/**
 * One CMS module as the BFF sends it: its type, its key on the page, its attributes (settings,
 * texts, pictures) and, for the product and activity modules, its data items.
 */
class CmsModuleResponse<Attr, Data>(
    val moduleType: CmsModuleEnum,
    val moduleKey: String?,
    val attributes: Attr,
    val data: List<Data>? = null
)
