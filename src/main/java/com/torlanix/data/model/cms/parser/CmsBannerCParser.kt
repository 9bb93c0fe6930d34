/*
 * Turns one banner module response into a single CmsBanner wrapped and tagged as BannerC. The
 * title, when present, becomes a CmsTitle. Each item becomes a CmsBannerMaterial with its image
 * size, joined image URL, navigation link and fixed analytics resources, and the page type decides
 * the category resource. Exactly one wrapper is returned, whether or not the response holds any
 * items.
 */
package com.torlanix.data.model.cms.parser

import com.torlanix.R

import com.torlanix.cms.PageType as CmsType
import com.torlanix.data.bff.cms.CmsModuleResponse
import com.torlanix.data.bff.cms.attribute.banner.BannerCAttributesResponse
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.data.CmsBanner
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial
import com.torlanix.data.model.cms.model.data.CmsTitle

class CmsBannerCParser(private val cmsType: CmsType, private val imageRoutePath: String?) : ICmsDataParser<BannerCAttributesResponse, Nothing, CmsBanner> {
    override fun parse(response: CmsModuleResponse<BannerCAttributesResponse, Nothing>): List<CmsModuleWrapper<CmsBanner>> {
        val data = response.attributes
        // A missing title falls back to a default-built CmsTitle so the field is never null.
        val moduleTitle: CmsTitle = data.title?.let {
            CmsTitle.Builder()
                .title(it.title)
                .isTurnOn(it.isTurnOn)
                .build()
        } ?: CmsTitle.Builder().build()

        // Null item containers map to an empty list, and present items keep their order.
        val items = data.itemList?.items?.map {
            val bannerMaterialBuilder = CmsBannerMaterial.Builder().run {
                // Without imgSize, neither height nor width is set.
                it.imgSize?.let { b ->
                    imgHeight(b.height)
                    imgWidth(b.width)
                }
                // The two paths are joined as-is, so "img/" + "c.png" gives "img/c.png". The
                // result is null when either side is null.
                imgUrl(if (imageRoutePath != null && it.imageUrl != null) imageRoutePath + it.imageUrl else null)
                naviTargetUrl(it.naviTargetUrl)
                itemIndex(it.itemIndex)
                strAction(R.string.ga_action_clickhomepagebanner)
                strLabel(R.string.ga_label_brandtour)
                strCarousel(null)
                strStatic(null)
                moduleKey(response.moduleKey)
                // Each item carries the module title text, or an empty string if none exists.
                title(data.title?.title ?: "")
                // This fixed id separates these materials from those given "Banner001" and
                // "Banner002".
                materialId("Banner003")

                // Page types outside these three get no category.
                when (cmsType) {
                    CmsType.MainPage -> this.strCategory(R.string.ga_data_category_favorite_homepage)
                    CmsType.HiddenPage -> this.strCategory(R.string.ga_data_category_hiddenpage)
                    CmsType.CustomPage -> this.strCategory(R.string.ga_data_category_custompage)
                    else -> {}
                }
                // Returning the builder from run makes it the value that build() is called on
                // below.
                this
            }

            bannerMaterialBuilder.build()
        } ?: emptyList()

        val bannerC = CmsBanner(
            moduleTitle = moduleTitle,
            items = items
        )
        return listOf(
            CmsModuleWrapper(
                data = bannerC,
                moduleType = CmsModuleEnum.BannerC
            )
        )
    }
}
