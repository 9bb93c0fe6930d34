/*
 * Adapts two sale-page models into one immutable value behind the text, image and sold-out
 * product-info interfaces. Each secondary constructor copies the id, title, prices and sold-out
 * flag, and keeps a single image URL.
 */
package com.torlanix.category

import com.torlanix.base.views.productinfo.IProductInfoImage
import com.torlanix.base.views.productinfo.IProductInfoSoldOut
import com.torlanix.base.views.productinfo.IProductInfoTextData
import com.torlanix.data.model.salepage.SalePageShort
import com.torlanix.data.shopcategory.SalePage2 as SalePage
import java.math.BigDecimal

class SalePageListItemWrapper private constructor(
    private val salePageId: Int,
    private val title: String?,
    private val price: BigDecimal,
    private val suggestPrice: BigDecimal,
    private val imageUrl: String?,
    private val soldOut: Boolean
) : IProductInfoTextData, IProductInfoImage, IProductInfoSoldOut {

    /**
     * Keeps DynamicPicUrl when IsDynamicPic is set and PicUrl otherwise, so only the chosen URL is
     * stored.
     */
    constructor(item: SalePageShort) : this(item.SalePageId, item.Title, item.Price, item.SuggestPrice, item.run {
        if (IsDynamicPic) DynamicPicUrl else PicUrl
    }, item.IsSoldOut)

    /**
     * Makes the same image choice as the constructor above, using the lower-case property names of
     * the imported SalePage2 type.
     */
    constructor(data: SalePage) : this(data.salePageId, data.title, data.price, data.suggestPrice, data.run {
        if (isDynamicPic) dynamicPicUrl else picUrl
    }, data.isSoldOut)

    override fun getTitle() = title
    override fun getPrice() = price
    override fun getSuggestPrice() = suggestPrice
    override fun getSalePageId() = salePageId

    // the stored image URL has no scheme
    override fun getImageUrl() = "https:$imageUrl"
    override fun isSoldOut() = soldOut
}
