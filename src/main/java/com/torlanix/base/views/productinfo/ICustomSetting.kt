package com.torlanix.base.views.productinfo

/**
 * Lets an implementer receive a ProductImageSetting after it is created.
 */
interface ICustomSetting {
    fun setCustomSetting(customSetting: ProductImageSetting)
}
