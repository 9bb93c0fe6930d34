package com.torlanix.module.promotion.ui.v3

import com.torlanix.data.model.promotion.v3.PromotionEngineDetail
import com.torlanix.data.model.promotion.v3.PromotionEngineGroup
import com.torlanix.data.model.promotion.v3.PromotionEngineMatchedCartSalePageListReturnCode
import com.torlanix.data.model.promotion.v3.PromotionEngineSalePageList
import com.torlanix.retrofit.TorlaNixApiClient
import io.reactivex.Flowable

/**
 * The promotion engine page's server calls: the promotion, its products by group and the lines
 * of the member's cart that it takes in.
 */
class PromoteDetailRepo {

    fun getDetail(promotionId: Int): Flowable<PromotionEngineDetail> =
        TorlaNixApiClient.getPromotionEngineDetail(promotionId)

    fun getSalePageList(promotionId: Int, tagId: String, categoryId: Int, startIndex: Int, maxCount: Int):
        Flowable<PromotionEngineSalePageList> =
        TorlaNixApiClient.getPromotionEngineSalePageList(promotionId, tagId, categoryId, startIndex, maxCount)

    /** The first page of every group, by the group's tag. */
    fun getSalePageMap(promotionId: Int, categoryId: Int, startIndex: Int, maxCount: Int, groups: List<PromotionEngineGroup>):
        Flowable<HashMap<String, PromotionEngineSalePageList>> =
        Flowable.fromIterable(ArrayList(groups))
            .concatMap { group ->
                getSalePageList(promotionId, group.tagId, categoryId, startIndex, maxCount).map { group.tagId to it }
            }
            .collect({ HashMap<String, PromotionEngineSalePageList>() }, { map, pair -> map[pair.first] = pair.second })
            .toFlowable()

    fun getMatchedCartSalePageList(promotionId: Int): Flowable<PromotionEngineMatchedCartSalePageListReturnCode> =
        TorlaNixApiClient.getPromotionEngineMatchedCartSalePageList(promotionId)
}
