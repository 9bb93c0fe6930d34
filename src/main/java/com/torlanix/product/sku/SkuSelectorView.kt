/*
 * Builds and drives the product SKU picker. Once attached, it fetches selling and stock quantities
 * and writes them into the SalePageSkuHelper map. It then lays out one row of property buttons per
 * SKU level and, for points-pay products, a row of payment options. Button taps update the shown
 * price, the stock line and the selected property set, and onSkuChanged adjusts the quantity
 * limit, starting quantity and image. The click listeners in this package read its internal fields
 * and call addSelectedSku, which sends the cart request and reports the result through SkuCallback
 * and analytics. salePage, skuHelper, propertyContainer, qtyLayout and skuImageView are lateinit
 * and must be assigned before the view is attached.
 */
package com.torlanix.product.sku

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.torlanix.TorlaNixApp
import com.torlanix.R
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.base.activity.ShoppingCartCountHelper
import com.torlanix.base.modules.session.IShoppingCartDataManager
import com.torlanix.base.retrofit.ApiSubscriber
import com.torlanix.base.retrofit.CompositeDisposableHelper
import com.torlanix.base.utils.ImageLoader
import com.torlanix.base.utils.display.DisplayUtils
import com.torlanix.base.utils.display.ThemeColorHelper
import com.torlanix.base.utils.price.PointPriceFormatter
import com.torlanix.data.ApiReturnCode
import com.torlanix.data.model.apiresponse.ReturnCode
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateSalePage
import com.torlanix.data.model.salepage.SKUPropertySet
import com.torlanix.data.model.salepage.SellingQty
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.event.ShoppingCartRefreshEvent
import com.torlanix.helper.CaseInsensitiveFinder
import com.torlanix.helper.UiUtils
import com.torlanix.product.ui.ProductPriceView
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.drawable.DrawableUtils
import com.torlanix.ui.AddShoppingCartButton
import com.torlanix.ui.AutoPlacePointsPayView
import com.torlanix.ui.AutoPlaceView
import com.torlanix.ui.CustomAutoPlacePointsPayButtonAdapter
import com.torlanix.ui.QtyLayout
import com.torlanix.ui.SkuPropertyAdapter
import de.greenrobot.event.EventBus

