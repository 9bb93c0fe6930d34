package com.torlanix.data.bff.cms.attribute.banner

import com.torlanix.data.bff.cms.attribute.common.ImageSizeResponse
import com.torlanix.data.bff.cms.attribute.common.TitleResponse

/**
 * A picture of a header or of a banner D/E: its path below the page's image route, its size and
 * the link a tap opens.
 */
class BannerItem(
    val imagePath: String? = null,
    val imageSize: ImageSizeResponse? = null,
    val naviTargetUrl: String? = null,
    val itemIndex: Int = 0
)

class BannerItemList(
    val items: List<BannerItem>? = null
)

/**
 * A picture of a banner A/B/C: its path below the page's image route, its size and its link.
 */
class BannerMaterialResponse(
    val imageUrl: String? = null,
    val imgSize: ImageSizeResponse? = null,
    val naviTargetUrl: String? = null,
    val itemIndex: Int = 0
)

class BannerMaterialList(
    val items: List<BannerMaterialResponse>? = null
)

/**
 * Attributes of the banner A, B and C modules (one picture, a row, a carousel).
 */
class BannerAttributesResponse(
    val title: TitleResponse? = null,
    val itemList: BannerMaterialList? = null
)

typealias BannerBAttributesResponse = BannerAttributesResponse

typealias BannerCAttributesResponse = BannerAttributesResponse

/**
 * Attributes of the banner D and E modules (picture grids).
 */
class BannerDAttributesResponse(
    val title: TitleResponse? = null,
    val list: BannerItemList? = null
)

typealias BannerEAttributesResponse = BannerDAttributesResponse
