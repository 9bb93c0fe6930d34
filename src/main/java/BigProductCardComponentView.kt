/*
 * Builds the large product card: inflates a fixed layout into itself, supplies the base card class
 * with title, image pager, price, favorite and cart views from that layout, and implements the
 * image hook plus the sold-out and coming-soon covers by toggling visibility.
 */
import com.torlanix.R
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torlanix.base.utils.display.ViewUtils
import com.torlanix.base.views.custom.FavoriteButton
import com.torlanix.base.views.productinfo.ProductImagePagerView
import com.torlanix.base.views.productinfo.ProductImageSetting
import com.torlanix.category.productcardcomponent.ProductCardComponentView
import com.torlanix.data.model.cms.model.data.CmsProductCardEdge

class BigProductCardComponentView private constructor(context: Context, attrs: AttributeSet?) :
    ProductCardComponentView(
        context,
        attrs
    ) {

    // The given attrs are not forwarded; the view is always built without attributes.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, null)

    /**
     * With attachToRoot true, inflate returns this card itself, so the white background goes on
     * the card and later findViewById calls search the inflated layout.
     */
    private val root: View = LayoutInflater.from(context).inflate(
        R.layout.product_card_component_big, this, true
    ).apply {
        setBackgroundColor(Color.WHITE)
    }

    /**
     * Each override is looked up on first access and then cached; root is initialized above, so
     * the access from the init block below already finds it.
     */
    override val titleView: TextView by lazy {
        root.findViewById<TextView>(R.id.product_card_title)
    }

    override val imageView: ProductImagePagerView by lazy {
        root.findViewById<ProductImagePagerView>(
            R.id.product_card_product_img
        )
    }

    override val suggestPriceView: TextView by lazy {
        root.findViewById<TextView>(R.id.product_card_suggest_price)
    }

    override val priceView: TextView by lazy {
        root.findViewById<TextView>(R.id.product_card_price)
    }

    override val addToFavButton: FavoriteButton by lazy {
        root.findViewById<FavoriteButton>(R.id.product_card_fav_button)
    }

    override val addToShoppingCartButton: View by lazy {
        root.findViewById<View>(R.id.product_card_add_to_shopping_cart)
    }

    private val soldOutImageCover: View =
        root.findViewById(R.id.product_card_soldout_cover)

    private val comingSoonLabel: View =
        root.findViewById(R.id.product_card_comingsoon_label)

    init {
        // Draws the suggested price struck through, set once for the card's lifetime.
        ViewUtils.setStrikeThrough(suggestPriceView, true)
    }

    override fun setImage(imageScale: CmsProductCardEdge, picList: List<String>) {
        // An empty list leaves any previously set image URLs in place.
        if (picList.isNotEmpty()) {
            imageView.setImageUrls(picList)
        }
        val ps = ProductImageSetting()
        ps.ratio = imageScale.heightWidthRatio
        // Only non-square ratios switch to center crop, e.g. 1.5 crops while exactly 1.0 keeps the
        // setting's default scale type.
        if (imageScale.heightWidthRatio != 1.0) {
            ps.scaleType = ImageView.ScaleType.CENTER_CROP
        }
        imageView.setCustomSetting(ps)
    }

    override fun showSoldOutCover() {
        soldOutImageCover.visibility = View.VISIBLE
    }

    override fun hideSoldOutCover() {
        // GONE rather than INVISIBLE, so the hidden cover takes no layout space.
        soldOutImageCover.visibility = View.GONE
    }

    override fun showComingSoonCover() {
        comingSoonLabel.visibility = View.VISIBLE
    }

    override fun hideComingSoonCover() {
        comingSoonLabel.visibility = View.GONE
    }
}
