/*
 * Turns one banner module response into a single CmsBanner wrapped and tagged as BannerA. The
 * optional title block becomes a CmsTitle. Each item becomes a CmsBannerMaterial that carries its
 * image size, full image URL, navigation target and analytics string resources, with the page type
 * choosing the category resource. The result is always a one-element list, even when there are no
 * items.
 */
package com.torlanix.data.model.cms.parser

import com.torlanix.R

import com.torlanix.cms.PageType as CmsType
import com.torlanix.data.bff.cms.CmsModuleResponse
import com.torlanix.data.bff.cms.attribute.banner.BannerAttributesResponse
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.data.CmsBanner
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial
import com.torlanix.data.model.cms.model.data.CmsTitle

class CmsBannerAParser(private val cmsType: CmsType, private val imageRoutePath: String?) : ICmsDataParser<BannerAttributesResponse, Nothing, CmsBanner> {
    override fun parse(response: CmsModuleResponse<BannerAttributesResponse, Nothing>): List<CmsModuleWrapper<CmsBanner>> {
        val data = response.attributes
        // With no title in the response, a default-built CmsTitle is still produced, so the banner
        // never holds a null title.
        val moduleTitle: CmsTitle = data.title?.let {
            CmsTitle.Builder()
                .title(it.title)
                .isTurnOn(it.isTurnOn)
                .build()
        } ?: CmsTitle.Builder().build()

        // A missing item list, or missing items, gives an empty list instead of null, and map
        // keeps the items in their original order.
        val items = data.itemList?.items?.map {
            val bannerMaterialBuilder = CmsBannerMaterial.Builder().run {
                // Height and width are set only when a size object is present; otherwise they stay
                // unset here.
                it.imgSize?.let { b ->
                    imgHeight(b.height)
                    imgWidth(b.width)
                }
                // The route path and item path are joined with no separator, so "img/" + "a.png"
                // gives "img/a.png". If either part is null, the URL is null.
                imgUrl(if (imageRoutePath != null && it.imageUrl != null) imageRoutePath + it.imageUrl else null)
                naviTargetUrl(it.naviTargetUrl)
                itemIndex(it.itemIndex)
                strAction(R.string.ga_action_clickhomepagebanner)
                strLabel(R.string.ga_label_brandtour)
                strCarousel(null)
                strStatic(null)
                moduleKey(response.moduleKey)
                // Every item repeats the module title text, or an empty string when there is no
                // title.
                title(data.title?.title ?: "")
                // This fixed material id differs from the ones used by the B and C parsers.
                materialId("Banner001")

                // Page types other than these three leave the category unset.
                when (cmsType) {
                    CmsType.MainPage -> this.strCategory(R.string.ga_data_category_favorite_homepage)
                    CmsType.HiddenPage -> this.strCategory(R.string.ga_data_category_hiddenpage)
                    CmsType.CustomPage -> this.strCategory(R.string.ga_data_category_custompage)
                    else -> {}
                }
                // run returns its last expression, so returning the builder here lets build() be
                // called below.
                this
            }

            bannerMaterialBuilder.build()
        } ?: emptyList()

        val bannerA = CmsBanner(
            moduleTitle = moduleTitle,
            items = items
        )
        return listOf(
            CmsModuleWrapper(
                data = bannerA,
                moduleType = CmsModuleEnum.BannerA
            )
        )
    }
}
