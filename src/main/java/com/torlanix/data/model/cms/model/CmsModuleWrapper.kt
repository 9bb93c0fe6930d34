/*
 * Holds one CMS module's parsed data with its module type and a size.
 */
package com.torlanix.data.model.cms.model

import com.google.gson.annotations.SerializedName
import com.torlanix.data.model.cms.CmsModuleEnum

class CmsModuleWrapper<T>(
    val data: T,
    val moduleType: CmsModuleEnum,
    @SerializedName("size")
    var size: Int = 0,
)
