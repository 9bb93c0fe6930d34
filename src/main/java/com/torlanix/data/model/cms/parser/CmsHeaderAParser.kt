/*
 * Turns a HeaderA module response into a single wrapped CmsHeaderA that holds a list of banner
 * materials. Each banner item becomes a material with its size, an image URL joined from the
 * constructor's imageRoutePath, its navigation target, its index, the module key and fixed
 * analytics string resources. When there is no banner list, two placeholder materials sized 100 by
 * 57 with no image URL are used instead.
 */
package com.torlanix.data.model.cms.parser

import com.torlanix.R

import com.torlanix.data.bff.cms.CmsModuleResponse
import com.torlanix.data.bff.cms.attribute.banner.BannerItem
import com.torlanix.data.bff.cms.attribute.header.HeaderData
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial
import com.torlanix.data.model.cms.model.data.CmsHeaderA

class CmsHeaderAParser(
    private val imageRoutePath: String?
) : ICmsDataParser<HeaderData, Nothing, CmsHeaderA> {
    override fun parse(response: CmsModuleResponse<HeaderData, Nothing>): List<CmsModuleWrapper<CmsHeaderA>> {
        val headerData = response.attributes
        // Only a null bannerData or a null items list leads to the placeholders. An empty items
        // list maps to an empty result.
        val bannerMaterials = headerData.bannerData?.items?.map { item ->
            CmsBannerMaterial.Builder().apply {
                // Width and height are set only when imageSize is present; otherwise the builder's
                // own values stay in place.
                item.imageSize?.run {
                    imgHeight(height)
                    imgWidth(width)
                }
                imgUrl(getImageUrl(item, imageRoutePath))
                naviTargetUrl(item.naviTargetUrl)
                itemIndex(item.itemIndex)
                moduleKey(response.moduleKey)
                // These analytics values match the ones the placeholders below use, so real and
                // placeholder entries carry the same tags.
                strStatic(null)
                materialId("Brand001")
                strAction(R.string.ga_action_clickhomepagebanner)
                strLabel(R.string.ga_label_brandtour)
                strCarousel(R.string.ga_action_carouselbanner)
                strCategory(R.string.ga_data_category_favorite_homepage)
            }.build()
        } ?: List(2) { index ->
            // Placeholder items when no banner data is present
            CmsBannerMaterial.Builder()
                .imgUrl(null)
                .imgWidth(100)
                .imgHeight(57)
                .strStatic(null)
                .materialId("Brand001")
                .strAction(R.string.ga_action_clickhomepagebanner)
                .strLabel(R.string.ga_label_brandtour)
                .strCarousel(R.string.ga_action_carouselbanner)
                .strCategory(R.string.ga_data_category_favorite_homepage)
                .itemIndex(index)
                .build()
        }
        return listOf(CmsModuleWrapper(CmsHeaderA(bannerMaterials), CmsModuleEnum.HeaderA))
    }

    /**
     * Returns null if either the route prefix or the item's path is missing. Otherwise it joins
     * them with no separator, so "/img/" plus "a.png" gives "/img/a.png", and the prefix must
     * supply its own trailing slash.
     */
    private fun getImageUrl(item: BannerItem, imageRoutePath: String?): String? {
        if (imageRoutePath == null) return null
        val imagePath = item.imagePath ?: return null
        return "$imageRoutePath$imagePath"
    }
}
