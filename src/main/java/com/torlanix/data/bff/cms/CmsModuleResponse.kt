package com.torlanix.data.bff.cms

import com.torlanix.data.model.cms.CmsModuleEnum

/**
 * One CMS module as the BFF sends it: its type, its key on the page, its attributes (settings,
 * texts, pictures) and, for the product and activity modules, its data items.
 */
class CmsModuleResponse<out Attr, out Data>(
    val moduleType: CmsModuleEnum,
    val moduleKey: String?,
    val attributes: Attr,
    val data: List<Data>?
)

/**
 * A module that has attributes only (headers, banners, blogs, ActivityA).
 */
fun <Attr> CmsModuleResponse(moduleType: CmsModuleEnum, moduleKey: String?, attributes: Attr): CmsModuleResponse<Attr, Nothing> =
    CmsModuleResponse(moduleType, moduleKey, attributes, null)
