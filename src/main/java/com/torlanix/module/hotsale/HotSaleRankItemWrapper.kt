package com.torlanix.module.hotsale

import com.torlanix.TorlaNixApp
import com.torlanix.R
import com.torlanix.data.bff.hotsale.HotSaleData

/**
 * One row of the best-seller ranking: the product's title and prices for the row's info layout,
 * and the scheme path of its product page that a tap opens.
 */
class HotSaleRankItemWrapper(data: HotSaleData) : HotSaleProductInfoAdapter(data) {

    val url: String = TorlaNixApp.getAppContext().getString(R.string.scheme_productpage) + "/" + data.salePageId
}
