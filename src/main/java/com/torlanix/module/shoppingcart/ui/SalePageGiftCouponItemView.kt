/*
 * Renders one gift-coupon sale page row, inflating its layout once at construction so the bound
 * child views exist before either setup method runs. Callers bind it with setupView, which shows
 * the price and hides the hint and image mask, or with setupUnMappingView, which shows the hint
 * and mask and hides the price. Both paths load the picture the same way and forward taps to the
 * shared onItemClickListener.
 */
package com.torlanix.module.shoppingcart.ui

import com.torlanix.R

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.torlanix.base.utils.ImageLoader
import com.torlanix.base.utils.bindView
import com.torlanix.base.utils.display.CmsColorHelper
import com.torlanix.base.utils.price.PriceFormatHelper
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter2
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageGiftCouponItemWrapper
import com.torlanix.module.shoppingcart.ui.checksalepage.wrapper.UnMappingSalePageGiftCouponItemWrapper

class SalePageGiftCouponItemView(context: Context, attr: AttributeSet) :
  ConstraintLayout(context, attr) {

  private val productImage: ImageView by bindView(R.id.productImage)
  private val productImageMask: View by bindView(R.id.productImageMask)
  private val productImageMaskText: TextView by bindView(R.id.productImageMaskText)
  private val qtyText: TextView by bindView(R.id.qtyText)
  private val titleText: TextView by bindView(R.id.titleText)
  private val hintText: TextView by bindView(R.id.hintText)
  private val cancelButton: ImageButton by bindView(R.id.cancelButton)
  private val paymentText: TextView by bindView(R.id.item_payment)

  /**
   * Read when a tap happens, not when the click listeners are attached, so it may be assigned
   * before or after setup; while null, taps do nothing.
   */
  var onItemClickListener: CheckSalePageAdapter2.SalePageListener? = null

  init {
    // Attaches the layout as children of this view; the bindView delegates above depend on these
    // ids being present.
    inflate(context, R.layout.shoppingcart_salepage_giftcouponitem_view, this)
  }

  @SuppressLint("StringFormatInvalid")
  fun setupView(wrapper: SalePageGiftCouponItemWrapper) {
    // The quantity passes through toInt() and then toString() before filling the string's
    // placeholder.
    qtyText.text = context.getString(R.string.shopping_cart_exchange_gift_coupon, wrapper.data.qty.toInt().toString())
    titleText.text = wrapper.data.title
    // INVISIBLE keeps the hint's space in the layout, whereas setupUnMappingView hides the price
    // with GONE, which removes its space.
    hintText.visibility = View.INVISIBLE
    paymentText.visibility = View.VISIBLE
    paymentText.text = PriceFormatHelper.format(wrapper.data.price).toString()
    // The regular red resource is passed to CmsColorHelper, and the color it returns is what gets
    // applied.
    paymentText.setTextColor(CmsColorHelper.getInstance().getMoneyColor(resources.getColor(R.color.cms_color_regularRed)))
    val picUrl = wrapper.data.picUrl
    if (picUrl.isEmpty()) {
      productImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cms_nodata))
    } else {
      ImageLoader
        .getInstance(context)
        .load("https:$picUrl", productImage)
    }
    // Both masks are reset here because the same view may have been bound earlier by
    // setupUnMappingView, which shows them.
    productImageMask.visibility = View.INVISIBLE
    productImageMaskText.visibility = View.INVISIBLE

    // Listeners are replaced on every bind, so taps report this wrapper's data rather than an
    // earlier one's.
    cancelButton.setOnClickListener {
      onItemClickListener?.onSalePageSelected(wrapper.data)
    }
    setOnClickListener {
      onItemClickListener?.onSalePageRemoved(wrapper.data)
    }
  }

  @SuppressLint("StringFormatInvalid")
  fun setupUnMappingView(wrapper: UnMappingSalePageGiftCouponItemWrapper) {
    qtyText.text = context.getString(R.string.shopping_cart_exchange_gift_coupon, wrapper.data.qty.toInt().toString())
    titleText.text = wrapper.data.title
    hintText.visibility = View.VISIBLE
    // The hint names the shipping type that cannot deliver the page.
    hintText.text = context.getString(R.string.shoppingcart_unmapping_salepage_hint, wrapper.name)
    // GONE takes the price out of the layout entirely.
    paymentText.visibility = View.GONE
    val picUrl = wrapper.data.picUrl
    if (picUrl.isEmpty()) {
      productImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cms_nodata))
    } else {
      ImageLoader
        .getInstance(context)
        .load("https:$picUrl", productImage)
    }
    productImageMask.visibility = View.VISIBLE
    productImageMaskText.visibility = View.VISIBLE

    productImageMaskText.text = context.getString(R.string.shoppingcart_unmappint_next_checkout)

    // Same listener wiring as setupView, so both variants report taps through the same two
    // callbacks.
    cancelButton.setOnClickListener {
      onItemClickListener?.onSalePageSelected(wrapper.data)
    }
    setOnClickListener {
      onItemClickListener?.onSalePageRemoved(wrapper.data)
    }
  }
}
