/*
 * Shows a compact product card by inflating its layout into itself and exposing the child views
 * that the base card class works with. Title, image pager, price, favorite and cart views are
 * looked up by id on first use, while the sold-out cover and coming-soon label are looked up once
 * at construction. Cover methods only toggle visibility between VISIBLE and GONE. Image methods
 * hand URL lists, sizing settings and the sale page id straight to the image pager.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torlanix.R
import com.torlanix.base.utils.display.ViewUtils
import com.torlanix.base.views.custom.FavoriteButton
import com.torlanix.base.views.productinfo.IProductInfoImageList
import com.torlanix.base.views.productinfo.ProductImagePagerView
import com.torlanix.base.views.productinfo.ProductImageSetting
import com.torlanix.category.productcardcomponent.ProductCardComponentView
import com.torlanix.data.model.cms.model.data.CmsProductCardEdge

class SmallProductCardComponentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProductCardComponentView(context, attrs), IProductInfoImageList {

    /**
     * With attachToRoot true, inflate returns this view, so root and the white background refer
     * to the card itself, not the layout's top child. Declared first: the lookups below read it.
     */
    private val root: View = LayoutInflater.from(context)
        .inflate(R.layout.product_card_component_small, this, true)
        .apply {
            setBackgroundColor(Color.WHITE)
        }

    /**
     * Assigned in init, after root exists, so both lookups run once per card.
     */
    private val soldOutImageCover: View
    private val comingSoonLabel: View

    /**
     * Each delegate runs findViewById only on the first read of its property, then keeps the
     * result.
     */
    private val titleViewDelegate = lazy { root.findViewById<TextView>(R.id.product_card_title) }
    private val imageViewDelegate = lazy { root.findViewById<ProductImagePagerView>(R.id.product_card_product_img) }
    private val suggestPriceViewDelegate = lazy { root.findViewById<TextView>(R.id.product_card_suggest_price) }
    private val priceViewDelegate = lazy { root.findViewById<TextView>(R.id.product_card_price) }
    private val addToFavButtonDelegate = lazy { root.findViewById<FavoriteButton>(R.id.product_card_fav_button) }
    private val addToShoppingCartButtonDelegate = lazy { root.findViewById<View>(R.id.product_card_add_to_shopping_cart) }

    override val titleView: TextView by titleViewDelegate
    override val imageView: ProductImagePagerView by imageViewDelegate
    override val suggestPriceView: TextView by suggestPriceViewDelegate
    override val priceView: TextView by priceViewDelegate
    override val addToFavButton: FavoriteButton by addToFavButtonDelegate
    override val addToShoppingCartButton: View by addToShoppingCartButtonDelegate

    init {
        soldOutImageCover = root.findViewById(R.id.product_card_soldout_cover)
        comingSoonLabel = root.findViewById(R.id.product_card_comingsoon_label)

        // Reading suggestPriceView here forces its lazy lookup during construction, so the
        // suggested price is always drawn struck through.
        ViewUtils.setStrikeThrough(suggestPriceView, true)
    }

    override fun showComingSoonCover() {
        comingSoonLabel.visibility = View.VISIBLE
    }

    override fun hideComingSoonCover() {
        comingSoonLabel.visibility = View.GONE
    }

    override fun setImage(imageScale: CmsProductCardEdge, picList: List<String>) {

        StringBuilder("ProductCardComponentView#setImage: ").append(picList)

        // An empty list leaves whatever URLs the pager already holds, but the ratio below is still
        // applied.
        if (picList.isNotEmpty()) {
            // ui widget setting
            imageView.setImageUrls(picList)
        }

        val setting = ProductImageSetting()

        setting.ratio = imageScale.heightWidthRatio
        // A ratio of exactly 1.0 keeps the pager's default scale type; any other value, such as
        // 1.5, crops to fill the frame.
        if (imageScale.heightWidthRatio != 1.0) {
            setting.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        imageView.setCustomSetting(setting)
    }

    override fun showSoldOutCover() {
        soldOutImageCover.visibility = View.VISIBLE
    }

    override fun hideSoldOutCover() {
        soldOutImageCover.visibility = View.GONE
    }

    override fun setImageUrls(urls: List<String>) {
        // Unlike setImage, this adds "https:" to any URL that starts with two slashes and leaves
        // every other URL unchanged.
        imageView.setImageUrls(urls.map { if (it.startsWith("//")) "https:$it" else it })
    }

    override fun setSalePageId(salePageId: String) {
        imageView.setSalePageId(salePageId)
    }
}
