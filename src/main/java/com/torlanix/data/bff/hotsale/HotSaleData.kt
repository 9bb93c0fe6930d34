/*
 * Wraps each hot-sale ranking row from the GraphQL query in a plain object that copies its fields
 * once, at construction, and turns both prices into BigDecimal.
 */
package com.torlanix.data.bff.hotsale

import com.torlanix.graphql.api.HotSaleRankingListQuery
import java.math.BigDecimal

class HotSaleData internal constructor(hotSale: HotSaleRankingListQuery.HotSaleRankingList) {
    val salePageId: Int? = hotSale.salePageId()
    val salePageTitle: String? = hotSale.salePageTitle()
    val picUrl: String? = hotSale.picUrl()
    /**
     * Building from toString keeps the printed digits, so a price printing as 19.9 becomes
     * BigDecimal 19.9; a null price stays null.
     */
    val price: BigDecimal? = hotSale.price()?.run { BigDecimal(this.toString()) }
    val suggestPrice: BigDecimal? = hotSale.suggestPrice()?.run { BigDecimal(this.toString()) }

    companion object {
        @JvmStatic
        fun getHotSaleDataList(hotSaleList: List<HotSaleRankingListQuery.HotSaleRankingList>): List<HotSaleData> =
            hotSaleList.map { HotSaleData(it) }
    }
}
