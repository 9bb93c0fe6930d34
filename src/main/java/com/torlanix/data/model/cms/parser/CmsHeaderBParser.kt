/*
 * Turns a HeaderB module response into a single wrapped CmsHeaderB made of two material lists, one
 * from carouselData and one from bannerItemList. Real items go through mapMaterialToItemBuilder
 * and missing lists through emptyItemBuilder. The two lists then differ only in the analytics
 * field that is set: the first sets strStatic and clears strCarousel, and the second does the
 * reverse. A missing source list is replaced by two placeholders sized 100 by 57 with no image
 * URL.
 */
package com.torlanix.data.model.cms.parser

import com.torlanix.R

import com.torlanix.data.bff.cms.CmsModuleResponse
import com.torlanix.data.bff.cms.attribute.banner.BannerItem
import com.torlanix.data.bff.cms.attribute.header.HeaderData
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial
import com.torlanix.data.model.cms.model.data.CmsHeaderB

class CmsHeaderBParser(
    private val imageRoutePath: String?
) : ICmsDataParser<HeaderData, Nothing, CmsHeaderB> {
    override fun parse(response: CmsModuleResponse<HeaderData, Nothing>): List<CmsModuleWrapper<CmsHeaderB>> {
        val headerData = response.attributes
        // Items from carouselData become the first constructor argument, tagged with
        // ga_action_staticbanner.
        val staticBannerMaterial = extractCarouselItems(headerData, response.moduleKey)
        val bannerMaterial = extractBannerItems(headerData, response.moduleKey)
        return listOf(CmsModuleWrapper(CmsHeaderB(staticBannerMaterial, bannerMaterial), CmsModuleEnum.HeaderB))
    }

    private fun extractCarouselItems(headerData: HeaderData, moduleKey: String?): List<CmsBannerMaterial> {
        val items = headerData.carouselData?.items
        // Only a null list leads to placeholders; an empty carousel list maps to an empty result.
        if (items != null) {
            return items.map { item ->
                mapMaterialToItemBuilder(item, moduleKey)
                    .strCarousel(null)
                    .strStatic(R.string.ga_action_staticbanner)
                    .build()
            }
        } else {
            // Two placeholder items when no data is present
            return List(2) {
                // Unlike mapped items, placeholders get no itemIndex, moduleKey or navigation
                // target.
                emptyItemBuilder()
                    .strCarousel(null)
                    .strStatic(R.string.ga_action_staticbanner)
                    .build()
            }
        }
    }

    private fun extractBannerItems(headerData: HeaderData, moduleKey: String?): List<CmsBannerMaterial> {
        // Uses the same null-versus-empty rule as extractCarouselItems, applied to bannerItemList.
        val items = headerData.bannerItemList?.items
        if (items != null) {
            return items.map { item ->
                mapMaterialToItemBuilder(item, moduleKey)
                    .strCarousel(R.string.ga_action_carouselbanner)
                    .strStatic(null)
                    .build()
            }
        } else {
            // Two placeholder items when no data is present
            return List(2) {
                emptyItemBuilder()
                    .strCarousel(R.string.ga_action_carouselbanner)
                    .strStatic(null)
                    .build()
            }
        }
    }

    /**
     * Returns an unbuilt builder so each caller can set strCarousel and strStatic before build().
     * A missing imageSize becomes 0 by 0 here, whereas placeholders use 100 by 57.
     */
    private fun mapMaterialToItemBuilder(item: BannerItem, moduleKey: String?): CmsBannerMaterial.Builder {
        return CmsBannerMaterial.Builder()
            .imgHeight(item.imageSize?.height ?: 0)
            .imgWidth(item.imageSize?.width ?: 0)
            .imgUrl(getImageUrl(item, imageRoutePath))
            .naviTargetUrl(item.naviTargetUrl)
            .itemIndex(item.itemIndex)
            .moduleKey(moduleKey).strCategory(R.string.ga_data_category_favorite_homepage)
            .strAction(R.string.ga_action_clickhomepagebanner)
            .strLabel(R.string.ga_label_brandtour)
            .materialId("Brand002")
    }

    /**
     * strStatic is set to null here, but both callers set it again afterwards, so the built value
     * always comes from the caller.
     */
    private fun emptyItemBuilder(): CmsBannerMaterial.Builder {
        return CmsBannerMaterial.Builder()
            .imgUrl(null)
            .imgWidth(100)
            .imgHeight(57)
            .strStatic(null)
            .strCategory(R.string.ga_data_category_favorite_homepage)
            .strAction(R.string.ga_action_clickhomepagebanner)
            .strLabel(R.string.ga_label_brandtour)
            .materialId("Brand002")
    }

    /**
     * Returns null if either the prefix or the item path is missing. Otherwise it concatenates
     * them directly, so "/img/" plus "a.png" gives "/img/a.png".
     */
    private fun getImageUrl(item: BannerItem, imageRoutePath: String?): String? {
        if (imageRoutePath == null) return null
        val imagePath = item.imagePath ?: return null
        return "$imageRoutePath$imagePath"
    }
}
