package com.torlanix.data.model.promotion.v3

import com.google.gson.annotations.SerializedName

/**
 * Whether the member is in the promotion's member tiers.
 */
data class PromotionEngineIsMatchedUserScopesReturnCode(
    @SerializedName("ReturnCode") val returnCode: String = "",
    @SerializedName("Message") val message: String = "",
    @SerializedName("Data") val data: Data = Data()
) {
    data class Data(val isMatchedUserScopes: Boolean = false)
}
