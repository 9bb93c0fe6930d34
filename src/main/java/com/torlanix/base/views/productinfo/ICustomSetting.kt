package com.torlanix.base.views.productinfo

/**
 * Lets an implementer receive a CustomSetting after it is created.
 */
interface ICustomSetting {
    fun setCustomSetting(customSetting: CustomSetting)
}
