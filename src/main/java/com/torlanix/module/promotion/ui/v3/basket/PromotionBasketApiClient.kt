package com.torlanix.module.promotion.ui.v3.basket

import android.content.Context
import com.torlanix.base.config.AppConfig
import com.torlanix.base.retrofit.ApiSubscriber
import com.torlanix.base.retrofit.ApiSubscriber2
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateReturnCode
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateSalePage
import com.torlanix.data.model.salepage.SellingQty
import com.torlanix.module.promotion.ui.basket.AddToCartSubscriber
import com.torlanix.module.promotion.ui.basket.BasketActionCallback
import com.torlanix.retrofit.TorlaNixApiClient
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

/**
 * The promotion engine basket's server calls: a SKU's selling quantity, and its lines into the
 * member's cart.
 */
class PromotionBasketApiClient(private val context: Context) {

    val disposables = CompositeDisposable()

    /** The quantity of the SKU that can still be sold (0 when the server knows none). */
    fun fetchSellingQty(skuId: Int, listener: OnFetchSellingQtyListener) {
        disposables.add(TorlaNixApiClient.getSellingQtyListNew(listOf(skuId))
            .subscribeWith(ApiSubscriber2.createSubscriber { list: ArrayList<SellingQty> ->
                listener.onFetchSellingQty(list.firstOrNull { it.SaleProductSKUId == skuId }?.SellingQty ?: 0)
            }))
    }

    /**
     * Lowers each basket line so that with what the member's cart already holds of that SKU it
     * stays within the selling quantity.
     */
    fun mergeShoppingCartItems(
        cartItems: List<PromotionEngineCalculateSalePage>,
        basketItems: List<PromotionEngineCalculateSalePage>
    ) {
        for (line in basketItems) {
            val inCart = cartItems.filter { it.saleProductSKUId == line.saleProductSKUId }.sumOf { it.qty }
            if (inCart > 0 && line.maxQty > 0 && line.qty + inCart > line.maxQty) {
                line.qty = maxOf(line.maxQty - inCart, 0)
            }
        }
    }

    /** Each line into the member's cart; the callback gets the server's refusals in one message. */
    fun addToShoppingCart(items: List<PromotionEngineCalculateSalePage>, callback: BasketActionCallback) {
        disposables.add(Flowable.fromIterable(items.filter { it.qty > 0 })
            .concatMap {
                callback.onBuyNow(it.salePageId)
                TorlaNixApiClient.addToShoppingCart(AppConfig.getShopId(), it.salePageId, it.saleProductSKUId, it.qty, "", 0)
            }
            .subscribeWith(AddToCartSubscriber(context, callback)))
    }

    /** Hands the engine's result (or its failure) to the callback. */
    class PromotionBasketApiClientSubscriber(
        private val callback: PromotionBasketCalculateCallback
    ) : ApiSubscriber<PromotionEngineCalculateReturnCode>() {
        override fun onNext(t: PromotionEngineCalculateReturnCode) {
            callback.onSuccess(t)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            callback.onError()
        }
    }
}
