package com.torlanix.product.sku

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.widget.Button
import android.widget.TextView
import com.torlanix.R
import com.torlanix.base.utils.ImageLoader
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.product.ProductBottomSheetDialog
import com.torlanix.ui.AddShoppingCartButton

/**
 * The SKU sheet of a sale page: a bottom dialog holding a SkuSelectorView, set up for where it was
 * opened from (the button type decides its kind). The dialog closes once its SKU went into the
 * cart (or the basket), then the callback is told.
 */
object SkuDialogFactory {

    @JvmStatic
    fun create(
        context: Context,
        salePage: SalePageWrapper,
        buttonType: AddShoppingCartButton.ButtonType,
        callback: SkuSelectorView.SkuCallback?,
        dismissListener: DialogInterface.OnDismissListener?
    ): Dialog {
        val dialog = ProductBottomSheetDialog(context)
        val view = SkuSelectorView(context)
        view.salePage = salePage
        view.skuHelper = SalePageSkuHelper(salePage)
        view.propertyContainer = view.findViewById(R.id.layout_product_sku_property_container)
        view.skuImageView = view.findViewById(R.id.layout_product_sku_image)
        view.qtyLayout = view.findViewById(R.id.layout_product_sku_qty)
        view.progressBar = view.findViewById(R.id.layout_product_sku_progress)
        view.cartButtonType = buttonType
        view.currentType = buttonType.skuButtonType

        view.findViewById<TextView>(R.id.layout_product_sku_title).text = salePage.title
        view.priceView.setPrice(salePage.price, salePage.suggestPrice)
        if (!salePage.picURL.isNullOrEmpty()) {
            ImageLoader.getInstance(context).load(salePage.picURL, view.skuImageView)
        }

        view.qtyLayout.minusButton.setOnClickListener(DecreaseQtyClickListener(view))
        view.qtyLayout.plusButton.setOnClickListener(IncreaseQtyClickListener(view))
        val addButton = view.findViewById<Button>(R.id.layout_product_sku_add_to_cart)
        if (buttonType is AddShoppingCartButton.ButtonType.PromotionDetail) {
            addButton.setText(R.string.ok)
        }
        addButton.setOnClickListener(AddToCartClickListener(view))

        view.setSKUCallback(object : SkuSelectorView.SkuCallback {
            override fun onAddToCart() {
                dialog.dismiss()
                callback?.onAddToCart()
            }

            override fun onBuyNow() {
                dialog.dismiss()
                callback?.onBuyNow()
            }
        })
        // The quantity limit of a page without SKU levels (nothing to choose on the sheet).
        view.onSkuChanged()

        dialog.setContentView(view)
        dialog.setOnDismissListener(dismissListener)
        return dialog
    }
}
