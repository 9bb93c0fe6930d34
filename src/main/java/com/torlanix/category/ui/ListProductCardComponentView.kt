/*
 * A list-layout product card that inflates its own layout into itself and hands its child views to
 * the parent card class through overridden properties. Text and button views are found lazily on
 * first use, while the two overlay views are found eagerly at construction. Images are loaded from
 * the first picture URL and sized by the edge's height-to-width ratio. The show/hide methods only
 * toggle the sold-out and coming-soon overlays between visible and gone.
 */
package com.torlanix.category.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torlanix.R
import com.torlanix.base.utils.ImageLoader
import com.torlanix.base.utils.display.ViewUtils
import com.torlanix.base.views.custom.FavoriteButton
import com.torlanix.base.views.productinfo.ProductImageSetting
import com.torlanix.base.views.productinfo.ProductInfoSmallImageView
import com.torlanix.category.productcardcomponent.ProductCardComponentView
import com.torlanix.data.model.cms.model.data.CmsProductCardEdge

class ListProductCardComponentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ProductCardComponentView(context, attrs) {

    /**
     * With attachToRoot set to true, inflate returns this card itself, so every later findViewById
     * searches the inflated children.
     */
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.product_card_component_list, this, true)

    /**
     * Lazy lookups run on first access; the init block touches suggestPriceView, which is safe
     * because rootView is initialized earlier in declaration order.
     */
    override val titleView: TextView by lazy {
        rootView.findViewById<TextView>(R.id.product_card_title)
    }

    override val imageView: ProductInfoSmallImageView by lazy {
        rootView.findViewById<ProductInfoSmallImageView>(R.id.product_card_product_img)
    }

    override val suggestPriceView: TextView by lazy {
        rootView.findViewById<TextView>(R.id.product_card_suggest_price)
    }

    override val priceView: TextView by lazy {
        rootView.findViewById<TextView>(R.id.product_card_price)
    }

    override val addToFavButton: FavoriteButton by lazy {
        rootView.findViewById<FavoriteButton>(R.id.product_card_fav_button)
    }

    override val addToShoppingCartButton: View by lazy {
        rootView.findViewById<View>(R.id.product_card_add_to_shopping_cart)
    }

    private val soldOutCover: View = rootView.findViewById(R.id.product_card_soldout_cover)
    private val comingSoonLabel: View = rootView.findViewById(R.id.product_card_comingsoon_label)

    init {
        // Strikes through the suggested price so it reads as the crossed-out reference beside
        // priceView.
        ViewUtils.setStrikeThrough(suggestPriceView, true)
    }

    override fun setImage(imageScale: CmsProductCardEdge, picList: List<String>) {
        // An empty list skips loading, but the ratio setting below is still applied.
        if (picList.isNotEmpty()) {
            // Only the first picture is shown in the list card
            ImageLoader.getInstance(context).load(picList.first(), imageView)
        }
        val setting = ProductImageSetting()
        setting.ratio = imageScale.getHeightWidthRatio()
        // Only exactly 1.0 keeps ProductImageSetting's default scale type; a ratio of 1.5, for
        // example, switches to CENTER_CROP.
        if (imageScale.getHeightWidthRatio() != 1.0) {
            setting.scaleType = ImageView.ScaleType.CENTER_CROP
        }
        imageView.setCustomSetting(setting)
    }

    override fun showSoldOutCover() {
        // GONE in the hide methods removes the overlay from layout rather than just hiding it.
        soldOutCover.visibility = View.VISIBLE
    }
    override fun hideSoldOutCover() {
        soldOutCover.visibility = View.GONE
    }
    override fun showComingSoonCover() {
        comingSoonLabel.visibility = View.VISIBLE
    }
    override fun hideComingSoonCover() {
        comingSoonLabel.visibility = View.GONE
    }
}
