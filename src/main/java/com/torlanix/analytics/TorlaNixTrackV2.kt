/*
 * Turns shopping-cart checkout and purchase actions into flat string maps of tracking parameters
 * and hands each map to a TrackingRequestSender. Each public method fills a TrackEvent with typed
 * params and an event name, and builds it into numbered evtk/evtv* keys. It then appends numbered
 * item_* fields for every cart line before sending. Item numbering runs across all sale page
 * groups of the cart. appendParams is a separate static helper that copies custom entries into a
 * hit.
 */
package com.torlanix.analytics

import android.content.Context
import com.torlanix.AppPreferences
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList
import com.torlanix.data.model.shoppingcart.v4.SalePageList
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4

class TorlaNixTrackV2(context: Context, idManager: AppPreferences, timeProvider: TrackingConfig, advertisingIdProvider: TrackingSessionProvider) {
    @JvmField val sender = TrackingRequestSender(context, idManager, timeProvider, advertisingIdProvider)

    fun sendBeginCheckout(shoppingCartV4: ShoppingCartV4, currency: String?) {
        val eventBuilder = TrackEvent()
        eventBuilder.put("currency", currency)
        eventBuilder.setName("begin_checkout")

        // build() returns the event's own map, so the item fields added below land in the same map
        // that is sent.
        val hitData = eventBuilder.build()

        val shoppingCartData: ShoppingCartData = shoppingCartV4.shoppingCartData
        // Every group appends to the same map; an empty group list sends the event with no item
        // fields.
        for (salePageGroupList: SalePageGroupList in shoppingCartData.salePageGroupList) {
            genProductQuery(hitData, salePageGroupList)
        }

        sender.sendTrackingData(hitData)
    }

    fun sendEcommercePurchase(
        currency: String?,
        value: Double?,
        transactionId: String?,
        tax: Double?,
        shipping: Double?,
        coupon: String?,
        shoppingCartV4: ShoppingCartV4
    ) {
        val eventBuilder = TrackEvent()
        eventBuilder.put("currency", currency)
        // Value, tax and shipping are only put when present. Currency, transaction id and coupon
        // may be put as null, which build() skips, so a missing value never takes a slot.
        value?.let { eventBuilder.put("value", it) }
        eventBuilder.put("transaction_id", transactionId)
        tax?.let { eventBuilder.put("tax", it) }
        shipping?.let { eventBuilder.put("shipping", it) }
        eventBuilder.put("coupon", coupon)
        eventBuilder.setName("ecommerce_purchase")

        val hitData = eventBuilder.build()

        val shoppingCartData: ShoppingCartData = shoppingCartV4.shoppingCartData
        for (salePageGroupList: SalePageGroupList in shoppingCartData.salePageGroupList) {
            genProductQuery(hitData, salePageGroupList)
        }

        sender.sendTrackingData(hitData)
    }

    private fun genProductQuery(
        result: HashMap<String, String>,
        salePageGroupList: SalePageGroupList
    ) {
        // Numbering resumes after items already in the map: if the first group wrote item_id_1 and
        // item_id_2, the next group starts at 3. Keys from build() never start with item_id_, so
        // they are not counted.
        var index = result.keys.count { it.startsWith("item_id_") } + 1
        for (salePageList: SalePageList in salePageGroupList.salePageList) {
            result["item_id_$index"] = salePageList.salePageId.toInt().toString()
            result["item_name_$index"] = salePageList.title
            result["sku_id_$index"] = salePageList.saleProductSKUId.toInt().toString()
            result["sku_name_$index"] = salePageList.skuPropertyDisplay
            result["quantity_$index"] = salePageList.qty.toInt().toString()
            // Price is written as Double text, so a payment of 120 becomes "120.0".
            result["price_$index"] = salePageList.averagePayment.toDouble().toString()
            index++
        }
    }

    companion object {
        /**
         * Adds each cbd entry to the hit as "cbd.<key>".
         */
        @JvmStatic
        fun appendParams(result: HashMap<String, String>, cbd: HashMap<String, String>?) {
            val cbdParams = cbd
            // A null or empty cbd leaves the hit unchanged; a prefixed key that already exists in
            // the hit is overwritten.
            if (!cbdParams.isNullOrEmpty()) {
                for ((key, value) in cbdParams.entries) {
                    val keyWithPrefix = "cbd.$key"
                    result[keyWithPrefix] = value
                }
            }
        }
    }

    inner class TrackEvent {
        /**
         * Holds raw params until build(); a later put with the same key replaces the earlier
         * value.
         */
        private var tempMap = HashMap<String, Any?>()
        private val resultMap = HashMap<String, String>()
        private val EVENT_NAME = "evtn"
        private val PARAM_KEY = "evtk%d"
        private val STRING_VALUE = "evtvs%d"
        private val INT_VALUE = "evtvi%d"
        private val DOUBLE_VALUE = "evtvd%d"

        fun put(key: String, value: Any?) {
            tempMap[key] = value
        }

        fun setName(value: String) {
            // The event name goes straight into the result under evtn and takes no numbered slot.
            resultMap[EVENT_NAME] = value
        }

        /**
         * Each non-null param gets slot n: evtk<n> holds its key and one typed value key holds its
         * text. For example, if currency takes slot 1, evtk1="currency" and evtvs1 holds the
         * currency string. Slots follow HashMap iteration order, not put order. Long values
         * share the evtvi prefix with Int.
         */
        fun build(): HashMap<String, String> {

            // Only non-null params get a numbered slot
            var count = 1
            val eventKey = PARAM_KEY
            for ((key, value) in tempMap.entries) {
                if (value != null) {
                    resultMap[String.format(eventKey, count)] = key
                    // A value of any other type still writes its evtk key and uses up a slot, but
                    // gets no value entry.
                    when (value) {
                        is String -> {
                            resultMap[String.format(STRING_VALUE, count)] = value.toString()
                        }
                        is Int -> {
                            val intValue: Int = value
                            resultMap[String.format(INT_VALUE, count)] = intValue.toString()
                        }
                        is Double -> {
                            val doubleValue: Double = value
                            resultMap[String.format(DOUBLE_VALUE, count)] = doubleValue.toString()
                        }
                        is Long -> {
                            val longValue: Long = value
                            resultMap[String.format(INT_VALUE, count)] = longValue.toString()
                        }
                    }

                    count++
                }
            }

            // The same map instance is returned on each call, so keys a caller adds to it become
            // part of this event's result.
            return resultMap
        }
    }
}
