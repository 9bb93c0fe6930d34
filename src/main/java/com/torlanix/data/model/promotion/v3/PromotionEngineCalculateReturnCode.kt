package com.torlanix.data.model.promotion.v3

import com.google.gson.annotations.SerializedName

/**
 * The promotion engine's result for a basket (its envelope).
 */
data class PromotionEngineCalculateReturnCode(
    @SerializedName("ReturnCode") val returnCode: String = "",
    @SerializedName("Message") val message: String? = null,
    @SerializedName("Data") val data: PromotionEngineCalculateData? = null
)
