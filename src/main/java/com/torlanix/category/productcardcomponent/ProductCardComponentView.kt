package com.torlanix.category.productcardcomponent

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.torlanix.base.activity.PriceTextViews
import com.torlanix.base.views.custom.FavoriteButton
import com.torlanix.base.views.productinfo.IProductInfoImage
import com.torlanix.base.views.productinfo.IProductInfoSoldOut
import com.torlanix.base.views.productinfo.IProductInfoTextData
import com.torlanix.data.model.cms.model.data.CmsProductCardEdge

/**
 * A product card of a sale page list. Subclasses give the card's layout (large, grid or list);
 * bind fills it from one product card item.
 */
abstract class ProductCardComponentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    abstract val titleView: TextView
    abstract val imageView: View
    abstract val suggestPriceView: TextView
    abstract val priceView: TextView
    abstract val addToFavButton: FavoriteButton
    abstract val addToShoppingCartButton: View

    abstract fun setImage(imageScale: CmsProductCardEdge, picList: List<String>)

    abstract fun showSoldOutCover()

    abstract fun hideSoldOutCover()

    abstract fun showComingSoonCover()

    abstract fun hideComingSoonCover()

    /**
     * Shows the item's title, prices, pictures and state; from names where the favorite taps are
     * logged.
     */
    fun bind(item: ProductCardItem, from: String?, viewType: String?) {
        val salePage = item.salePage
        titleView.text = salePage.title
        PriceTextViews(priceView, suggestPriceView).setPrice(salePage.price, salePage.suggestPrice)
        val pictures = salePage.picList?.takeIf { it.isNotEmpty() } ?: listOfNotNull(salePage.picUrl)
        setImage(item.cardEdge, pictures.map { if (it.startsWith("//")) "https:$it" else it })
        if (salePage.isSoldOut) showSoldOutCover() else hideSoldOutCover()
        if (salePage.isComingSoon) showComingSoonCover() else hideComingSoonCover()
        from?.let { addToFavButton.setFrom(it) }
        viewType?.let { addToFavButton.setViewType(it) }
        FavoriteButton.setCheckedWithId(addToFavButton, salePage.salePageId, false, 0)
        // Adding to the cart needs the product page's choice of SKU, so the card offers no
        // shortcut.
        addToShoppingCartButton.visibility = View.GONE
    }

    /**
     * Shows a product's title and prices from its text data (SalePageListItemWrapper); the picture
     * and sold-out cover are set through setPic and setSoldOut.
     */
    fun bind(data: IProductInfoTextData, from: String?, viewType: String?) {
        titleView.text = data.title
        PriceTextViews(priceView, suggestPriceView).setPrice(data.price, data.suggestPrice)
        from?.let { addToFavButton.setFrom(it) }
        viewType?.let { addToFavButton.setViewType(it) }
        FavoriteButton.setCheckedWithId(addToFavButton, data.salePageId, false, 0)
        addToShoppingCartButton.visibility = View.GONE
    }

    fun setSoldOut(data: IProductInfoSoldOut) {
        if (data.isSoldOut) showSoldOutCover() else hideSoldOutCover()
    }

    /** One picture, in the square card shape. */
    fun setPic(data: IProductInfoImage) {
        setImage(CmsProductCardEdge(1.0), listOf(data.imageUrl))
    }
}
