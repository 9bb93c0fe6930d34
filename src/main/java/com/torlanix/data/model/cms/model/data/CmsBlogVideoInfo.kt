package com.torlanix.data.model.cms.model.data

/**
 * Video of a blog item: its page URL, a thumbnail and the host type (for example "youtube").
 */
class CmsBlogVideoInfo(
    val videoUrl: String?,
    val thumbnailUrl: String?,
    val videoType: String?
)
