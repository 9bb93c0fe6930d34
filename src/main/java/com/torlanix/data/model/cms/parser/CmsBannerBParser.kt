/*
 * Turns one banner module response into a single CmsBanner wrapped and tagged as BannerB. The
 * optional title becomes a CmsTitle, and each item becomes a CmsBannerMaterial holding its image
 * size, joined image URL, navigation target and fixed analytics resources. The current page type
 * selects the category resource. The returned list always has exactly one element, and its item
 * list may be empty.
 */
package com.torlanix.data.model.cms.parser

import com.torlanix.R

import com.torlanix.cms.PageType as CmsType
import com.torlanix.data.bff.cms.CmsModuleResponse
import com.torlanix.data.bff.cms.attribute.banner.BannerBAttributesResponse
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.data.CmsBanner
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial
import com.torlanix.data.model.cms.model.data.CmsTitle

class CmsBannerBParser(private val cmsType: CmsType, private val imageRoutePath: String?) : ICmsDataParser<BannerBAttributesResponse, Nothing, CmsBanner> {
    override fun parse(response: CmsModuleResponse<BannerBAttributesResponse, Nothing>): List<CmsModuleWrapper<CmsBanner>> {
        val data = response.attributes
        // An absent title still yields a default-built CmsTitle rather than null.
        val moduleTitle: CmsTitle = data.title?.let {
            CmsTitle.Builder()
                .title(it.title)
                .isTurnOn(it.isTurnOn)
                .build()
        } ?: CmsTitle.Builder().build()

        // A null item list or null items produce an empty list, and item order is preserved.
        val items = data.itemList?.items?.map {
            val bannerMaterialBuilder = CmsBannerMaterial.Builder().run {
                // Size fields are applied only when imgSize exists.
                it.imgSize?.let { b ->
                    imgHeight(b.height)
                    imgWidth(b.width)
                }
                // Plain string concatenation with no separator: "img/" + "b.png" becomes
                // "img/b.png". A null route path or a null item URL makes the whole URL null.
                imgUrl(if (imageRoutePath != null && it.imageUrl != null) imageRoutePath + it.imageUrl else null)
                naviTargetUrl(it.naviTargetUrl)
                itemIndex(it.itemIndex)
                strAction(R.string.ga_action_clickhomepagebanner)
                strLabel(R.string.ga_label_brandtour)
                strCarousel(null)
                strStatic(null)
                moduleKey(response.moduleKey)
                // The module title is copied onto each item, with an empty string as the fallback.
                title(data.title?.title ?: "")
                // This id marks materials built by this parser, apart from "Banner001" and
                // "Banner003".
                materialId("Banner002")

                // Any other page type sets no category.
                when (cmsType) {
                    CmsType.MainPage -> this.strCategory(R.string.ga_data_category_favorite_homepage)
                    CmsType.HiddenPage -> this.strCategory(R.string.ga_data_category_hiddenpage)
                    CmsType.CustomPage -> this.strCategory(R.string.ga_data_category_custompage)
                    else -> {}
                }
                // The builder is the last expression of run, and it becomes bannerMaterialBuilder.
                this
            }

            bannerMaterialBuilder.build()
        } ?: emptyList()

        val bannerB = CmsBanner(
            moduleTitle = moduleTitle,
            items = items
        )
        return listOf(
            CmsModuleWrapper(
                data = bannerB,
                moduleType = CmsModuleEnum.BannerB
            )
        )
    }
}
