/*
 * Converts one BannerE module response into a single CmsBanner tagged with CmsModuleEnum.BannerE.
 * parse builds the title, then maps each list item to a CmsBannerMaterial whose builder receives
 * image data, navigation target, index and fixed tracking resources. Module key, title text, the
 * material id and a page-type category are copied onto every material, so each can be tracked on
 * its own. A one-element list is returned whether or not items exist.
 */
package com.torlanix.data.model.cms.parser

import com.torlanix.R

import com.torlanix.cms.PageType as CmsType
import com.torlanix.data.bff.cms.CmsModuleResponse
import com.torlanix.data.bff.cms.attribute.banner.BannerEAttributesResponse
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.data.CmsBanner
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial
import com.torlanix.data.model.cms.model.data.CmsTitle

/**
 * cmsType picks the category resource and imageRoutePath is prefixed to each item's imagePath.
 */
class CmsBannerEParser(
    private val cmsType: CmsType,
    private val imageRoutePath: String?
) : ICmsDataParser<BannerEAttributesResponse, Nothing, CmsBanner> {

    override fun parse(response: CmsModuleResponse<BannerEAttributesResponse, Nothing>): List<CmsModuleWrapper<CmsBanner>> {
        val attributes = response.attributes

        // Without a title block the builder's default CmsTitle is used, keeping moduleTitle
        // non-null.
        val title = attributes.title?.let {
            CmsTitle.Builder()
                .title(it.title)
                .isTurnOn(it.isTurnOn)
                .build()
        } ?: CmsTitle.Builder().build()

        // Null list or items produce an empty list of materials; item order is preserved.
        val materials = attributes.list?.items?.map {
            CmsBannerMaterial.Builder()
                .apply {
                    // Size is applied only when imageSize is present, leaving builder defaults
                    // otherwise.
                    it.imageSize?.let { size ->
                        imgHeight(size.height)
                        imgWidth(size.width)
                    }
                    // Route and path are joined directly, so "/cdn/" plus "b.png" becomes
                    // "/cdn/b.png"; a null on either side gives a null URL.
                    imgUrl(
                        if(imageRoutePath == null || it.imagePath == null) {
                            null
                        } else {
                            imageRoutePath + it.imagePath
                        }
                    )
                    naviTargetUrl(it.naviTargetUrl)
                    itemIndex(it.itemIndex)
                    strAction(R.string.ga_action_clickhomepagebanner)
                    strLabel(R.string.ga_label_brandtour)
                    strCarousel(null)
                    strStatic(null)

                    moduleKey(response.moduleKey)
                    // Title text falls back to an empty string when the response has no title
                    // block.
                    title(attributes.title?.title ?: "")
                    materialId("Banner005")
                    // Any other page type leaves the category unset.
                    when (cmsType) {
                        CmsType.MainPage -> {
                            strCategory(R.string.ga_data_category_favorite_homepage)
                        }
                        CmsType.HiddenPage -> {
                            strCategory(R.string.ga_data_category_hiddenpage)
                        }
                        CmsType.CustomPage -> {
                            strCategory(R.string.ga_data_category_custompage)
                        }
                        else -> {}
                    }
                }
                .build()
        } ?: emptyList()

        return listOf(
            CmsModuleWrapper(
                CmsBanner(
                    moduleTitle = title,
                    items = materials,
                ),
                CmsModuleEnum.BannerE
            )
        )
    }

}
