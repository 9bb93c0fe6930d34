package com.torlanix.data.model.cms.model.data

/**
 * Data of the ActivityB module: the promotions running now.
 */
class CmsActivityB(
    val title: CmsTitle,
    val cmsPromotionList: List<CmsPromotion>,
    val moduleKey: String
)
