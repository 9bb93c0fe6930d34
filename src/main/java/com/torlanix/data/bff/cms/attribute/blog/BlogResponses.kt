package com.torlanix.data.bff.cms.attribute.blog

import com.torlanix.data.bff.cms.attribute.common.MobileImageInfoResponse
import com.torlanix.data.bff.cms.attribute.common.TitleResponse

/**
 * Attributes of the BlogA module: a titled list of articles.
 */
class BlogAttributesResponse(
    val title: TitleResponse? = null,
    val list: List<BlogItemResponse>? = null
)

/**
 * One article: a picture or a video, its title, intro, optional tag and link.
 */
class BlogItemResponse(
    val mediaType: String? = null,
    val picture: BlogPictureResponse? = null,
    val videoInfo: BlogVideoInfoReponse? = null,
    val articleTitle: String? = null,
    val articleIntro: String? = null,
    val isEnableArticleIntro: Boolean? = null,
    val isEnableTag: Boolean? = null,
    val tagText: String? = null,
    val linkUrl: String? = null,
    val itemIndex: Int? = null,
    val itemKey: String? = null
)

class BlogPictureResponse(
    val materialKey: String? = null,
    val imagePath: String? = null,
    val mobileImageInfo: MobileImageInfoResponse? = null
)

class BlogVideoInfoReponse(
    val videoUrl: String? = null,
    val thumbnailUrl: String? = null,
    val videoType: String? = null
)

/**
 * Attributes of the BlogB module: a titled HTML text with its alignment and padding.
 */
class BlogBData(
    val title: TitleResponse? = null,
    val text: BlogTextResponse? = null,
    val padding: BlogPaddingResponse? = null
)

class BlogTextResponse(
    val content: String? = null,
    val align: String? = null
)

class BlogPaddingResponse(
    val top: Int? = null,
    val bottom: Int? = null,
    val right: Int? = null,
    val left: Int? = null
)
