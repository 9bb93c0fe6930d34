/*
 * A slide-up promotion basket view: it lists the chosen sale pages grouped by promotion tag, shows
 * the discount text that the promotion engine returns, and can push the basket into the shopping
 * cart. Item state lives in mItemManager. Each add, remove or reset goes through it, then
 * refreshRecyclerView regroups the items for the adapter and callCalculateApi posts the basket to
 * compute the discount title. Opening and closing move mItemLayout and mSwitchLayout by
 * translationY relative to mCalculateLayout, and mCalculateShadow's visibility serves as the
 * open/closed flag. mItemManager, mListener, mFragmentActivity and promoteGroupList are lateinit
 * and must be set before any item, click or refresh path runs.
 */
package com.torlanix.module.promotion.ui.v3.basket

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.torlanix.TorlaNixApp
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.base.activity.ShoppingCartCountHelper
import com.torlanix.base.utils.ViewFinder
import com.torlanix.base.modules.session.IShoppingCartDataManager
import com.torlanix.base.utils.display.DisplayUtils
import com.torlanix.base.utils.navigation.Navigator
import com.torlanix.base.utils.price.PriceFormatHelper
import com.torlanix.base.views.dialog.DialogUtils
import com.torlanix.data.ApiReturnCode
import com.torlanix.data.ApiUrls
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateData
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateRequest
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateReturnCode
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateSalePage
import com.torlanix.data.model.promotion.v3.PromotionEngineGroup
import com.torlanix.helper.CaseInsensitiveFinder
import com.torlanix.module.promotion.R
import com.torlanix.module.promotion.ui.basket.BasketActionCallback
import com.torlanix.module.promotion.ui.basket.BasketItemDecoration
import com.torlanix.module.promotion.ui.v3.ui.MaxHeightRecyclerView
import com.torlanix.module.promotion.ui.v3.wrapper.PromotionSalePageWrapper
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.drawable.DrawableUtils
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashSet

