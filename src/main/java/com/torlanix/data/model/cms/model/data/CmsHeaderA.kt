package com.torlanix.data.model.cms.model.data

/**
 * Brand header with one carousel of banners.
 */
class CmsHeaderA(
    val bannerMaterials: List<CmsBannerMaterial>
)
