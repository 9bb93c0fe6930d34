package com.torlanix.data.bff.cms.attribute.common

/**
 * A module's title and whether it is shown.
 */
class TitleResponse(
    val title: String? = null,
    val isTurnOn: Boolean = false
)

/**
 * Pixel size of a picture.
 */
class ImageSizeResponse(
    val width: Int = 0,
    val height: Int = 0
)

/**
 * Pixel size of a blog picture as uploaded for mobile.
 */
class MobileImageInfoResponse(
    val width: Int? = null,
    val height: Int? = null
)
