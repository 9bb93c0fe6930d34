package com.torlanix.data.bff.cms.attribute.header

import com.torlanix.data.bff.cms.attribute.banner.BannerItemList

/**
 * Attributes of the header modules: HeaderA shows bannerData; HeaderB shows a static carousel
 * (carouselData) above a banner row (bannerItemList).
 */
class HeaderData(
    val bannerData: BannerItemList? = null,
    val carouselData: BannerItemList? = null,
    val bannerItemList: BannerItemList? = null
)
