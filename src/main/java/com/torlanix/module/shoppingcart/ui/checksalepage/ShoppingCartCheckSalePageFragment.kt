/*
 * Runs the first cart step: a RecyclerView of cart rows with a bottom next-step button, bottom
 * error texts and a top bar for shipping warnings, all driven by a presenter that owns the row
 * list. onAttach takes the hosting activity as the cart delegate, onCreate hands that delegate to
 * the new presenter, onCreateView binds views and the activity's two buy-extra components, and
 * onResume calls presenter.start. When onFetchShoppingCartFinish runs, the presenter rebuilds its
 * items, the adapter gets them, and the buy-extra components are refreshed or loaded. Row gestures
 * and dialogs call into the presenter, which calls back into view methods here to run requests
 * through the base class and then reload the cart. The item decoration, the loading inserts and
 * the adapter all index presenter.items, so their positions must stay aligned.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torlanix.AppInitializer
import com.torlanix.R as NyR
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.drawable.DrawableUtils
import com.torlanix.base.activity.FavoriteManager as FavoriteHelper
import com.torlanix.base.activity.ShoppingCartCountHelper
import com.torlanix.base.modules.session.CartEvent as IShoppingCartSalePageWrapper
import com.torlanix.base.utils.StringUtils
import com.torlanix.base.utils.display.CmsColorHelper
import com.torlanix.base.utils.display.DisplayUtils
import com.torlanix.base.utils.navigation.FragmentNavigator
import com.torlanix.base.utils.navigation.Navigator
import com.torlanix.base.utils.price.PriceFormatHelper
import com.torlanix.base.views.dialog.DialogUtils
import com.torlanix.data.ApiReturnCode
import com.torlanix.data.model.apiresponse.ReturnCode
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef
import com.torlanix.data.model.shoppingcart.v4.SalePageList
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4
import com.torlanix.module.shoppingcart.R
import com.torlanix.module.shoppingcart.callback.ItemCountCallback
import com.torlanix.module.shoppingcart.callback.RemoveItemCallback
import com.torlanix.module.shoppingcart.callback.ReturnCodeCallback
import com.torlanix.module.shoppingcart.callback.SoldOutCallback
import com.torlanix.module.shoppingcart.ui.AbsShoppingCartDataFragment
import com.torlanix.module.shoppingcart.ui.ShoppingCartView as IAbsShoppingCart
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.CheckoutAndDeliveryFragment as ShoppingCartCheckoutAndDeliveryFragment
import com.torlanix.module.shoppingcart.ui.checksalepage.giftcouponchooser.GiftCouponChooserFragment
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraPresenter as BuyExtraComponent
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraComponent as IBuyExtraComponent
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraContainer as IShoppingCartBuyExtraView
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraPresenter2 as ThresholdBuyExtraComponent
import com.torlanix.module.shoppingcart.ui.checksalepage.wrapper.UnreachPurchaseExtraAmountSalePageWrapper as GiftSalePageWrapper
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter2 as ShoppingCartCheckSalePageAdapter
import com.torlanix.module.shoppingcart.ui.checksalepage.wrapper.InsufficientPointsSalePageWrapper
import com.torlanix.module.shoppingcart.ui.checksalepage.wrapper.UnMappingSalePageWrapper as PromotionSalePageWrapper
import com.torlanix.module.shoppingcart.ui.checksalepage.wrapper.SoldOutSalePageWrapper
import com.torlanix.module.shoppingcart.ui.checksalepage.wrapper.UnMappingSalePageGiftCouponItemWrapper
import com.torlanix.shipping.ShippingType as ShippingProfileDef
import com.torlanix.views.TorlanixEmptyView
import com.torlanix.views.ProgressBarView

import de.greenrobot.event.EventBus

import java.math.BigDecimal

/**
 * 購物車修改數量頁面
 */
class ShoppingCartCheckSalePageFragment : AbsShoppingCartDataFragment(), IBuyExtraComponent.Refreshable, IShoppingCartBuyExtraView, ShoppingCartCheckSalePageContract.View {

    /**
     * View references are bound in onCreateView; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mShoppingCartBottomNextStep: Button
    private lateinit var mBottomErrorText: TextView
    private lateinit var mBottomErrorNoSpaceText: TextView
    private lateinit var mTopLayout: LinearLayout
    private lateinit var mStep1Text: TextView
    private lateinit var mStep1Progress: View
    private lateinit var mBottomLayout: LinearLayout
    private lateinit var mEmptyView: TorlanixEmptyView
    private lateinit var mProgressBarView: ProgressBarView

    /**
     * Wraps the top error container and its decoration line; its isOverseaTopBarShown flag stops
     * the oversea warning from being inflated again on each refresh.
     */
    private lateinit var mShoppingCartTopBar: ShoppingCartTopBar
    /**
     * Filled from presenter.items in onFetchShoppingCartFinish and notified directly by the insert
     * and refresh methods here.
     */
    private lateinit var mAdapter: ShoppingCartCheckSalePageAdapter
    /**
     * Both buy-extra components come from the activity delegate, so they are null whenever the
     * activity does not implement IAbsShoppingCart; every use here is null-safe.
     */
    private var mBuyExtraComponent: BuyExtraComponent? = null
    private var mThresholdBuyExtraComponent: ThresholdBuyExtraComponent? = null
    /**
     * Set only in onAttach, and only when the activity implements the interface; it must be set
     * before onCreate, which passes it to the presenter.
     */
    private var mShoppingCartApiDelegate: IAbsShoppingCart? = null
    /**
     * Lazy, so the helper is built from the activity at first use, which is after attachment.
     */
    private val mFavHelper: FavoriteHelper by lazy { FavoriteHelper(activity) }

