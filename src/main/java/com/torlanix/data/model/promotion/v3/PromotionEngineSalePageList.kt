package com.torlanix.data.model.promotion.v3

import com.google.gson.annotations.SerializedName

/**
 * A page of the products of one group of a promotion.
 */
data class PromotionEngineSalePageList(
    @SerializedName("ReturnCode") val returnCode: String = "",
    @SerializedName("Message") val message: String = "",
    @SerializedName("Data") val data: Data = Data()
) {
    data class Data(val salePageList: List<SalePage> = emptyList())
}