class SkuSelectorView(context: Context) :
    FrameLayout(context),
    SalePageSkuHelper.SkuSelectionListener {

    internal lateinit var salePage: SalePageWrapper

    internal lateinit var skuHelper: SalePageSkuHelper

    internal lateinit var propertyContainer: LinearLayout

    internal lateinit var skuImageView: ImageView

    internal lateinit var priceView: ProductPriceView

    internal lateinit var stockQtyText: TextView

    internal lateinit var qtyLayout: QtyLayout

    /**
     * The chosen property names joined with ";". It is refreshed by getSelectedProp before use and
     * is the key for every skuHelper lookup by property set.
     */
    internal lateinit var selectedPropSet: String

    internal var progressBar: ProgressBar? = null

    internal var firstPropertyView: AutoPlaceView? = null

    /**
     * Decides which analytics category and action are logged, whether the points-pay row is built
     * and whether the cart is marked for refresh after a successful add. The click listeners
     * dereference it with !!, so it must be set before a click.
     */
    internal var cartButtonType: AddShoppingCartButton.ButtonType? = null

    /**
     * The displayName of the chosen points-pay option; addSelectedSku matches it against
     * pointsPayItems to find the pay id.
     */
    internal var selectedPropTag: String? = null

    /**
     * Selects the branch taken on confirm in AddToCartClickListener and after a successful add; it
     * is read through skuCurrentType.
     */
    internal var currentType = SkuButtonType.AddToCard

    internal var callback: SkuCallback? = null

    /**
     * Holds one observer per SKU level in display order. Its size sets how many levels
     * getSelectedProp reads, and it is rebuilt on each attach.
     */
    private val propertyViews = mutableListOf<SalePageSkuHelper.SkuPropertyObserver>()

    internal val subscriptions = CompositeDisposableHelper()

    /**
     * Quantities already chosen for SKUs in a promotion basket; getPromotionQty uses them as the
     * starting quantity.
     */
    private var promotionBasketItems: List<PromotionEngineCalculateSalePage> = ArrayList()

    /**
     * Filled by addPointsPayProperties in the same order as the payment buttons, so a button's
     * position indexes its item.
     */
    internal val pointsPayItems = ArrayList<PointsPayItem>()

    internal val skuCurrentType: SkuButtonType
        /**
         * 取得按鈕類型
         */
        get() = CaseInsensitiveFinder.findIgnoreCase(currentType.name, SkuButtonType.values())

    init {
        // The layout is inflated with attachToRoot set to true, so its views become children of
        // this FrameLayout and the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_product_sku, this, true)
        priceView = findViewById(R.id.layout_product_sku_priceview)
        stockQtyText = findViewById(R.id.layout_product_sku_stock_qty)
    }

    fun setSKUCallback(callback: SkuCallback?) {
        this.callback = callback
    }

    fun setPromotionBasketItemList(searchItems: List<PromotionEngineCalculateSalePage>) {
        promotionBasketItems = searchItems
    }

    /**
     * Returns the qty of the first basket item whose SKU id matches, or 1 when none does. For
     * example, with items for SKU 12 (qty 3) and SKU 15 (qty 2), id 15 gives 2 and id 20 gives 1.
     */
    private fun getPromotionQty(skuId: Long): Int {
        for (searchItem in promotionBasketItems) {
            if (searchItem.saleProductSKUId.toLong() == skuId) {
                return searchItem.qty
            }
        }
        return 1
    }

    /**
     * A page without SKU levels that still has a property set list uses the first entry's
     * PropertyNameSet for the whole product. Otherwise each row's chosen name is appended in row
     * order with ";" between, so "Red" and "M" give "Red;M". A row with a null name adds nothing,
     * and the separator after a name depends only on that row's index.
     */
    override fun getSelectedProp(): String {
        if (!salePage.hasSKU() && salePage.getSKUPropertySetList() != null && salePage
            .getSKUPropertySetList().isNotEmpty()
        ) {
            return salePage.getSKUPropertySetList()[0].PropertyNameSet
        }

        val propertySet = StringBuffer()

        val observerCount = propertyViews.size
        for (i in 0 until observerCount) {
            if (getPropertyView(i) != null) {
                val view = getPropertyView(i)
                if (view.getPropName() != null) {
                    propertySet.append(view.getPropName())

                    if (i + 1 < observerCount) {
                        propertySet.append(";")
                    }
                }
            }
        }
        return propertySet.toString()
    }

    /**
     * This SkuSelectionListener hook is handed to each property row and is also called from
     * addPointsPayProperties. It sets the quantity limit to the SKU's max quantity, then sets the
     * quantity to the promotion basket amount or 1, and loads the SKU image when an image id
     * exists.
     */
    override fun onSkuChanged() {
        selectedPropSet = getSelectedProp()

        val skuId = skuHelper.getSkuId(selectedPropSet)
        val maxQty = skuHelper.getMaxQty(skuId)

        qtyLayout.setMaxQty(maxQty)

        qtyLayout.setQty(getPromotionQty(skuHelper.getSkuId(selectedPropSet).toLong()))

        UiUtils.logWithCaller(" --- skuqty: $maxQty , sku prop: $selectedPropSet")

        val imageId = skuHelper.getImageId(selectedPropSet)

        if (imageId != null) {
            // imageId only decides whether an image is loaded; the URL itself comes from
            // getImagePath for the selected SKU id.
            val imageUrl = "https:" + skuHelper.getImagePath(skuHelper.getSkuId(selectedPropSet)) + ".png"
            loadImage(imageUrl)
        }
    }

    /**
     * Each child of propertyContainer up to propertyViews.size is a row inflated by
     * buildPropertyViews, so a row's index here matches its index in propertyViews. The points-pay
     * row is added after those rows.
     */
    private fun getPropertyView(index: Int): AutoPlaceView {
        return (propertyContainer.getChildAt(index).findViewById<View>(R.id.addcart_sku_property_btn_layout) as AutoPlaceView)
    }

    private fun loadImage(url: String) {
        ImageLoader.getInstance(context).load(url, skuImageView)
    }

    internal fun getSelectedSkuTitle(propSet: String?): String {
        if (propSet != null) {
            return skuHelper.getSkuTitle(propSet)
        }
        return ""
    }

    /**
     * On each attach, selling and stock quantities are fetched for the helper's request and copied
     * into the matching skuPropertySetMap entries; ids missing from the map are ignored. Only
     * after that are the rows rebuilt, so button states and the stock line read the fresh numbers.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        subscriptions.add(
            TorlaNixApiClient.getSellingQtyList(skuHelper.getSellingQtyRequest()).subscribeWith(object : ApiSubscriber<Any>() {
                override fun onNext(o: Any) {
                    val list = o as ArrayList<SellingQty>
                    val helper = skuHelper
                    for (sellingQty in list) {
                        val skuSet = helper.skuPropertySetMap[sellingQty.SaleProductSKUId]
                        if (skuSet != null) {
                            skuSet.SellingQty = sellingQty.SellingQty
                            skuSet.StockQty = sellingQty.StockQty
                        }
                    }

                    // Clearing both the observer list and the container first keeps repeated
                    // attaches from duplicating rows.
                    propertyViews.clear()
                    propertyContainer.removeAllViews()
                    buildPropertyViews()
                    if (salePage.isPointsPayProduct) {
                        // For the shopping-cart and promotion-detail button types no payment row
                        // is built, even for a points-pay product.
                        if (cartButtonType !is AddShoppingCartButton.ButtonType.ShoppingCart &&
                            cartButtonType !is AddShoppingCartButton.ButtonType.PromotionDetail
                        ) {
                            addPointsPayProperties()
                        }
                    }
                }
            })
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Clears the subscriptions gathered while attached, including a cart request still pending
        // from addSelectedSku.
        subscriptions.disposables.clear()
    }

    /**
     * Tapping an already selected button only refreshes the price and the tag; an unselected
     * button is first marked on the row. The button's tag is the option's displayName, which
     * becomes selectedPropTag.
     */
    private fun selectPointsPayItem(autoPlacePointsPayView: AutoPlacePointsPayView, position: Int, view: View) {
        if (!view.isSelected) {
            autoPlacePointsPayView.setPropName(view.tag.toString())
            autoPlacePointsPayView.setSelect(position)
        }
        priceView.setPointsPayPrice(view.tag.toString(), pointsPayItems[position].price, salePage.suggestPrice)
        selectedPropTag = view.tag.toString()
    }

    /**
     * Sends the cart request for the current selection and qty. For a points-pay product, the
     * option matching selectedPropTag supplies payId and payType "PointsPay", but only when its
     * points are non-zero; otherwise they stay "" and 0.
     */
    internal fun addSelectedSku(qty: Int) {
        selectedPropSet = getSelectedProp()

        var payType = ""
        var payId = 0

        if (salePage.isPointsPayProduct) {
            val item = pointsPayItems.firstOrNull { it.displayName == selectedPropTag }
            if (item != null && item.points != 0) {
                payId = item.pointsPayId
                payType = "PointsPay"
            }
        }

        subscriptions.add(
            TorlaNixApiClient.addShoppingCartItem(
                salePage.getShopId(),
                salePage.getSalePageId().toLong(),
                skuHelper.getSkuId(selectedPropSet).toLong(),
                qty,
                payType,
                payId
            )
                .subscribeWith(object : ApiSubscriber<Any>() {
                    // This handler hides the progress bar shown by AddToCartClickListener,
                    // whatever the return code is.
                    override fun onNext(`object`: Any) {
                        val returnCode = `object` as ReturnCode
                        progressBar?.run {
                            if (visibility != View.GONE) {
                                visibility = View.GONE
                            }
                        }
                        // Only the ApiReturnCode.API5101 code leads to a cart-count refresh. The
                        // success toast, analytics and callbacks run inside that refresh's
                        // onSuccess, so they wait for the count call to finish.
                        if (returnCode != null && returnCode.ReturnCode == ApiReturnCode.API5101.toString()) {
                            ShoppingCartCountHelper.callShoppingCartItemCount(object : ShoppingCartCountHelper.OnItemCountCallListener {
                                override fun onSuccess() {
                                    UiUtils.showLongToast(context, context.getString(R.string.add_cart_success))
                                    val skuId = skuHelper.getSkuId(selectedPropSet)

                                    AnalyticsTracker.logAddProduct(skuHelper.getSkuPropertySet(skuId)
                                        .Price.toDouble(), salePage
                                        .getSalePageId(), salePage.getTitle(), qty)

                                    // For these wish-list and cart entry points, an app setting
                                    // tells the shopping cart to reload.
                                    if (cartButtonType is AddShoppingCartButton.ButtonType.WishList ||
                                        cartButtonType is AddShoppingCartButton.ButtonType.ShoppingCartRecommend ||
                                        cartButtonType is AddShoppingCartButton.ButtonType.ShoppingCartWishList ||
                                        cartButtonType is AddShoppingCartButton.ButtonType.ShoppingCart
                                    ) {
                                        TorlaNixApp.getAppSettings().setShouldRefreshShoppingCart(IShoppingCartDataManager.ShoppingCartRefreshStatus.ShouldRefresh)
                                    }
                                    // BuyNow notifies onBuyNow. The three add types post
                                    // ShoppingCartRefreshEvent before onAddToCart. Any other type
                                    // only picks the plain add label.
                                    var actionString: String?
                                    when (skuCurrentType) {
                                        SkuButtonType.BuyNow -> {
                                            callback?.onBuyNow()
                                            actionString = context
                                                .getString(R.string.ga_addshoppingcart_immediately_label)
                                        }
                                        SkuButtonType.AddToCard, SkuButtonType.ShoppingCartAddToCart, SkuButtonType.WishListAddToCart -> {
                                            EventBus.getDefault().post(ShoppingCartRefreshEvent())
                                            callback?.onAddToCart()
                                            actionString = context.getString(R.string.ga_addshoppingcart_label)
                                        }
                                        else -> actionString = context
                                            .getString(R.string.ga_addshoppingcart_label)
                                    }
                                    AnalyticsTracker.logCategoryEvent(
                                        context.getString(R.string.ga_category_shoppingcart),
                                        context.getString(R.string.ga_addshoppingcart_hassku_action),
                                        actionString
                                    )
                                }
                            })
                        } else {
                            // On any other code, a BuyNow flow still calls onBuyNow, and the
                            // server's Message is shown as a toast.
                            if (skuCurrentType == SkuButtonType.BuyNow) {
                                callback?.onBuyNow()
                            }
                            if (returnCode != null) {
                                UiUtils.showLongToast(context, returnCode.Message)
                            }
                        }
                    }
                })
        )
    }

    /**
     * Builds one row per SKU level from the first major entry's SKUList and links the rows so each
     * one notifies the next. It does nothing for pages without SKU levels.
     */
    private fun buildPropertyViews() {
        // Build SKU properties
        if (salePage.hasSKU() && salePage.getMajorList() != null &&
            salePage.getMajorList().isNotEmpty()
        ) {
            val skuTitles = salePage.getMajorList()[0].SKUList

            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.setMargins(0, 10, 0, 10)
            lp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL

            val inflater = LayoutInflater.from(context)

            for (i in skuTitles.indices) {
                val view = inflater.inflate(R.layout.salepage_addcart_sku_property, null)

                val title = view.findViewById<View>(R.id.addcart_sku_property_title) as TextView
                title.text = skuTitles[i].Title

                val autoPlaceView = view.findViewById<View>(R.id.addcart_sku_property_btn_layout) as AutoPlaceView
                autoPlaceView.setAdapter(SkuPropertyAdapter(context, skuTitles[i].PropertyList))
                autoPlaceView.setSalePageSKUHelper(skuHelper)
                autoPlaceView.setCallback(this)

                // The first row is remembered so the tap gate below can require a first-level
                // choice before any later level.
                if (i == 0) {
                    firstPropertyView = autoPlaceView
                }

                for (position in skuTitles[i].PropertyList.indices) {
                    val listener = OnClickListener { v ->
                        // The first level has to be selected before the others
                        if (firstPropertyView !== autoPlaceView
                            && firstPropertyView?.isSelected != true
                        ) {
                            val firstTitle = salePage.getMajorList()[0].SKUList[0].Title
                            val warning = context.getString(
                                R.string.sku_please_select_first_level,
                                firstTitle
                            )
                            UiUtils.showShortToast(context, warning)
                            return@OnClickListener
                        }

                        // Tapping an already selected button skips the marking but still refreshes
                        // the price and stock line below.
                        if (!v.isSelected) {
                            val selectedPropName = v.tag.toString()
                            autoPlaceView.setPropName(selectedPropName)
                            autoPlaceView.setClicked(true)
                            autoPlaceView.needsUpdate = true
                            autoPlaceView.update()
                        }

                        selectedPropSet = getSelectedProp()
                        val skuId = skuHelper.getSkuId(selectedPropSet)
                        // No SKU (null) until every level is chosen: the price stays as it was.
                        val skuSet: SKUPropertySet? = skuHelper.getSkuPropertySet(skuId)

                        // Points-pay products keep the price set by the chosen payment option in
                        // selectPointsPayItem.
                        if (skuSet != null && !salePage.isPointsPayProduct) {
                            priceView.setPrice(skuSet.Price, skuSet.SuggestPrice)
                        }

                        // Stock is shown only for a chosen SKU, when the page allows it and the
                        // quantity is above zero. Otherwise the line is hidden.
                        if (skuSet != null && salePage.isShowStockQty && skuSet.StockQty > 0) {
                            stockQtyText.visibility = View.VISIBLE
                            stockQtyText.text = context.getString(
                                R.string.product_stock_qty,
                                skuSet.StockQty
                            )
                        } else {
                            stockQtyText.visibility = View.GONE
                        }
                    }

                    val itemWidth = autoPlaceView.buttonAdapter.getItemWidth()
                    val btn = autoPlaceView.buttonAdapter.createButton(inflater, position)

                    // Disables the first-level properties that are not available
                    if (i == 0 && !autoPlaceView.salePageSkuHelper.isPropertyEnabled(btn.tag.toString())) {
                        btn.isEnabled = false
                    }
                    btn.setOnClickListener(listener)

                    // The flow layout is created once per row, on its first button, and every
                    // later button of that row goes into it.
                    if (autoPlaceView.flowLayout == null) {
                        autoPlaceView.flowLayout = SkuFlowLayout(autoPlaceView.context)
                        autoPlaceView.flowLayout
                            .setItemSideMargin(DisplayUtils.getDimensionPixelSize(R.dimen.small_margin_right))
                        autoPlaceView.flowLayout
                            .setItemBottomMargin(DisplayUtils.getDimensionPixelSize(R.dimen.small_margin_bottom))

                        val flp = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        autoPlaceView.flowLayout.layoutParams = flp
                        autoPlaceView.addView(autoPlaceView.flowLayout)
                    }

                    // totalWidth adds the adapter's item width once per button; for example, three
                    // buttons of 200 give 600.
                    autoPlaceView.totalWidth += itemWidth

                    autoPlaceView.flowLayout.addView(btn)

                    autoPlaceView.buttonAdapter.addButton(btn)
                }

                propertyViews.add(autoPlaceView)

                propertyContainer.addView(view)
            }

            // Each row except the last gets the next row as its notifier, so three rows form the
            // chain 0→1→2.
            for (i in propertyViews.indices) {
                val observer = propertyViews[i]
                if (i + 1 < propertyViews.size) {
                    observer.setNextNotifier(propertyViews[i + 1])
                }
            }
        }
    }

    /**
     * Builds the payment-option row for points-pay products: one PointsPayItem per points/price
     * pair and one button per item, with the first item selected and its price shown at once. The
     * row is appended after the SKU rows.
     */
    private fun addPointsPayProperties() {
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.setMargins(0, 10, 0, 10)
        lp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL

        val inflater = LayoutInflater.from(context)

        val view = inflater.inflate(R.layout.salepage_addcart_points_pay_property, null)

        val title = view.findViewById<View>(R.id.addcart_points_pay_property_title) as TextView
        title.text = context.getString(R.string.select_way_to_buy)

        val autoPlacePointsPayView = view.findViewById<View>(R.id.addcart_points_pay_property_btn_layout) as AutoPlacePointsPayView

        // Cleared so a rebuild on a later attach does not append duplicates and positions stay
        // aligned with the buttons.
        pointsPayItems.clear()

        for (pair in salePage.getPointsPayPairs()) {
            val pointsPayId = pair.pointsPayId
            val displayPoints = pair.getPairsPoints()
            val price = pair.getPairsPrice()

            val displayName = PointPriceFormatter.formatPointsWithPrice(
                displayPoints, context.getString(R.string.points),
                price
            )

            val item = PointsPayItem(pointsPayId, displayName, pair.getPairsPoints(), pair.getPairsPrice())

            pointsPayItems.add(item)
        }

        val adapter = CustomAutoPlacePointsPayButtonAdapter(context, pointsPayItems)
        autoPlacePointsPayView.setAdapter(adapter)

        for (i in pointsPayItems.indices) {

            val position = i
            val listener = OnClickListener { v ->
                selectPointsPayItem(autoPlacePointsPayView, position, v)
            }

            // Width of the button, fitting three or two buttons in a row where possible
            val widthAdapter = autoPlacePointsPayView.buttonAdapter
            // Worked example: if 4 dp is 12 px, a button width of 300 becomes 324 with margins.
            // With 1080 available, 972 < 1080, so each slot is 360 and itemWidth is 336. If
            // neither three nor two buttons fit, the whole width minus margins is used.
            val itemWidth: Int
            if (widthAdapter != null) {
                val resources = TorlaNixApp.getAppResources()
                val margin = DisplayUtils.dpToPx(4.0f, resources.displayMetrics)
                var availableWidth = widthAdapter.widthProvider.getWidth()
                val horizontalMargins = margin * 2
                val buttonWidth = widthAdapter.buttonWidth + horizontalMargins
                if (buttonWidth * 3 < availableWidth) {
                    availableWidth /= 3
                } else if (buttonWidth * 2 < availableWidth) {
                    availableWidth /= 2
                }
                itemWidth = availableWidth - horizontalMargins
            } else {
                itemWidth = 0
            }

            val buttonAdapter = autoPlacePointsPayView.buttonAdapter
            val btn: View?
            if (buttonAdapter != null) {
                val button = inflater.inflate(R.layout.btn_sku_layout, null) as Button
                DrawableUtils.styleButtonText(button)
                val text = buttonAdapter.items[i].displayName
                val padding = DisplayUtils.dpToPx(8.0f, button.context.resources.displayMetrics)
                // The width is the measured text plus 8 dp of padding on each side, clamped first
                // to maxButtonWidth and then to minButtonWidth, so the minimum wins when it
                // exceeds the maximum. For example, 150 px of text with 24 px padding each side
                // gives 198, raised to 240 if that is the minimum.
                var width = button.paint.measureText(text).toInt() + padding + padding
                if (width > buttonAdapter.maxButtonWidth) {
                    width = buttonAdapter.maxButtonWidth
                }
                if (width < buttonAdapter.minButtonWidth) {
                    width = buttonAdapter.minButtonWidth
                }
                val blp = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                blp.setMargins(0, 0, 0, 0)
                blp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                button.layoutParams = blp
                button.text = text
                // The tag holds the displayName, through which selectPointsPayItem and
                // addSelectedSku identify the chosen option.
                button.tag = buttonAdapter.items[i].displayName
                button.gravity = Gravity.CENTER
                button.background = DrawableUtils.wrapDrawable(
                    button.context,
                    ThemeColorHelper.getInstance().getSkuButtonBackground(button.context)
                )
                btn = button
            } else {
                btn = null
            }
            btn?.setOnClickListener(listener)

            if (autoPlacePointsPayView.flowLayout == null) {
                autoPlacePointsPayView.flowLayout = SkuFlowLayout(autoPlacePointsPayView.context)
                autoPlacePointsPayView.flowLayout!!.setItemSideMargin(DisplayUtils.getDimensionPixelSize(R.dimen.small_margin_right))
                autoPlacePointsPayView.flowLayout!!.setItemBottomMargin(DisplayUtils.getDimensionPixelSize(R.dimen.small_margin_bottom))

                val flp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                autoPlacePointsPayView.flowLayout!!.layoutParams = flp
                autoPlacePointsPayView.addView(autoPlacePointsPayView.flowLayout)
            }

            autoPlacePointsPayView.totalWidth += itemWidth

            if (btn != null) {
                autoPlacePointsPayView.flowLayout?.addView(btn)
                autoPlacePointsPayView.buttonAdapter?.buttonsInSection?.add(btn)
            }

            // The first option starts selected, so when at least one pair exists a price and a
            // selectedPropTag are set before any tap.
            if (position == 0) {
                autoPlacePointsPayView.setSelect(position)
                priceView.setPointsPayPrice(
                    pointsPayItems[position].displayName,
                    pointsPayItems[position].price,
                    salePage.suggestPrice
                )
                selectedPropTag = pointsPayItems[position].displayName
            }
        }

        // A page without SKU levels has no row to trigger onSkuChanged, so it is called here to
        // set the quantity limit, quantity and image.
        if (!salePage.hasSKU()) {
            onSkuChanged()
        }

        propertyContainer.addView(view)
    }

    /**
     * onAddToCart follows a successful add or a PromotionDetail confirm. onBuyNow follows a BuyNow
     * add on success, and also on a failing return code.
     */
    interface SkuCallback {
        fun onAddToCart()
        fun onBuyNow()
    }

    /**
     * The constant held in currentType selects the branch in AddToCartClickListener and in
     * addSelectedSku's result handling.
     */
    enum class SkuButtonType {
        AddToCard,
        BuyNow,
        ShoppingCartAddToCart,
        PromotionDetail,
        WishListAddToCart
    }
}
