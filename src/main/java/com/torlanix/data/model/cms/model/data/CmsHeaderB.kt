package com.torlanix.data.model.cms.model.data

/**
 * Brand header with static banners beside a carousel of banners.
 */
class CmsHeaderB(
    val staticBannerMaterials: List<CmsBannerMaterial>,
    val bannerMaterials: List<CmsBannerMaterial>
)
