package com.torlanix.data.model.promotion.v3

import com.google.gson.annotations.SerializedName

/**
 * The lines of the member's cart that the promotion takes in.
 */
data class PromotionEngineMatchedCartSalePageListReturnCode(
    @SerializedName("ReturnCode") val returnCode: String = "",
    @SerializedName("Message") val message: String = "",
    @SerializedName("Data") val data: List<PromotionEngineCalculateSalePage>? = null
)
