package com.torlanix.data.model.cms.model.data

/**
 * Data of the BlogA module: one title and the blog items, all under the module's key.
 */
class CmsBlogList(
    title: CmsTitle,
    materials: List<CmsBlogItem?>,
    val moduleKey: String?
) {
    val cmsTitle: CmsTitle = title
    val blogList: List<CmsBlogItem?> = materials
}
