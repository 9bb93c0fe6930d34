/*
 * Handles the confirm button of the SKU selector. It rereads the chosen property set from
 * SkuSelectorView and checks the entered quantity against the stock limit from SalePageSkuHelper,
 * then branches on the view's button type. The promotion-detail type only posts a BasketSkuEvent
 * and reports back through the view's callback. The other types log analytics in trackAddToCart
 * and then pass the quantity to SkuSelectorView.addSelectedSku, which sends the cart request. The
 * listener keeps no state of its own: everything it reads and writes lives on the shared
 * SkuSelectorView, whose salePage and skuHelper must already be set.
 */
package com.torlanix.product.sku

import android.view.View
import com.torlanix.R
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.data.model.salepage.SKUPropertySet
import com.torlanix.event.BasketSkuEvent
import com.torlanix.helper.UiUtils
import de.greenrobot.event.EventBus

internal class AddToCartClickListener(private val skuView: SkuSelectorView) : View.OnClickListener {
    override fun onClick(v: View) {
        try {
            // The selection is recomputed here rather than reused, so the lookups below match what
            // the property buttons show at the moment of the click.
            skuView.selectedPropSet = skuView.getSelectedProp()

            val skuId = skuView.skuHelper.getSkuId(skuView.selectedPropSet)
            val maxQty = skuView.skuHelper.getMaxQty(skuId)
            val qty = skuView.qtyLayout.getQty()
            val skuId2 = skuView.skuHelper.getSkuId(skuView.selectedPropSet)
            val sku = skuView.skuHelper.getSkuPropertySet(skuId2)
            val skuTitle = skuView.skuHelper.getSkuTitle(skuView.selectedPropSet)

            UiUtils.logWithCaller(" ---> skuId: " + skuView.skuHelper.getSkuId
            (skuView.selectedPropSet) + " , mSelectedPropSet: " + skuView
                .selectedPropSet + " , maxQty: " + maxQty + " , qty: " + qty)

            // A quantity is accepted only in the range 1..maxQty. For example, with maxQty 5 a qty
            // of 0 or 6 goes to the toast branch and nothing is sent.
            if (qty > 0 && qty <= maxQty) {
                when (skuView.skuCurrentType) {

                    SkuSelectorView.SkuButtonType.PromotionDetail -> {

                        val skuTitleBefore = skuView.getSelectedSkuTitle(skuView.selectedPropSet)
                        val skuIdBefore = skuView.skuHelper.getSkuId(skuView.selectedPropSet)
                        val skuSetBefore = skuView.skuHelper.getSkuPropertySet(skuIdBefore)

                        // This branch sends no cart request. Whoever receives BasketSkuEvent gets
                        // the SKU id, quantity, title, price and page title.
                        EventBus.getDefault().post(
                            BasketSkuEvent(
                                skuIdBefore,
                                qty,
                                skuTitleBefore,
                                skuSetBefore.Price,
                                skuView.salePage.getTitle()
                            )
                        )

                        val cartButtonType = skuView.cartButtonType

                        AnalyticsTracker.logCategoryEvent(
                            cartButtonType!!.getCategory(),
                            cartButtonType.getAction(),
                            skuView.salePage.getSalePageId().toString()
                        )

                        if (skuView.callback != null) {
                            skuView.callback!!.onAddToCart()
                        }
                    }

                    SkuSelectorView.SkuButtonType.BuyNow, SkuSelectorView.SkuButtonType.AddToCard -> trackAddToCart(
                        v,
                        qty,
                        skuId2,
                        sku,
                        skuTitle,
                        R.string.fa_sale_page
                    )

                    SkuSelectorView.SkuButtonType.ShoppingCartAddToCart -> trackAddToCart(
                        v,
                        qty,
                        skuId2,
                        sku,
                        skuTitle,
                        R.string.fa_shopping_cart
                    )

                    SkuSelectorView.SkuButtonType.WishListAddToCart -> trackAddToCart(
                        v,
                        qty,
                        skuId2,
                        sku,
                        skuTitle,
                        R.string.fa_wish_list
                    )
                    else -> {
                    }
                }

                // The spinner is shown after the request has been started, and addSelectedSku's
                // response handler hides it again; for PromotionDetail this class starts no
                // request.
                if (skuView.progressBar != null && skuView.progressBar!!.visibility == View.GONE) {
                    skuView.progressBar!!.visibility = View.VISIBLE
                }
            } else {
                UiUtils.showLongToast(
                    skuView.context,
                    skuView.context.getString(R.string.add_cart_choose_correct_prop_and_qty)
                )
            }
        } catch (ex: Exception) {
            // Any exception thrown while reading the selection, logging or posting ends here and
            // is only printed, so the click then has no visible effect.
            ex.printStackTrace()
        }
    }

    /**
     * Logs the analytics for one add or buy action and then starts the cart request. title is a
     * string resource id naming the screen, which is passed on to logAddToCart.
     */
    private fun trackAddToCart(
        v: View,
        qty: Int,
        skuId: Int,
        sku: SKUPropertySet,
        skuTitle: String,
        title: Int
    ) {
        // The types are compared by name. BuyNow logs only the basic product event, while every
        // other type also logs the quantity and an add-to-cart event.
        if (SkuSelectorView.SkuButtonType.BuyNow.name.equals(skuView.skuCurrentType.name)) {
            AnalyticsTracker.logProductEventBasic(
                v.context,
                sku.Price.toDouble(),
                skuView.salePage.getShopCategoryId(),
                skuView.salePage.getSalePageId(),
                skuView.salePage.getTitle()
            )
        } else {
            AnalyticsTracker.logProductEventWithIndex(
                v.context,
                sku.Price.toDouble(),
                skuView.salePage.getShopCategoryId(),
                skuView.salePage.getSalePageId(),
                skuView.salePage.getTitle(),
                qty
            )

            AnalyticsTracker
                .logAddToCart(
                    qty.toLong(),
                    skuView.salePage.getSalePageId()
                        .toString(),
                    skuView.salePage.getTitle(),
                    sku.Price.toDouble(),
                    skuId.toString(),
                    skuTitle,
                    v.context
                        .getString(title)
                )
        }
        AnalyticsTracker.logCategoryEvent(
            skuView.cartButtonType!!.getCategory(),
            skuView.cartButtonType!!.getAction(),
            skuView.salePage.getSalePageId().toString()
        )

        // This call comes last, so the analytics above are recorded before the asynchronous
        // request starts, whatever its outcome.
        skuView.addSelectedSku(qty)
    }
}
