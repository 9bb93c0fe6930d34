package com.torlanix.data.model.promotion.v3

import com.google.gson.annotations.SerializedName

/**
 * The promotion engine's answer for one promotion (its envelope): the detail screen shows Data.
 */
data class PromotionEngineDetail(
    @SerializedName("ReturnCode") val returnCode: String = "",
    @SerializedName("Message") val message: String = "",
    @SerializedName("Data") val data: PromotionEngineDetailData? = null
)
