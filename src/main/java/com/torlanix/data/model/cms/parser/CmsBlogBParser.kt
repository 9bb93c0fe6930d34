/*
 * Turns a BlogB module response into a single wrapped CmsBlogB and fills any gaps with defaults.
 * The title is rebuilt from the response title, or built with no values set when the response has
 * none. The body falls back to a generated HTML snippet made from two localized strings. Missing
 * padding falls back to 0 at top and bottom and 8 at left and right, and the result is a
 * one-element list tagged CmsModuleEnum.BlogB.
 */
package com.torlanix.data.model.cms.parser

import com.torlanix.R

import com.torlanix.AppInitializer
import com.torlanix.data.bff.cms.CmsModuleResponse
import com.torlanix.data.bff.cms.attribute.blog.BlogBData
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.data.CmsBlogB
import com.torlanix.data.model.cms.model.data.CmsBlogBDetail
import com.torlanix.data.model.cms.model.data.CmsTitle

class CmsBlogBParser : ICmsDataParser<BlogBData, Nothing, CmsBlogB> {
    override fun parse(response: CmsModuleResponse<BlogBData, Nothing>): List<CmsModuleWrapper<CmsBlogB>> {
        val data = response.attributes
        // Only title and isTurnOn are copied, and a null title still produces a CmsTitle, so
        // CmsBlogB never gets a null title from here.
        val blogTitle = data.title?.let { cmsTitle ->
            CmsTitle.Builder()
                .title(cmsTitle.title)
                .isTurnOn(cmsTitle.isTurnOn)
                .build()
        } ?: CmsTitle.Builder().build()
        // Both strings and the HTML below are built on every call, even when the response carries
        // its own content and they go unused.
        val fallbackTitle = AppInitializer.application.getString(R.string.cms_blogb_default_title)
        val fallbackContent = AppInitializer.application.getString(R.string.cms_blogb_default_content)
        // Default HTML shown when the module has no text content
        val htmlContent = """
                |<p>
                |    <strong style="font-size:18px">
                |        $fallbackTitle
                |    </strong>
                |</p>
                |<p>
                |    <span style="font-size:14px">
                |        $fallbackContent
                |    </span>
                |</p>
                """.trimMargin()
        // Content is used only when it is non-null and non-empty, so a null text, a null content
        // or "" all fall back to htmlContent. With no padding object at all, the detail gets top
        // 0, bottom 0, left 8 and right 8, and align falls back to "".
        val blogBDetail = CmsBlogBDetail.Builder()
            .content(data.text?.content.takeIf { !it.isNullOrEmpty() } ?: htmlContent)
            .align(data.text?.align ?: "")
            .paddingTop(data.padding?.top ?: 0)
            .paddingBottom(data.padding?.bottom ?: 0)
            .paddingRight(data.padding?.right ?: 8)
            .paddingLeft(data.padding?.left ?: 8)
            .build()
        // moduleKey passes through from the response unchanged.
        return listOf(CmsModuleWrapper(CmsBlogB(blogTitle, response.moduleKey, blogBDetail), CmsModuleEnum.BlogB))
    }
}
