/*
 * Maps two GraphQL sale-page fragments, the regular one and the search-result one, into a single
 * app-side value. Each secondary constructor reads the fragment's accessors, turns a missing id,
 * price or flag into 0, zero or false, and passes the result to the primary constructor.
 */
package com.torlanix.data.shopcategory

import com.torlanix.graphql.api.fragment.SalePage
import com.torlanix.graphql.api.fragment.SalePageFromSearch
import java.math.BigDecimal

/**
 * Title and picture fields stay nullable, so callers must still null-check them.
 */
data class SalePage2(
    val salePageId: Int = 0,
    val title: String?,
    val price: BigDecimal = BigDecimal.ZERO,
    val isDynamicPic: Boolean,
    val dynamicPicUrl: String?,
    val picList: List<String>?,
    val picUrl: String?,
    val suggestPrice: BigDecimal = BigDecimal.ZERO,
    val isSoldOut: Boolean = false,
    val isComingSoon: Boolean = false,
) {
    /**
     * Each price goes through its string form into BigDecimal, so a value printed as 19.9 becomes
     * exactly 19.9. A string that BigDecimal cannot parse throws NumberFormatException.
     */
    constructor(
        bffSalePage: SalePage,
    ) : this(
        salePageId = bffSalePage.salePageId()?: 0,
        title = bffSalePage.title(),
        price = bffSalePage.price()?.let { BigDecimal(it.toString()) } ?: BigDecimal.ZERO,
        isDynamicPic = bffSalePage.isDynamicPic() ?: false,
        dynamicPicUrl = bffSalePage.dynamicPicUrl(),
        picList = bffSalePage.picList(),
        picUrl = bffSalePage.picUrl(),
        suggestPrice = bffSalePage.suggestPrice()?.let { BigDecimal(it.toString()) } ?: BigDecimal.ZERO,
        isSoldOut = bffSalePage.isSoldOut() ?: false,
        isComingSoon = bffSalePage.isComingSoon() ?: false,
    )

    /**
     * The search fragment's picUrl fills both picUrl and dynamicPicUrl, while isDynamicPic is
     * fixed to true and isComingSoon to false.
     */
    constructor(
        bffSalePageFromSearch: SalePageFromSearch,
    ) : this(
        salePageId = bffSalePageFromSearch.salePageId()?: 0,
        title = bffSalePageFromSearch.title(),
        price = bffSalePageFromSearch.price()?.let { BigDecimal(it.toString()) } ?: BigDecimal.ZERO,
        isDynamicPic = true,
        dynamicPicUrl = bffSalePageFromSearch.picUrl(),
        picList = bffSalePageFromSearch.picList(),
        picUrl = bffSalePageFromSearch.picUrl(),
        suggestPrice = bffSalePageFromSearch.suggestPrice()?.let { BigDecimal(it.toString()) } ?: BigDecimal.ZERO,
        isSoldOut = bffSalePageFromSearch.isSoldOut() ?: false,
        isComingSoon = false,
    )
}