    // region abstract override method

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to a non-Activity
        // context.
        val activity = context as Activity
        if (activity is IAbsShoppingCart) {
            mShoppingCartApiDelegate = activity
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built after onAttach so the delegate is already known; mIShoppingCartDataManager comes
        // from the base class. Until this runs, touching presenter throws because it is lateinit.
        presenter = ShoppingCartCheckSalePagePresenter(
            this,
            mIShoppingCartDataManager,
            mShoppingCartApiDelegate
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.shoppingcart_check_salepage, container, false)

        mRecyclerView = view.findViewById(R.id.shoppingcart_recycler_view)
        mBottomErrorText = view.findViewById(R.id.bottom_error_text)
        mBottomErrorNoSpaceText = view.findViewById(R.id.bottom_error_nospace_text)
        mProgressBarView = view.findViewById(R.id.shoppingcart_progressbar_view)
        // The top bar object keeps both the container and the thin line so
        // refreshShoppingCartTopBar can hide them together.
        mShoppingCartTopBar = ShoppingCartTopBar(
            view.findViewById(R.id.top_error_container),
            view.findViewById(R.id.top_error_text_bg_line)
        )
        mTopLayout = view.findViewById(R.id.top_info_layout)
        mStep1Text = view.findViewById(R.id.tv_shoppingcart_step1)
        mStep1Progress = view.findViewById(R.id.view_shoppingcart_step1_progress)
        // The step label and its progress strip get the same color, from
        // CmsColorHelper.getMoneyColor given the regular red resource color.
        mStep1Text.setTextColor(
            CmsColorHelper.getInstance().getMoneyColor(
                AppInitializer.getResources().getColor(
                    R.color.cms_color_regularRed
                )
            )
        )
        mStep1Progress.setBackgroundColor(
            CmsColorHelper.getInstance().getMoneyColor(
                AppInitializer.getResources().getColor(
                    R.color.cms_color_regularRed
                )
            )
        )
        mBottomLayout = view.findViewById(R.id.bottom_info_layout)
        mEmptyView = view.findViewById(R.id.shoppingcart_empty_view)
        mShoppingCartBottomNextStep = view.findViewById(R.id.shopping_cart_bottom)

        mRecyclerView.layoutManager = LinearLayoutManager(activity)

        // The top gap of each row comes from the presenter's item at that position, and the last
        // row also gets a 10dp bottom gap.
        mRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val index = parent.getChildAdapterPosition(view)

                // getChildAdapterPosition returns NO_POSITION (-1) for views that are being
                // removed, so those get no offsets.
                if (index >= 0) {
                    // The first row gets no top gap whatever its item value says.
                    val topPadding = if (index == 0) {
                        0
                    } else {
                        // Indexes presenter.items with the adapter position, so the presenter list
                        // must have at least as many entries as the adapter shows.
                        presenter.items[parent.getChildAdapterPosition(view)].value
                    }

                    val dp = if (index == mAdapter.itemCount - 1) {
                        DisplayUtils.dpToPx(10F, resources.displayMetrics)
                    } else {
                        0
                    }

                    // Uses Rect's set(left, top, right, bottom) operator; e.g. the last of five
                    // rows (index 4) gets top = items[4].value and bottom = 10dp in pixels.
                    outRect[0, topPadding, 0] = dp
                }
            }
        })

        // The next-step decision and any errors it raises belong to the presenter.
        mShoppingCartBottomNextStep.setOnClickListener { presenter.onNextStep() }

        // This fragment registers as refresh listener and container on the activity-owned
        // component; onDestroyView undoes the listener registration so the component does not call
        // a dead view.
        mBuyExtraComponent = mShoppingCartApiDelegate?.buyExtraPresenter
        mBuyExtraComponent?.addRefreshListener(this)
        mBuyExtraComponent?.setContainer(this)

        mThresholdBuyExtraComponent = mShoppingCartApiDelegate?.buyExtraHelper
        mThresholdBuyExtraComponent?.addListener(this)
        mThresholdBuyExtraComponent?.setViewCallback(this)

        // The adapter receives both components, either of which may be null.
        mAdapter = ShoppingCartCheckSalePageAdapter(activity, mBuyExtraComponent, mThresholdBuyExtraComponent)
        mRecyclerView.adapter = mAdapter
        // Swipes on rows end in the listener's onItemSwiped set in onFetchShoppingCartFinish.
        val swipeCallback: ItemTouchHelper.Callback = ItemSwipeCallback(mAdapter)
        val itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper.attachToRecyclerView(mRecyclerView)
        // Requests the cart item count; the answer goes to getItemCountListener, which stores it
        // in ShoppingCartCountHelper.
        getSaleItemCount()

        return view
    }

    override fun onStart() {
        super.onStart()
        // Title and screen analytics run on every start, including when the page comes back from
        // the back stack.
        setActionBarTitle(getString(NyR.string.actionbar_title_cart))
        AnalyticsTracker.logScreenName(getString(NyR.string.ga_shoppingcart_check_salepage))
        AnalyticsTracker.logViewScreen(getString(R.string.fa_shopping_cart), null, null)
        // Reports this page as checkout progress step 1.
        AnalyticsTracker.logCheckoutProgress(1, getString(R.string.fa_view_cart))
    }

    override fun onResume() {
        super.onResume()
        // presenter.start runs on every resume, not only the first one.
        presenter.start()
    }

    override fun onPause() {
        super.onPause()
        // Lets the buy-extra component record its scroll state before the page is left.
        mBuyExtraComponent?.trackScrollPosition()
    }

    override fun onStop() {
        super.onStop()
        // Cancels the delegate's pending subscriptions when the page is no longer visible.
        mShoppingCartApiDelegate?.clearSubscriptions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registrations in onCreateView; the components live on the activity and
        // outlast this view.
        mBuyExtraComponent?.removeRefreshListener(this)
        mThresholdBuyExtraComponent?.removeListener(this)
    }

    // endregion

    // region override method
    override fun onRefresh() {
        // Called by the buy-extra component through IBuyExtraComponent.Refreshable.
        presenter.refresh()
    }

    /**
     * Inserts a MiddleMarginItem directly after the last row of view type 13.
     */
    override fun showLoading() {
        // position of the last item with view type 13
        val previousItemIndex = presenter.getLastItemIndex(13)

        // Only an index above 0 counts, so a type-13 row at position 0, or no such row, inserts
        // nothing; e.g. a last type-13 row at 4 puts the margin at 5.
        if (previousItemIndex > 0) {
            val newItemIndex = previousItemIndex + 1

            // The presenter list changes first and only that one position is notified, so the
            // other rows are not rebound.
            presenter.insertItem(newItemIndex, MiddleMarginItem(activity))
            mAdapter.notifyItemInserted(newItemIndex)
        }
    }

    /**
     * Inserts a DpSpacerItem after the last row of view type 16 or 13, then names the buy-extra
     * screen after which type that row was.
     */
    override fun hideLoading() {
        // position of the last item with view type 16 or 13
        val previousItemIndex = presenter.getLastItemIndex(16, 13)

        if (previousItemIndex > 0) {
            val newItemIndex = previousItemIndex + 1
            presenter.insertItem(newItemIndex, DpSpacerItem(activity))
            mAdapter.notifyItemInserted(newItemIndex)

            // previousItemIndex still points at the same row because the insert went in after it.
            if (presenter.items[previousItemIndex].viewType == 13) {
                mBuyExtraComponent?.setScreenName(AppInitializer.context.getString(R.string.fa_shopping_cart_module1))
            } else {
                mBuyExtraComponent?.setScreenName(AppInitializer.context.getString(R.string.fa_shopping_cart_module2))
            }
        }
    }

    override fun openProgressBar() {
        mProgressBarView.visibility = View.VISIBLE
    }

    override fun closeProgressBar() {
        mProgressBarView.visibility = View.GONE
    }

    /**
     * Nothing in this class makes the top, list and bottom layouts visible again after this.
     */
    override fun showEmptyView() {
        mTopLayout.visibility = View.GONE
        mRecyclerView.visibility = View.GONE
        mBottomLayout.visibility = View.GONE
        mEmptyView.show()
    }

    @SuppressLint("StringFormatInvalid")
    override fun showTotalPriceOverShippingLimitError(priceLimit: BigDecimal) {
        // The limit is formatted by PriceFormatHelper and placed into the resource string's format
        // argument.
        val text = getString(
                R.string.shoppingcart_totalprice_overshippinglimit,
                PriceFormatHelper.format(priceLimit).toString()
        )
        showBottomErrorText(text)
    }

    @SuppressLint("StringFormatInvalid")
    override fun showTotalPriceUnderShippingLimitError(priceLimit: BigDecimal) {
        val text = getString(
                R.string.shoppingcart_totalprice_undershippinglimit,
                PriceFormatHelper.format(priceLimit).toString()
        )
        showBottomErrorText(text)
    }

    override fun hideBottomErrorText() {
        // Only hides the text; the grey tint from showBottomErrorText stays until
        // tintNextStepBtnEnable replaces the button background.
        mBottomErrorText.visibility = View.GONE
    }

    private fun showBottomErrorText(errorMessage: String) {
        mBottomErrorText.visibility = View.VISIBLE
        mBottomErrorText.text = errorMessage
        // Greys the next-step button alongside the error message.
        DrawableUtils.tintView(
                mShoppingCartBottomNextStep,
                AppInitializer.getResources().getColor(NyR.color.shoppingcart_non_use_next_step)
        )
    }

    fun refreshRecyclerView() {
        // Rebinds every row; used where several positions may have changed at once.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Shows one of three top-bar states: unmapped items for the chosen shipping group, a
     * collapsible oversea warning, or nothing.
     */
    override fun refreshShoppingCartTopBar(shoppingCartV4: ShoppingCartV4) {
        val result = shoppingCartV4.shoppingCartData
        val unMappingList = result.unMappingCheckoutSalePageList
        // Needs both a non-empty unmapped list and a selected shipping group; with either missing,
        // the oversea and empty cases are checked instead.
        val hasUnMapping = unMappingList.isNotEmpty() && shoppingCartV4.shoppingCartData.selectedCheckoutShippingTypeGroup != null
        if (hasUnMapping) {
            // Clearing the flag lets the oversea bar be inflated again once the unmapped case
            // ends.
            mShoppingCartTopBar.isOverseaTopBarShown = false
            val noSpaceError = LayoutInflater.from(mShoppingCartTopBar.container.context).inflate(
                    R.layout.shoppingcart_top_error_view_general,
                    mShoppingCartTopBar.container, false
            ) as TextView

            val displayShippingType = shoppingCartV4.shoppingCartData.selectedCheckoutShippingTypeGroup
            // A null or empty group name falls back to the label of the group's shipping profile
            // type.
            val shippingName: String = if (StringUtils.isNullOrEmpty(displayShippingType.name)) {
                ShippingProfileDef.fromString(displayShippingType.shippingProfileTypeDef).getLabel(mShoppingCartTopBar.container.context)
            } else {
                displayShippingType.name
            }

            // The shipping name is colored red across its full length, then placed between the two
            // fixed phrases.
            val redSpan = SpannableString(shippingName)
            redSpan.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(mShoppingCartTopBar.container.context, R.color.cms_color_regularRed)
                ),
                0,
                redSpan.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val text = TextUtils.concat(
                mShoppingCartTopBar.container.context.getString(R.string.shoppingcart_top_error_text_phase_one),
                redSpan,
                mShoppingCartTopBar.container.context.getString(R.string.shoppingcart_top_error_text_phase_two)
            )

            noSpaceError.text = text
            mShoppingCartTopBar.showView(noSpaceError)
        } else {
            // The oversea bar shows only when the cart cannot ship overseas but holds an oversea
            // sale page.
            if (!shoppingCartV4.shoppingCartData.canOverseaShipping && shoppingCartV4.shoppingCartData.hasOverseaSalePage) {
                // Repeated refreshes while the bar is up do not inflate a second copy.
                if (!mShoppingCartTopBar.isOverseaTopBarShown) {
                    mShoppingCartTopBar.isOverseaTopBarShown = true

                    val inflateView = LayoutInflater.from(mShoppingCartTopBar.container.context).inflate(
                            R.layout.shoppingcart_top_error_view_oversea,
                            mShoppingCartTopBar.container, false
                    )

                    // CollapsibleView is given the inflated view before the view is shown.
                    CollapsibleView(inflateView)

                    mShoppingCartTopBar.showView(inflateView)
                }
            } else {
                // Any other state clears the container and hides both it and the decoration line.
                mShoppingCartTopBar.isOverseaTopBarShown = false
                mShoppingCartTopBar.container.removeAllViews()
                mShoppingCartTopBar.container.visibility = View.GONE
                mShoppingCartTopBar.decoView.visibility = View.GONE
            }
        }
    }

    override fun showCustomizedSingleButtonAlert() {
        // Pressing OK reloads through the presenter and rebinds all rows.
        DialogUtils.showDialog(
                context,
                getString(R.string.shoppingcart_step1_api_error_message),
                false,
                getString(R.string.ok),
                DialogInterface.OnClickListener { _, _ ->
                    presenter.refresh()
                    refreshRecyclerView()
                })
    }

    override fun showConfirmMessageDialogue(message: String, listener: DialogInterface.OnClickListener?) {
        // The listener may be null.
        DialogUtils.showAlertDialog(context, message, listener)
    }

    override fun showShoppingCartNaviToHomeDialogue(
        message: String,
        positiveClick: DialogInterface.OnClickListener,
        neutralClick: DialogInterface.OnClickListener
    ) {
        DialogUtils.showDialog(context, message, positiveClick, neutralClick)
    }

    @SuppressLint("StringFormatInvalid")
    override fun showSaleSoldOutAlert(shoppingCartV4: ShoppingCartV4?, soldOutList: List<SalePageList>) {
        DialogUtils.showTwoButtonDialog(
                context,
                getString(R.string.shoppingcart_has_soldout, soldOutList.size.toString()),
                true,
                getString(R.string.shoppingcart_continue),
                DialogInterface.OnClickListener { _, _ ->
                    checkSalePages(object : SoldOutCallback {
                        override fun onSuccess() {
                            gotoCheckoutAndDeliveryPage(shoppingCartV4)
                        }
                    }, soldOutList)
                },
                getString(R.string.shoppingcart_cancel),
                null
        )
    }

    override fun showToast(message: String, duration: Int) {
        // duration is passed straight to Toast, so it should be Toast.LENGTH_SHORT or LENGTH_LONG.
        Toast.makeText(context, message, duration).show()
    }

    override fun tintNextStepBtnEnable() {
        // Both color arguments are the same enabled color, so the button gets one solid enabled
        // look.
        val drawable = DrawableUtils.createRoundCornerBackground(
                NyR.drawable.bg_round_corner_submit_btn,
                AppInitializer.getResources().getColor(NyR.color.shoppingcart_use_next_step),
                AppInitializer.getResources().getColor(NyR.color.shoppingcart_use_next_step)
        )
        mShoppingCartBottomNextStep.background = drawable
    }

    override fun tintNextStepBtnDisable() {
        // Same shape as the enabled case, built with the disabled color for both arguments.
        val drawable = DrawableUtils.createRoundCornerBackground(
                NyR.drawable.bg_round_corner_submit_btn,
                AppInitializer.getResources().getColor(NyR.color.shoppingcart_non_use_next_step),
                AppInitializer.getResources().getColor(NyR.color.shoppingcart_non_use_next_step)
        )
        mShoppingCartBottomNextStep.background = drawable
    }

    // endregion

    // region public method

    override fun onFetchShoppingCartFinish(shoppingCartV4: ShoppingCartV4?) {
        // The order rebuilds the list from scratch: clear, read the fragment arguments, reset
        // promotions, then recompute status before the adapter gets the items.
        presenter.clearItems()
        presenter.bindArguments(arguments)
        presenter.resetPromotions()
        presenter.refreshStatus()
        mAdapter.setItems(presenter.items)
        // A new listener replaces the old one on every fetch.
        mAdapter.setListener(object : ShoppingCartCheckSalePageAdapter.SalePageListener {
            override fun onRefresh() {
                Navigator.openOnlineCoupon(activity)
            }

            override fun onSalePageSelected(salePageItem: SalePageList) {
                DialogUtils.showDialog(
                        context,
                        context?.getString(R.string.move_to_fav_and_delete_item_dialog_title),
                        salePageItem.title,
                        context?.getString(R.string.shoppingcart_delete),
                        DialogInterface.OnClickListener { _, _ -> presenter.removeSalePage(salePageItem.salePageId) },
                        context?.getString(R.string.shoppingcart_cancel),
                        null,
                        true,
                        null
                )
            }

            override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder) {
                // The row is looked up at swipe time so the item type decides what happens next.
                val position = viewHolder.adapterPosition
                val item = mAdapter.getItem(position)

                sendSwipeGA()
                // Each swipeable type passes a fixed view type code (3, 4, 7, 17, 25);
                // dialogCancelClickBehavior uses the same codes to redraw the row when the dialog
                // is cancelled.
                if (item is SalePageCheckItem) {
                    showMoveToFavAndDeleteDialogue(item, 3, position)
                } else if (item is SoldOutSalePageWrapper) {
                    showMoveToFavAndDeleteDialogue(item, 4, position)
                } else if (item is PromotionSalePageWrapper) {
                    showMoveToFavAndDeleteDialogue(item, 7, position)
                } else if (item is GiftSalePageWrapper) {
                    showMoveToFavAndDeleteDialogue(item, 17, position)
                } else if (item is InsufficientPointsSalePageWrapper) {
                    showMoveToFavAndDeleteDialogue(item, 25, position)
                } else if (item is SalePageGiftCouponItemWrapper) {
                    // Gift coupon rows are removed at once, with no confirmation dialog; rows of
                    // any other type get only the swipe analytics.
                    presenter.removeSalePage(item.data.salePageId)
                } else if (item is UnMappingSalePageGiftCouponItemWrapper) {
                    presenter.removeSalePage(item.data.salePageId)
                }
            }

            override fun onEventSelected(wrapper: IShoppingCartSalePageWrapper) {
                // This method does not close the progress bar; closeProgressBar is called from
                // onFetchShoppingCartFinish and from the failure paths in this class.
                openProgressBar()
                AnalyticsTracker.logCategoryEvent(
                    getString(NyR.string.ga_category_shoppingcart),
                    getString(NyR.string.ga_btn_press),
                    getString(NyR.string.ga_lable_shoppingcart_change_saleitem_number)
                )
                presenter.selectEvent(wrapper)
            }

            override fun onSalePageRemoved(salePageItem: SalePageList) {
                val context = context
                // Opens the promotion free-gift detail page for this sale page id.
                Navigator.openPromotionFreeGiftDetail(context, salePageItem.salePageId)
            }

            override fun onEventRemoved(wrapper: IShoppingCartSalePageWrapper) {
                openProgressBar()
                AnalyticsTracker.logCategoryEvent(
                        getString(NyR.string.ga_category_shoppingcart),
                        getString(NyR.string.ga_btn_press),
                        getString(NyR.string.ga_lable_shoppingcart_change_saleitem_number)
                )
                presenter.removeEvent(wrapper)
            }

            override fun onEventAdded(wrapper: IShoppingCartSalePageWrapper) {
                AnalyticsTracker.logCategoryEvent(
                        getString(NyR.string.ga_category_shoppingcart),
                        getString(NyR.string.ga_btn_press),
                        getString(NyR.string.ga_lable_shoppingcart_cancel_btn)
                )
                // Uses the wrapper's own view type and -1 as the swipe position, since the dialog
                // was not opened by a swipe.
                showMoveToFavAndDeleteDialogue(wrapper, wrapper.viewType, -1)
            }

            override fun onItemAction(promotionId: Int, promotionType: String) {
                AnalyticsTracker.logCategoryEvent(
                        context?.getString(NyR.string.ga_category_shoppingcart),
                        context?.getString(NyR.string.ga_btn_press),
                        context?.getString(NyR.string.ga_lable_shoppingcart_activity_word_mention)
                )
                // Routing by promotion type is in gotoPromotionActivity; an unknown type string
                // opens nothing.
                gotoPromotionActivity(this@ShoppingCartCheckSalePageFragment, promotionId, promotionType)
            }

            override fun onItemActionConfirmed(id: Int, type: String, isTakePromo: Boolean) {
                val category = context?.getString(NyR.string.ga_category_shoppingcart)
                val action = context?.getString(NyR.string.ga_btn_press)
                // Only the analytics label depends on isTakePromo; navigation is the same either
                // way.
                if (isTakePromo) {
                    AnalyticsTracker.logCategoryEvent(
                            category,
                            action,
                            context?.getString(NyR.string.ga_lable_shoppingcart_promotion_match)
                    )
                } else {
                    AnalyticsTracker.logCategoryEvent(
                            category,
                            action,
                            context?.getString(NyR.string.ga_lable_shoppingcart_promotion_non_match)
                    )
                }
                gotoPromotionActivity(this@ShoppingCartCheckSalePageFragment, id, type)
            }

            override fun onEventUpdated(wrapper: IShoppingCartSalePageWrapper) {
                AnalyticsTracker.logCategoryEvent(
                        getString(NyR.string.ga_category_shoppingcart),
                        getString(NyR.string.ga_btn_press),
                        getString(NyR.string.ga_lable_shoppingcart_saleitem)
                )
                // Opens the product page for the row's sale page id and kind.
                Navigator.openProductPage(
                    activity,
                    wrapper.salePageId,
                    wrapper.salePageKindDef)
            }

            override fun onClearAll() {
                // Only logs; the listener does nothing else here.
                AnalyticsTracker.logCategoryEvent(
                        getString(NyR.string.ga_category_shoppingcart),
                        getString(NyR.string.ga_btn_press),
                        getString(NyR.string.ga_lable_shoppingcart_shipping)
                )
            }

            override fun onDataChanged() {
                // Pushes the gift coupon chooser onto the back stack.
                gotoGiftCouponChooserFragment(this@ShoppingCartCheckSalePageFragment)
            }
        })
        refreshRecyclerView()
        // The list is ready, so the progress bar opened by a row action can close.
        closeProgressBar()

        // Buy-extra content is handled only when the presenter says this cart can show it.
        if (presenter.canShow(shoppingCartV4)) {
            // The null-safe chain passes null when the cart or its data is missing.
            mThresholdBuyExtraComponent?.setDifference(shoppingCartV4?.shoppingCartData?.unReachPurchaseExtraAmount)
            mThresholdBuyExtraComponent?.apply {
                // Inside apply, showLoading resolves to the component's own member if it has one,
                // otherwise to this fragment's; cached, available data is redrawn, otherwise it is
                // fetched.
                if (hasBuyExtraData() && isAvailable()) {
                    refreshView()
                    showLoading()
                } else {
                    loadBuyExtraData()
                }
            }

            mBuyExtraComponent?.apply {
                // Same pattern for the other component, with hideLoading when its data and sale
                // pages are already loaded.
                if (hasBuyExtraData() && isSalePagesLoaded()) {
                    hideLoading()
                } else {
                    loadBuyExtra()
                }
            }
        }
    }

    /**
     * Sends the new quantity; if the server rejects it, the wrapper goes back to originalQty, e.g.
     * a change from 2 to 3 that fails leaves 2 on the row.
     */
    override fun updateShoppingCartQty(wrapper: IShoppingCartSalePageWrapper, originalQty: Int) {
        updateSalePageQty(object : ReturnCodeCallback {
            override fun onReturnCode(returnCode: ReturnCode) {
                // Only API0001 counts as success; the presenter then updates the row, all rows
                // rebind and the cart reloads.
                if (ApiReturnCode.API0001.name == returnCode.ReturnCode) {
                    presenter.updateEvent(wrapper)
                    refreshRecyclerView()
                    presenter.reloadCart()
                } else {
                    wrapper.setQty(originalQty)
                    closeProgressBar()
                    // Shows the server's own message for any other return code.
                    showConfirmMessageDialogue(returnCode.Message)
                }
            }

            override fun onFailure() {
                // A transport failure restores the quantity and closes the progress bar but shows
                // no message.
                wrapper.setQty(originalQty)
                closeProgressBar()
            }
        }, wrapper)
    }

    private fun getSaleItemCount() {
        // The count is requested for the shop returned by getShopId.
        fetchCartPrompt(getItemCountListener, getShopId())
    }

    /**
     * Removes the item through updateSalePageOption using the wrapper's own shop id, then updates
     * the row at swipePosition, reloads the cart and refreshes the count.
     */
    override fun fetchRemoveSalePageItem(wrapper: IShoppingCartSalePageWrapper, optionalTypeDef: String, optionalTypeId: Int, swipePosition: Int) {
        updateSalePageOption(object : RemoveItemCallback {
            override fun onSuccess() {
                presenter.updateEventQty(wrapper, swipePosition)
                presenter.reloadCart()
                getSaleItemCount()
                AnalyticsTracker.logCategoryEvent(
                        getString(NyR.string.ga_data_category_shopingcart),
                        getString(NyR.string.ga_data_action_shoppingcart_delete), wrapper.salePageId.toString()
                )
                // The removal is logged with the wrapper's quantity; a null originalPrice is
                // logged as null.
                AnalyticsTracker.logRemoveFromCart(
                        wrapper.salePageId.toString(),
                        wrapper.title,
                        wrapper.originalPrice?.toDouble(),
                        wrapper.saleProductSkuId.toString(),
                        wrapper.skuPropertyDisplay,
                        wrapper.qty.toLong())
            }
        }, wrapper.shopId, wrapper.salePageId, wrapper.saleProductSkuId, wrapper.salePageGroupSeq, optionalTypeDef, optionalTypeId)
    }

    /**
     * Removes the item through updatePointsPayOption with getShopId() as the shop, and on success
     * also adds it to favorites.
     */
    override fun fetchSalePageAddFavoriteAndRemoveItem(wrapper: IShoppingCartSalePageWrapper, optionalTypeDef: String, optionalTypeId: Int, swipePosition: Int) {
        updatePointsPayOption(object : SoldOutCallback {
            override fun onSuccess() {
                mFavHelper.addFavorite(wrapper.salePageId)
                // Posts a plain String on the default EventBus, so subscribers that handle String
                // events receive it.
                EventBus.getDefault().post("onTraceItemAddOrRemoveSuccess")
                presenter.updateEventQty(wrapper, swipePosition)
                presenter.reloadCart()
                getSaleItemCount()
                AnalyticsTracker.logCategoryEvent(
                        getString(NyR.string.ga_data_category_favorite_shoppingcart),
                        getString(com.torlanix.module.base.R.string.ga_data_action_favorite_add_trace),
                        wrapper.salePageId.toString()
                )
                // Logged as a wishlist add from the cart screen before the removal log.
                AnalyticsTracker.logAddToWishlist(
                        wrapper.salePageId.toString(),
                        wrapper.title,
                        wrapper.originalPrice?.toDouble(),
                        getString(R.string.fa_shopping_cart))
                AnalyticsTracker.logRemoveFromCart(
                        wrapper.salePageId.toString(),
                        wrapper.title,
                        wrapper.originalPrice?.toDouble(),
                        wrapper.saleProductSkuId.toString(),
                        wrapper.skuPropertyDisplay,
                        wrapper.qty.toLong())
            }
        }, getShopId(), wrapper.salePageId, wrapper.saleProductSkuId, wrapper.salePageGroupSeq, optionalTypeDef, optionalTypeId)
    }

    /**
     * Offers delete, move to favorites, or cancel for the row; both action buttons open the
     * progress bar before calling the presenter.
     */
    override fun showMoveToFavAndDeleteDialogue(wrapper: IShoppingCartSalePageWrapper, viewType: Int, swipePosition: Int) {
        DialogUtils.showDialog(context,
                wrapper.title,
                getString(R.string.shoppingcart_delete),
                DialogInterface.OnClickListener { _, _ ->
                    openProgressBar()
                    AnalyticsTracker.logCategoryEvent(
                            getString(NyR.string.ga_category_shoppingcart),
                            getString(NyR.string.ga_btn_press),
                            getString(NyR.string.ga_lable_shoppingcart_remove_saleitem)
                    )
                    presenter.deleteEvent(wrapper, viewType)
                },
                getString(R.string.shoppingcart_move_to_fav),
                DialogInterface.OnClickListener { _, _ ->
                    openProgressBar()
                    AnalyticsTracker.logCategoryEvent(
                            getString(NyR.string.ga_category_shoppingcart),
                            getString(NyR.string.ga_btn_press),
                            getString(NyR.string.ga_lable_shoppingcart_saleitem_move_to_fav)
                    )
                    presenter.moveEventToFavorite(wrapper, viewType)
                },
                getString(R.string.shoppingcart_cancel),
                DialogInterface.OnClickListener { _, _ ->
                    closeProgressBar()
                    // Cancel and dismiss both close the progress bar and redraw a swiped row so it
                    // slides back into place.
                    dialogCancelClickBehavior(this@ShoppingCartCheckSalePageFragment, viewType, swipePosition)
                },
                DialogInterface.OnCancelListener { _ ->
                    closeProgressBar()
                    dialogCancelClickBehavior(this@ShoppingCartCheckSalePageFragment, viewType, swipePosition)
                }
        )
    }

    override fun showNoTemperatureSpaceError() {
        // This text is separate from mBottomErrorText, so both can show at once.
        mBottomErrorNoSpaceText.visibility = View.VISIBLE
        mBottomErrorNoSpaceText.text = getString(R.string.shoppingcart_bottom_error_nospace)
    }

    override fun hideNoTemperatureSpaceError() {
        mBottomErrorNoSpaceText.visibility = View.GONE
    }

    override fun gotoHome() {
        Navigator.openHomePage(activity)
    }

    override fun gotoCheckoutAndDeliveryPage(shoppingCartV4: ShoppingCartV4?) {
        // Logs the button press, a cart snapshot and begin-checkout before navigating.
        AnalyticsTracker.logCategoryEvent(getString(NyR.string.ga_category_shoppingcart), getString(NyR.string.ga_btn_press), getString(NyR.string.ga_lable_shoppingcart_next_step))
        AnalyticsTracker.logCartSnapshot(context, shoppingCartV4)
        AnalyticsTracker.logBeginCheckout(shoppingCartV4)
        // Adds the checkout fragment onto the back stack named after this class, inside the cart
        // content frame.
        FragmentNavigator.create()
            .asAddStack()
            .setFragment(ShoppingCartCheckoutAndDeliveryFragment.newInstance())
            .setBackStackName(ShoppingCartCheckSalePageFragment::class.java.simpleName)
            .setContainerId(R.id.shoppingcart_content_frame).navigate(activity)
    }

    // endregion

    // region private method

    private object getItemCountListener : ItemCountCallback {
        override fun onItemCount(count: String) {
            // count must be a decimal integer string; toInt throws NumberFormatException
            // otherwise.
            ShoppingCartCountHelper.putCount(count.toInt())
        }
    }
    // endregion

    companion object {

        // region static method

        private fun gotoPromotionActivity(fragment: ShoppingCartCheckSalePageFragment, promotionId: Int, promotionType: String) {
            // An unrecognised type string returns without navigating; types not listed in the when
            // also do nothing.
            val def = PromotionTypeDef.from(promotionType) ?: return
            when (def) {
                PromotionTypeDef.ReachQty -> Navigator.openShoppingCartReachQty(fragment.activity, promotionId)
                // Total price, total quantity and total-price free-gift promotions all open the
                // same promotion page.
                PromotionTypeDef.TotalPrice, PromotionTypeDef.TotalQty, PromotionTypeDef.TotalPriceFreeGift -> Navigator.openPromotion(fragment.activity, promotionId, true)
                PromotionTypeDef.PromotionEngine -> Navigator.openNewPromotion(fragment.activity, promotionId, true)
            }
        }

        /**
         * An extension on the fragment, so getString resolves against that fragment's resources.
         */
        private fun ShoppingCartCheckSalePageFragment.sendSwipeGA() {
            AnalyticsTracker.logCategoryEvent(
                getString(NyR.string.ga_category_shoppingcart),
                getString(NyR.string.ga_btn_press),
                getString(NyR.string.ga_shoppingcart_swipe_remove))
        }

        private fun gotoGiftCouponChooserFragment(fragment: ShoppingCartCheckSalePageFragment) {
            // Added to the back stack under this class's name, like the checkout page.
            FragmentNavigator.create()
                .asAddStack()
                .setFragment(GiftCouponChooserFragment())
                .setBackStackName(ShoppingCartCheckSalePageFragment::class.java.simpleName)
                .setContainerId(R.id.shoppingcart_content_frame)
                .navigate(fragment.activity)
        }

        // only the swipeable view types get their row redrawn
        private fun dialogCancelClickBehavior(fragment: ShoppingCartCheckSalePageFragment, viewType: Int, swipePosition: Int) {
            // These are the codes sent by onItemSwiped; e.g. viewType 7 with swipePosition 2
            // rebinds row 2 and undoes the swipe offset.
            if (viewType == 3 || viewType == 4 || viewType == 7 || viewType == 17 || viewType == 25) {
                fragment.mAdapter.notifyItemChanged(swipePosition)
            }
        }

        // endregion
    }

    /**
     * Assigned in onCreate; the item decoration, dialog callbacks and adapter listener all read it
     * afterwards.
     */
    lateinit var presenter: ShoppingCartCheckSalePageContract.Presenter
}
