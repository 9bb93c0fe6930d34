/*
 * Contract for turning one CMS module response into a list of wrapped, typed display models.
 */
package com.torlanix.data.model.cms.parser

import com.torlanix.data.bff.cms.CmsModuleResponse
import com.torlanix.data.model.cms.model.CmsModuleWrapper

interface ICmsDataParser<Attr, Data, Output> {

    fun parse(response: CmsModuleResponse<out Attr, out Data>): List<CmsModuleWrapper<Output>>
}
