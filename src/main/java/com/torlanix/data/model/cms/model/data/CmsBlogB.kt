package com.torlanix.data.model.cms.model.data

/**
 * Data of the BlogB module: a block of HTML text with its layout.
 */
class CmsBlogB(
    val cmsTitle: CmsTitle,
    val moduleKey: String?,
    val detail: CmsBlogBDetail
)
