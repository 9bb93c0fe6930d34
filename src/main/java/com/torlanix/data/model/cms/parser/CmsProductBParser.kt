/*
 * Builds the display model for one product-B CMS module from a server response. The attributes
 * give the section title, the card shape ratio and a category id, and each data item becomes one
 * product. parse builds these in turn and wraps them in one CmsProductB tagged
 * CmsModuleEnum.ProductB. No state is kept between calls.
 */
package com.torlanix.data.model.cms.parser

import com.torlanix.base.utils.ActionLogger
import com.torlanix.data.bff.cms.CmsModuleResponse
import com.torlanix.data.bff.cms.attribute.product.ProductBAttributesResponse
import com.torlanix.data.bff.cms.data.ProductBDataResponse
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.attribute.productA.CardEdgeScale
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.data.CmsProduct
import com.torlanix.data.model.cms.model.data.CmsProductB
import com.torlanix.data.model.cms.model.data.CmsProductCardEdge
import com.torlanix.data.model.cms.model.data.CmsTitle

internal class CmsProductBParser :
    ICmsDataParser<ProductBAttributesResponse, ProductBDataResponse, CmsProductB> {

    override fun parse(response: CmsModuleResponse<out ProductBAttributesResponse, out ProductBDataResponse>): List<CmsModuleWrapper<CmsProductB>> {
        val attr = response.attributes
        // The title is left blank when there are no products, whatever the attributes hold, so an
        // empty module has no heading.
        val cmsTitle = if (response.data.isNullOrEmpty()) {
            CmsTitle.Builder().build()
        } else {
            attr.title?.let {
                CmsTitle.Builder()
                    .title(it.title)
                    .isTurnOn(it.isTurnOn)
                    .build()
            } ?: CmsTitle.Builder().build()
        }

        val cardEdge = CmsProductCardEdge(
            convertToHeightWidthRatio(attr.cardEdgeScale)
        )

        // When data is null the list is empty; the category id comes from the attributes and is
        // the same for every product.
        val list = response.data?.map {
            // alternatePicUrl is used only if useAlternatePic is exactly true, otherwise picUrl.
            // isApiDataBack is always true.
            CmsProduct.Builder()
                .salePageId(it.salePageId)
                .imgUrl(if (it.useAlternatePic == true) it.alternatePicUrl else it.picUrl)
                .price(it.price)
                .suggestPrice(it.suggestPrice)
                .title(it.title)
                .sellingQty(it.sellingQty)
                .isSoldOut(it.isSoldOut)
                .pictureList(it.pictureList)
                .isApiDataBack(true)
                .statusDef(it.statusDef)
                .salepageCode(it.salepageCode)
                .moduleKey(response.moduleKey)
                .categoryId(attr.productInfo?.categoryId?.toString())
                .build()
        } ?: emptyList()

        // One wrapper per response; a missing module key is stored as an empty string.
        return listOf(
            CmsModuleWrapper(
                CmsProductB(
                    null,
                    cardEdge,
                    cmsTitle,
                    list,
                    response.moduleKey.orEmpty()
                ), CmsModuleEnum.ProductB
            )
        )
    }

    /**
     * Turns a "width:height" ratio string into height / width; falls back to 1.0
     * when the ratio is missing, malformed or contains a zero.
     */
    private fun convertToHeightWidthRatio(cardEdgeScale: CardEdgeScale?): Double {
        val ratioString = cardEdgeScale?.ratio ?: return 1.0

        return try {
            // Example: "16:9" parses to [16.0, 9.0], giving 9.0 / 16.0 = 0.5625.
            val ratioList = ratioString.split(":").map {
                it.toDouble()
            }

            when {
                // Zeros are rejected first, so "4:0" returns 1.0. Any count other than two parts,
                // such as "1:2:3", also returns 1.0.
                ratioList.any { it == 0.0 } -> 1.0
                ratioList.size == 2 -> ratioList[1] / ratioList[0]
                else -> 1.0
            }
        } catch (e: Exception) {
            // Parse failures, for example "x:3", are logged along with the raw ratio string, and
            // 1.0 is returned.
            ActionLogger.getInstance().logException(e, ratioString)
            1.0
        }
    }
}