class PromotionBasketLayout
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : RelativeLayout(context, attrs, defStyleAttr) {

        // Target state passed to changeBasketStatus; the current state is not stored as an enum
        // but read back from mCalculateShadow and mCollapseView visibility.
        enum class BasketStatusEnum {
            OpenBasket,
            CloseBasket
        }

        // Host callbacks set through setOnBasketItemClickListener; the same object is also given
        // to the adapter, so row events and layout events reach one listener.
        interface OnBasketItemClickListener {
            fun onLoginButtonClick()
            fun onShowProgressBar()
            fun onHideProgressBar()
            fun onBasketItemQtyChanged()
            fun onUnSelectSalePage(salePageId: Long)
            fun onSendBasketSwitchGA(type: String)
            fun onAddQtyClick(salePageId: Int, skuId: Int, displayTitle: String, price: BigDecimal, imageUrl: String, productName: String, maxLimit: Int)
            fun onSubtractQtyClick(salePageId: Int, skuId: Int, displayTitle: String, price: BigDecimal, imageUrl: String, productName: String, maxLimit: Int)
            fun onCalculateFailClick(errMsg: String)
            fun onDeleteItemClick(salePageId: Long, skuId: Long, position: Int, productName: String)
            fun onShowMaxQtyToast(maxQty: Int)
            fun onShowMoveToFavAndDeleteItemDialog(salePageId: Long, skuId: Long, productName: String, position: Int)
        }

        val mSwitchLayout: RelativeLayout by ViewFinder.bindView(this, R.id.basket_switch_layout)
        private val mItemLayout: ConstraintLayout by ViewFinder.bindView(this, R.id.basket_item_layout)
        val mCalculateLayout: LinearLayout by ViewFinder.bindView(this, R.id.basket_calculate_layout)
        private val mRecyclerView: MaxHeightRecyclerView by ViewFinder.bindView(this, R.id.basket_item_recycler_view)
        private val mTotal: TextView by ViewFinder.bindView(this, R.id.basket_promotion_total)
        private val mConditionTitle: TextView by ViewFinder.bindView(this, R.id.basket_promotion_condition_title)
        private val mRecommendTitle: TextView by ViewFinder.bindView(this, R.id.basket_promotion_recommend_title)
        private val mEmptyText: TextView by ViewFinder.bindView(this, R.id.empty_text)
        private val mGoToShoppingCartBtn: TextView by ViewFinder.bindView(this, R.id.basket_go_to_shopping_cart_btn)
        private val mCalculateShadow: View by ViewFinder.bindView(this, R.id.calculate_view_shadow)
        private val mSwitchBtnArrow: ImageView by ViewFinder.bindView(this, R.id.basket_switch_btn)
        private val mTagView: TextView by ViewFinder.bindView(this, R.id.basket_promotion_tag)
        private val mLogin: TextView by ViewFinder.bindView(this, R.id.basket_promotion_login)
        // Visible only while the basket is open; addItemToBasket and removeItemToBasket read it to
        // decide whether to auto-open or auto-close.
        val mCollapseView: View by ViewFinder.bindView(this, R.id.basket_collapse_view)

        // Every calculate subscription is added to its disposables, which are cleared on detach.
        var mBasketApiClient = PromotionBasketApiClient(context)
        lateinit var mItemManager: PromotionBasketItemManager
        // Set when the list changes while the basket is closed, and consumed by resetListScroll on
        // the next open.
        private var pendingScrollReset = false

        lateinit var mFragmentActivity: FragmentActivity
        lateinit var mListener: OnBasketItemClickListener
        lateinit var promoteGroupList: List<PromotionEngineGroup>

        val mAdapter = PromotionBasketLayoutAdapter()
        private val mBasketItemDecoration = BasketItemDecoration()

        // Cart contents merged with the basket at the start of goToShoppingCart.
        var shoppingCartSalePage: ArrayList<PromotionEngineCalculateSalePage> = arrayListOf()
        // When true, finishing the cart flow closes the host activity and flags the cart for
        // refresh instead of opening the cart screen.
        var isNeedUpdateView = false

        val basketItemList: List<PromotionEngineCalculateSalePage>
            get() = mItemManager.getBasketItemList()

        // Each item is keyed by the tagId of the first group in promoteGroupList whose tagId
        // appears in its salePagePromotionTags, so group order decides ties; for example, tags
        // ["B","A"] with groups [A, B] give key "A". Items matching no group, or with null tags,
        // get the orEmpty() key, which refreshRecyclerView only reads if a group has that tagId.
        val groupedBasketItemList: Map<String, List<PromotionEngineCalculateSalePage>>
            get() {
                val itemList = mItemManager.getBasketItemList()
                return itemList.groupBy { engineCalculateSalePage ->
                    promoteGroupList.firstOrNull { group ->
                        engineCalculateSalePage.salePagePromotionTags?.any { it == group.tagId } ?: false
                    }?.tagId.orEmpty()
                }
            }

        // Distinct salePageIds in the basket, read straight from mBasketItem; several SKUs of one
        // sale page collapse into one entry.
        val basketMap: Set<Long>
            get() {
                val set: MutableSet<Long> = HashSet()
                val itemList = mItemManager.mBasketItem
                for (page in itemList.salePageList) {
                    set.add(page.salePageId)
                }
                return set
            }

        init {
            // The bound view properties are first read after this inflate, so it must stay first.
            LayoutInflater.from(context).inflate(R.layout.promotion_engine_basket_layout, this, true)
            mRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            mRecyclerView.addItemDecoration(mBasketItemDecoration)
            mRecyclerView.adapter = mAdapter
            mLogin.setOnClickListener { mListener.onLoginButtonClick() }
            mCollapseView.setOnClickListener { changeBasketStatus(BasketStatusEnum.CloseBasket) }
            mGoToShoppingCartBtn.setOnClickListener { goToShoppingCart() }
            // Duration 0 shifts both layouts down by 113dp at once, so the basket starts out of
            // view below its resting place.
            mItemLayout.animate().setDuration(0)
                .translationYBy(DisplayUtils.dpToPx(113.0f, resources.displayMetrics).toFloat()).start()
            mSwitchLayout.animate().setDuration(0)
                .translationYBy(DisplayUtils.dpToPx(113.0f, resources.displayMetrics).toFloat()).start()
        }

        // The merge runs even for an empty basket, but the cart request and its progress bar only
        // start when there is something to add.
        fun goToShoppingCart() {
            mBasketApiClient.mergeShoppingCartItems(shoppingCartSalePage, basketItemList)
            if (basketItemList.isNotEmpty()) {
                mListener.onSendBasketSwitchGA("basketGoToShoppingCart")
                mListener.onShowProgressBar()
                mBasketApiClient.addToShoppingCart(
                    basketItemList,
                    object : BasketActionCallback {
                        // After the cart accepts the items, the cart badge is refreshed, the
                        // basket is reset through setAdapterData, and each item is logged as an
                        // add-to-cart event.
                        override fun onBasketChanged(message: String) {
                            ShoppingCartCountHelper.callShoppingCartItemCount()
                            mListener.onHideProgressBar()
                            val records = basketItemList
                            setAdapterData(records)
                            for (i in records) {
                                AnalyticsTracker.logAddToCart(
                                    i.qty.toLong(),
                                    i.salePageId.toString(),
                                    i.saleProductTitle,
                                    i.price.toDouble(),
                                    i.saleProductSKUId.toString(),
                                    i.skuDisplayTitle,
                                    context.getString(R.string.fa_promotion_detail)
                                )
                            }
                            // A non-empty server message is shown first, and navigation waits for
                            // the dialog button; otherwise navigation happens right away.
                            if (message.isNotEmpty()) {
                                DialogUtils.showAlertDialog(context, message) { _, _ -> onGoToShoppingCartClick() }
                            } else {
                                onGoToShoppingCartClick()
                            }
                        }

                        // Buy-now is not used from the basket, so this callback does nothing.
                        override fun onBuyNow(salePageId: Long) {}
                    }
                )
            }
        }

        // Only the look changes; the click listener stays attached, and goToShoppingCart itself
        // skips the cart request when the basket is empty.
        fun updateGoToShoppingCartBtnStatus() {
            if (basketItemList.isEmpty()) {
                DrawableUtils.setBackground(
                    mGoToShoppingCartBtn,
                    context.resources.getDrawable(R.drawable.bg_basket_can_not_buy)
                )
                DrawableUtils.setTextColor(
                    mGoToShoppingCartBtn,
                    context.resources.getColor(R.color.basket_can_not_buy)
                )
            } else {
                DrawableUtils.setBackground(
                    mGoToShoppingCartBtn,
                    context.resources.getDrawable(R.drawable.bg_basket_can_buy)
                )
                DrawableUtils.setTextColor(
                    mGoToShoppingCartBtn,
                    context.resources.getColor(R.color.basket_can_buy)
                )
            }
        }

        // The offset is computed from the current positions, so the item layout always heads for
        // an absolute target. For example, with calculate y=1000, item y=1000 and height 400,
        // opening moves it by -400 so it spans 600–1000, and closing moves it back by
        // 1000-600=400. Repeating a state at rest moves nothing, since the offset works out to 0.
        fun changeBasketStatus(basketStatus: BasketStatusEnum) {
            var switchDegree = 0f
            var itemLayoutPosition = 0
            when (basketStatus) {
                BasketStatusEnum.OpenBasket -> {
                    // Changes deferred by basketStatusUpdate while closed are applied just before
                    // the list becomes visible.
                    if (pendingScrollReset) {
                        resetListScroll()
                    }
                    mCollapseView.visibility = VISIBLE
                    itemLayoutPosition =
                        (mCalculateLayout.y - mItemLayout.y - mItemLayout.height).toInt()
                    switchDegree = 180f
                }
                BasketStatusEnum.CloseBasket -> {
                    mCollapseView.visibility = GONE
                    itemLayoutPosition = (mCalculateLayout.y - mItemLayout.y).toInt()
                }
            }
            // mSwitchLayout gets the same offset, so the switch bar stays attached to the top of
            // the item panel.
            mItemLayout.animate().setDuration(300L).translationYBy(itemLayoutPosition.toFloat())
                .setListener(object : AnimatorListenerAdapter() {
                // Disabling both bars while moving keeps them from taking clicks mid-animation.
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    mSwitchLayout.isEnabled = false
                    mCalculateLayout.isEnabled = false
                }

                // The shadow changes only at the end, so during the animation it still reports the
                // previous state to the click listeners and to basketStatusUpdate.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (BasketStatusEnum.CloseBasket.name == basketStatus.name) {
                        mCalculateShadow.visibility = GONE
                    } else {
                        mCalculateShadow.visibility = VISIBLE
                    }
                    mSwitchLayout.isEnabled = true
                    mCalculateLayout.isEnabled = true
                }
            }).start()
            mSwitchLayout.animate().setDuration(300L).translationYBy(itemLayoutPosition.toFloat()).start()
            // rotation() is absolute, so the arrow sits at 180° when open and 0° when closed,
            // however often this runs.
            mSwitchBtnArrow.animate().setDuration(300L).rotation(switchDegree).start()
        }

        private fun updateEmptyViewVisibility() {
            if (basketItemList.isNotEmpty()) {
                mEmptyText.visibility = GONE
                mRecyclerView.visibility = VISIBLE
            } else {
                mEmptyText.visibility = VISIBLE
                mRecyclerView.visibility = GONE
            }
        }

        // qty is read differently per case after the stock lookup. With a SKU, qty minus the
        // quantity already held is added. Without one, the amount is capped at stock: for example,
        // qty 3, held 4 and stock 5 gives 7>5, so 5-4=1 is added and the toast shows 5. Otherwise
        // qty is added as is.
        fun addItemToBasket(
            wrapper: PromotionSalePageWrapper,
            saleProductSkuId: Int,
            qty: Int,
            skuProperty: String,
            price: BigDecimal,
            hasSku: Boolean,
            title: String,
            tagId: String,
            listener: OnAddItemOverBuyMaxCountListener
        ) {
            val salePageId = wrapper.salePage.salePageId
            val skuImgUrl = wrapper.salePage.salePageImageUrl

            // The first item into a closed, empty basket opens it before the asynchronous stock
            // lookup returns.
            if (basketItemList.isEmpty() && mCollapseView.visibility == GONE) {
                changeBasketStatus(BasketStatusEnum.OpenBasket)
            }

            mBasketApiClient.fetchSellingQty(saleProductSkuId, object : OnFetchSellingQtyListener {
                override fun onFetchSellingQty(totalQty: Int) {
                    // Existing quantity for the same sale page and SKU pair, or 0 when the item is
                    // not in the basket yet.
                    val itemsQty = mItemManager.mBasketItem.salePageList.firstOrNull { item ->
                        item.salePageId == salePageId.toLong() && item.saleProductSKUId == saleProductSkuId.toLong()
                    }?.qty ?: 0

                    if (hasSku) {
                        mItemManager.add(salePageId, saleProductSkuId, qty - itemsQty, price, skuImgUrl, skuProperty, title, totalQty, tagId)
                    } else if (qty + itemsQty > totalQty) {
                        mItemManager.add(salePageId, saleProductSkuId, totalQty - itemsQty, price, skuImgUrl, skuProperty, title, totalQty, tagId)
                        listener.showOverBuyMaxCountToast(totalQty)
                    } else {
                        mItemManager.add(salePageId, saleProductSkuId, qty, price, skuImgUrl, skuProperty, title, totalQty, tagId)
                    }

                    mListener.onBasketItemQtyChanged()
                    refreshRecyclerView()
                    basketStatusUpdate(false)
                }
            })
        }

        // Adds synchronously with the caller's maxQty and no stock lookup, then runs the same
        // refresh steps as addItemToBasket.
        fun addSkuItemToBasket(
            salePageId: Int,
            saleProductSkuId: Int,
            qty: Int,
            skuProperty: String,
            price: BigDecimal,
            imgUrl: String,
            title: String,
            maxQty: Int,
            tagId: String
        ) {
            mItemManager.add(salePageId, saleProductSkuId, qty, price, imgUrl, skuProperty, title, maxQty, tagId)

            mListener.onBasketItemQtyChanged()
            refreshRecyclerView()
            basketStatusUpdate(false)
        }

        // The adapter is notified at once when there is exactly one item, when refresh is true, or
        // when the basket is open. Otherwise the notify and the scroll to the top wait for the
        // next open.
        fun basketStatusUpdate(refresh: Boolean) {
            updateEmptyViewVisibility()
            updateGoToShoppingCartBtnStatus()
            callCalculateApi(false)

            if (basketItemList.size == 1) {
                mAdapter.notifyDataSetChanged()
            } else {
                if (refresh) {
                    mAdapter.notifyDataSetChanged()
                } else {
                    if (mCalculateShadow.visibility == VISIBLE) {
                        mAdapter.notifyDataSetChanged()
                    } else {
                        // Refresh and scroll to top the next time the basket opens
                        pendingScrollReset = true
                    }
                }
            }
        }

        // Rebinds the whole list, jumps to the first row and clears the pending flag, in that
        // order.
        private fun resetListScroll() {
            mAdapter.notifyDataSetChanged()
            mRecyclerView.scrollToPosition(0)
            pendingScrollReset = false
        }

        // refreshRecyclerView hands the adapter the regrouped list, then notifyItemRemoved runs
        // the removal at the given position. The posted calls run after that, redrawing the group
        // dividers and rebinding the row that now holds that position.
        fun removeItemToBasket(salePageId: Long, skuId: Long, itemPosition: Int) {
            mItemManager.remove(salePageId, skuId)

            mListener.onBasketItemQtyChanged()
            refreshRecyclerView()
            updateEmptyViewVisibility()
            updateGoToShoppingCartBtnStatus()
            callCalculateApi(false)

            mAdapter.notifyItemRemoved(itemPosition)
            post {
                mRecyclerView.invalidateItemDecorations()
            }
            post {
                mAdapter.notifyItemChanged(itemPosition)
            }

            // Closing is posted so it starts after the queued list updates above; it only fires if
            // the basket was open.
            if (basketItemList.isEmpty() && mCollapseView.visibility == VISIBLE) {
                post {
                    changeBasketStatus(BasketStatusEnum.CloseBasket)
                }
            }
        }

        // The basket is converted to the request type by a Gson round trip, so fields match by
        // their serialized names. isGetDataFromAPI is true only from setAdapterData, where the
        // switch bar was hidden and is brought back once the response or error arrives.
        private fun callCalculateApi(isGetDataFromAPI: Boolean = false) {
            val body = ApiUrls.gson.fromJson(
                ApiUrls.gson.toJson(mItemManager.mBasketItem),
                PromotionEngineCalculateRequest::class.java
            )

            val disposable = TorlaNixApiClient.calculatePromotionEngine(ApiUrls.gson.toJson(body), "AndroidApp").subscribeWith(
                PromotionBasketApiClient.PromotionBasketApiClientSubscriber(
                    object : PromotionBasketCalculateCallback {
                        override fun onSuccess(basket: PromotionEngineCalculateReturnCode) {
                            // The return code is matched to ApiReturnCode ignoring case. API0001
                            // updates the discount text, API0009 passes the server message (or an
                            // empty string) to the host, and any other code is ignored.
                            val returnCode = CaseInsensitiveFinder.findIgnoreCase(basket.returnCode, ApiReturnCode.values())

                            if (isGetDataFromAPI) {
                                resetSwitchLayoutPosition()
                            }

                            when (returnCode) {
                                ApiReturnCode.API0001 -> updatePromotionDiscountTitle(basket.data)
                                ApiReturnCode.API0009 -> mListener.onCalculateFailClick(basket.message ?: "")
                                else -> {}
                            }
                        }

                        override fun onError() {
                            if (isGetDataFromAPI) {
                                resetSwitchLayoutPosition()
                            }
                        }
                    }
                )
            )
            mBasketApiClient.disposables.add(disposable)
        }

        // Must run before any click or item change, since those paths use the lateinit mListener.
        fun setOnBasketItemClickListener(listener: OnBasketItemClickListener) {
            mAdapter.listener = listener
            mListener = listener
        }

        // Stopping the animations and clearing the pending requests keeps their callbacks from
        // touching views after detach.
        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            mItemLayout.animate().cancel()
            mSwitchLayout.animate().cancel()
            mSwitchBtnArrow.animate().cancel()
            mBasketApiClient.disposables.clear()
        }

        // The switch bar goes transparent until callCalculateApi(true) repositions it and fades it
        // back in. The basket is cleared, the host is told to unselect each sale page in listItem,
        // and an empty listItem closes the basket on the next frame.
        fun setAdapterData(listItem: List<PromotionEngineCalculateSalePage>) {
            mSwitchLayout.alpha = 0f
            mItemManager.clearBasicBasketSalePageList()

            if (listItem.isNotEmpty()) {
                for (i in listItem.indices) {
                    mListener.onUnSelectSalePage(listItem[i].salePageId)
                }
            } else {
                post {
                    changeBasketStatus(BasketStatusEnum.CloseBasket)
                }
            }
            mListener.onBasketItemQtyChanged()
            callCalculateApi(true)
            refreshRecyclerView()
            updateEmptyViewVisibility()
            updateGoToShoppingCartBtnStatus()
        }

        fun setBasketLoginVisibility(isVisibility: Boolean) {
            mLogin.visibility = if (isVisibility) VISIBLE else GONE
        }

        // Flattens items in promoteGroupList order and skips groups with no items. For example,
        // groups A (2 items), B (0) and C (3) give 5 rows, group start positions [0, 2] for the
        // adapter, and group end positions [1, 4] for the divider decoration.
        fun refreshRecyclerView() {
            val groupTagList = mutableListOf<Int>()
            val groupList = mutableListOf<PromotionEngineCalculateSalePage>()
            val groupedPosition = mutableListOf<Int>()
            promoteGroupList.forEach {
                val records = groupedBasketItemList[it.tagId]
                if (records != null && records.isNotEmpty()) {
                    groupedPosition.add(groupList.size)
                    groupList.addAll(records)
                    groupTagList.add(groupList.size - 1)
                }
            }

            mBasketItemDecoration.setGroupEndPositions(groupTagList)
            mAdapter.setData(groupList, promoteGroupList, groupedPosition)
        }

        // The basket is closed before leaving this screen either way.
        private fun onGoToShoppingCartClick() {
            changeBasketStatus(BasketStatusEnum.CloseBasket)
            if (isNeedUpdateView) {
                TorlaNixApp.getAppSettings().setShouldRefreshShoppingCart(IShoppingCartDataManager.ShoppingCartRefreshStatus.ShouldRefresh)
                mFragmentActivity.finish()
            } else {
                Navigator.openShoppingCart(context)
            }
        }

        // Builds the condition line as condition text plus discount text, with the discount part
        // red once the threshold is reached; for example, a 10-character condition and 6-character
        // discount put red on range 10–16. When the threshold is reached, the original total
        // follows struck through, grey and 10dp, and the recommend text moves to mTotal instead of
        // mRecommendTitle.
        private fun updatePromotionDiscountTitle(data: PromotionEngineCalculateData?) {
            val discountTitle = PriceFormatHelper.formatText(data?.promotionDiscountTitle.orEmpty())
            val conditionTitle = PriceFormatHelper.formatText(data?.promotionConditionTitle.orEmpty())
            val recommendConditionTitle = PriceFormatHelper.formatText(data?.recommendConditionTitle.orEmpty())

            val tags = data?.tags
            if (tags.isNullOrBlank()) {
                mTagView.visibility = GONE
            } else {
                mTagView.text = tags
                mTagView.visibility = VISIBLE
            }

            val ssb = SpannableStringBuilder()
            if (discountTitle.isNullOrEmpty()) {
                ssb.append(conditionTitle)
            } else {
                ssb.append(conditionTitle + discountTitle)
                if (data?.isReachedDiscountThreshold == true) {
                    ssb.setSpan(
                        ForegroundColorSpan(
                            resources.getColor(R.color.cms_color_regularRed)
                        ),
                        conditionTitle.length,
                        ssb.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            // The original total is shown only when it differs from the discounted total; a null
            // data gives two nulls, which are equal, so nothing is shown.
            val totalPrice = if (data?.totalPrice != data?.totalOriginalPrice) {
                PriceFormatHelper.format(data?.totalOriginalPrice).withSymbol().toString()
            } else {
                ""
            }

            if (data?.isReachedDiscountThreshold == true) {
                ssb.append("  ")
                val startIndex = ssb.length
                ssb.append(totalPrice)
                // Spans over an empty range when the totals match, so only the two spaces appear.
                ssb.setSpan(StrikethroughSpan(), startIndex, ssb.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                ssb.setSpan(
                    ForegroundColorSpan(
                        resources.getColor(R.color.cms_color_black_40)
                    ),
                    startIndex,
                    ssb.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                ssb.setSpan(
                    AbsoluteSizeSpan(10, true),
                    startIndex,
                    ssb.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                mRecommendTitle.visibility = GONE
                if (recommendConditionTitle.isNotEmpty()) {
                    mTotal.visibility = VISIBLE
                    mTotal.text = recommendConditionTitle
                } else {
                    mTotal.visibility = GONE
                }
            } else {
                mTotal.visibility = GONE
                if (recommendConditionTitle.isNotEmpty()) {
                    mRecommendTitle.visibility = VISIBLE
                    mRecommendTitle.text = recommendConditionTitle
                } else {
                    mRecommendTitle.visibility = GONE
                }
            }
            mConditionTitle.text = ssb
        }

        // Sets absolute positions rather than offsets: the switch bar sits right above the
        // calculate bar and the item panel is tucked at its top, which is the closed layout. This
        // undoes any drift before the 100ms fade back in.
        private fun resetSwitchLayoutPosition() {
            mSwitchLayout.y = mCalculateLayout.y - mSwitchLayout.height
            mItemLayout.y = mCalculateLayout.y
            mSwitchLayout.animate().setDuration(100L).alpha(1f).start()
        }

        // Toggles the basket from the switch bar, using the shadow's visibility to tell whether it
        // is currently closed.
        internal class BasketSwitchClickListener(private val layout: PromotionBasketLayout) : View.OnClickListener {
            override fun onClick(p0: View?) {
                layout.mListener.onSendBasketSwitchGA("basketSwitch")
                if (layout.mCalculateShadow.visibility == View.GONE) {
                    layout.changeBasketStatus(BasketStatusEnum.OpenBasket)
                } else {
                    layout.changeBasketStatus(BasketStatusEnum.CloseBasket)
                }
            }
        }

        // Same toggle as BasketSwitchClickListener for taps on the calculate bar, sent with its
        // own analytics label.
        internal class BasketCalculateClickListener(private val layout: PromotionBasketLayout) : View.OnClickListener {
            override fun onClick(p0: View?) {
                layout.mListener.onSendBasketSwitchGA("basketCalculateLayout")
                if (layout.mCalculateShadow.visibility == View.GONE) {
                    layout.changeBasketStatus(BasketStatusEnum.OpenBasket)
                } else {
                    layout.changeBasketStatus(BasketStatusEnum.CloseBasket)
                }
            }
        }
    }
