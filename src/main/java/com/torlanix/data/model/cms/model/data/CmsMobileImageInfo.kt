package com.torlanix.data.model.cms.model.data

/**
 * Pixel size of a blog picture as uploaded for mobile.
 */
class CmsMobileImageInfo(
    val width: Int?,
    val height: Int?
)
