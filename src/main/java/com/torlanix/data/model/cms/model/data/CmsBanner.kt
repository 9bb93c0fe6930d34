package com.torlanix.data.model.cms.model.data

/**
 * Data of the banner modules A to E: the module title and its banner materials in display order.
 */
class CmsBanner(
    moduleTitle: CmsTitle,
    val items: List<CmsBannerMaterial>
) {
    val cmsTitle: CmsTitle = moduleTitle
}
