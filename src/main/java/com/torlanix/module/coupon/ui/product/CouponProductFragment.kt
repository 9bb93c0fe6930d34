/*
 * Shows the products a coupon can be used on, in a two-column grid headed by a coupon row and a
 * category row, with a bottom button for collecting the coupon. The fragment is the view of a
 * presenter injected in onCreateView. The presenter pushes coupon, category, product, empty and
 * error states back through the contract methods, which edit the shared `list` in place and notify
 * the adapter holding that same list. Scrolling near the end calls loadMore for the next page.
 * Collecting checks login first; when logged out, a dialog opens the login page, and onResume
 * reloads everything once the user comes back logged in.
 */
package com.torlanix.module.coupon.ui.product

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torlanix.NyBottomNavigationViewUtils
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.analytics.EcommerceItemViewHelper
import com.torlanix.analytics.ItemViewCallback as ItemViewListener
import com.torlanix.base.activity.LoginChecker
import com.torlanix.base.menu.INyMenuItem
import com.torlanix.base.menu.MenuType as MenuItemType
import com.torlanix.base.menu.MenuItemUtils
import com.torlanix.base.menu.shareview.ShareActionProvider
import com.torlanix.base.menu.shareview.ShareClickedListener
import com.torlanix.base.utils.date.DateRangeFormatter
import com.torlanix.base.utils.navigation.Navigator
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import com.torlanix.base.views.custom.NewLoadMoreScrollListener
import com.torlanix.base.views.dialog.DialogUtils
import com.torlanix.categorytree.v2.CategoryTreeAdapter.OnCategoryClickListener
import com.torlanix.categorytree.v2.model.CategoryNode as IWrapper
import com.torlanix.data.model.category.ICategory
import com.torlanix.data.shopcategory.SalePage2 as SalePage
import com.torlanix.floatingtoolbox.view.FloatingToolbox
import com.torlanix.module.coupon.CouponModule
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.service.CollectCouponException
import com.torlanix.module.coupon.service.CouponService as CouponManager
import com.torlanix.module.coupon.ui.product.factory.ProductFactory

import javax.inject.Inject

class CouponProductFragment : RetrofitActionBarFragment(),
        NewLoadMoreScrollListener.Loadable,
        CouponProductContract.View {
    /**
     * Filled by injectProductFragment in onCreateView, like the two fields below, so reading them
     * before that throws.
     */
    @Inject
    lateinit var adapter: CouponProductAdapter
    @Inject
    lateinit var presenter: CouponProductPresenter
    @Inject
    lateinit var couponManager: CouponManager
    /**
     * Set by showCoupon and read by the share and store-list handlers, which do nothing while it
     * is still null.
     */
    var coupon: Coupon? = null
    /**
     * Set when the login dialog's OK is pressed; onResume clears it and reloads once LoginChecker
     * reports a login.
     */
    var isLogging = false
    /**
     * Set in onCreateView. Each lazy view below reads it on first use and casts with `as`, so
     * touching one before inflation makes the cast of null throw.
     */
    private var layoutView: View? = null
    private val bottomButtonLoading: ImageView by lazy {
        layoutView?.findViewById<ImageView>(R.id.coupon_product_btn_use_coupon_action_loading) as ImageView
    }
    private val floatingToolbox: FloatingToolbox by lazy {
        layoutView?.findViewById<FloatingToolbox>(R.id.coupon_product_floating_toolbox) as FloatingToolbox
    }
    private val bottomButtonTxv: TextView by lazy {
        layoutView?.findViewById<TextView>(R.id.coupon_product_btn_use_coupon_action) as TextView
    }
    private val bottomButton: FrameLayout by lazy {
        layoutView?.findViewById<FrameLayout>(R.id.coupon_product_btn_use_coupon) as FrameLayout
    }
    private val errorView: ConstraintLayout by lazy {
        layoutView?.findViewById<ConstraintLayout>(R.id.coupon_product_error) as ConstraintLayout
    }
    private val recyclerView: RecyclerView by lazy {
        layoutView?.findViewById<RecyclerView>(R.id.recycler_view) as RecyclerView
    }
    private val couponEmptyView: ImageView by lazy {
        layoutView?.findViewById<ImageView>(R.id.empty_view) as ImageView
    }
    private val progressBar: ProgressBar by lazy {
        layoutView?.findViewById<ProgressBar>(R.id.progress) as ProgressBar
    }
    private val btnGoHome: TextView by lazy {
        layoutView?.findViewById<TextView>(R.id.btn_go_home) as TextView
    }
    private val btnReload: TextView by lazy {
        layoutView?.findViewById<TextView>(R.id.btn_reload) as TextView
    }

    /**
     * Created in onCreateView and cancelled in onDestroyView, showCollectCouponLoading,
     * hideCollectCouponLoading and showBottomBtn.
     */
    private lateinit var bottomButtonLoadingAnimator: ObjectAnimator
    /**
     * Assigned in onCreateView only when a context is present; both collect paths show it for
     * logged-out users.
     */
    private lateinit var loginDialog: AlertDialog
    /**
     * Chosen from the coupon status in showBottomBtn; while null, a bottom-button click does
     * nothing.
     */
    private var bottomBtnAction: CouponProductContract.Action? = null
    /**
     * Built by setCategoryTreeContent; the add-category click shows its dialog, or nothing if it
     * has not been built yet.
     */
    private var categoryTree: CouponProductCategoryTree? = null
    /**
     * Supplies the category id for loadMore's next page, and 0 when no category has been chosen.
     */
    private var nowSelectedCategoryWrapper: IWrapper? = null
    private var shareItem: INyMenuItem? = null
    /**
     * Set by hideProductCategory and cleared by showDefaultCategoryTree. While set, showProduct
     * inserts products one index earlier because the category row is gone.
     */
    private var isNoProductCategory = false
    private var slaveId: Long = 0
    private var couponId: Int = 0
    /**
     * Kept when the arguments carry no value for ARGS_KEY_FROM; compared by isOpenFromShoppingCart
     * and passed on to the coupon detail page.
     */
    private var from: String = "arg_from_other"
    /**
     * Calls loadMore through the Loadable interface. showProduct resets it on a full reload, and
     * showProductEmpty disables it.
     */
    private val loadMoreScrollListener = NewLoadMoreScrollListener(this, null)
    /**
     * Adapter rows, where init seeds the coupon and category placeholders in that order. The fixed
     * ItemPosition indexes used by showCoupon and showDefaultCategoryTree rely on that order.
     */
    val list: ArrayList<CouponProductWrapper<*>> = ArrayList()
    /**
     * The product rows currently in `list`, as the same instances, so
     * list.removeAll(productWrapperList) drops exactly those rows on a reload.
     */
    var productWrapperList: ArrayList<CouponProductProductWrapper> = ArrayList()
    /**
     * Collects the sale pages seen on screen for tracking; cleared when another category is picked
     * so earlier items are not counted again.
     */
    private val ecommerceItemViewHelper = EcommerceItemViewHelper<SalePage>()

    init {
        list.add(CouponProductCouponWrapper())
        list.add(CouponProductCategoryWrapper())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and no share item exists.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must run first: every lazy view property below, including bottomButtonLoading used by
        // the animator, looks up its view in layoutView.
        layoutView = inflater.inflate(R.layout.coupon_product_view, container, false)
        setActionBarTitle(R.string.coupon_product_title)
        // Filled by newInstance. A missing key reads as 0 for the ids and as "arg_from_other" for
        // `from`, also when `from` was stored as null.
        arguments?.let {
            slaveId = it.getLong(ARGS_KEY_SLAVE_ID)
            couponId = it.getInt(ARGS_KEY_COUPON_ID)
            from = it.getString(ARGS_KEY_FROM, "arg_from_other")
        }
        // Runs after the arguments are read, so the component receives the real coupon id, slave
        // id and origin before it injects the three fields.
        CouponModule.getInstance().component.getProductBuilder()
                .setRetrofit(mCompositeDisposableHelper)
                .setCouponId(couponId)
                .setSlaveId(slaveId)
                .setTitle(from)
                .setSubtitle(getString(R.string.fa_e_coupon_detail))
                .build()
                .injectProductFragment(this)
        // Links the presenter back to this view; onDestroyView sets it to null again.
        presenter.view = this

        // With a single value, the icon turns from its current rotation to 720 degrees: two full
        // turns every 600 ms, restarting endlessly and slowing near each cycle's end.
        bottomButtonLoadingAnimator = ObjectAnimator.ofFloat(bottomButtonLoading, View.ROTATION, 720f).apply {
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
            duration = 600L
            interpolator = DecelerateInterpolator(1.3f)
        }

        adapter.itemClickListener = ItemClickHandler()
        recyclerView.addItemDecoration(CouponProductItemDecoration())
        recyclerView.addOnScrollListener(loadMoreScrollListener)
        recyclerView.adapter = adapter
        // SPAN_MAX_COUNT is 2 columns. SpanSizeHandler gives each product cell one column and
        // every other row the full width.
        recyclerView.layoutManager = GridLayoutManager(context, SPAN_MAX_COUNT).apply {
            spanSizeLookup = SpanSizeHandler()
        }
        // The adapter gets this very list object, so later edits to `list` only need a notify call
        // to appear.
        adapter.list = list
        adapter.itemViewListener = ItemViewHandler()

        context?.let { context ->
            loginDialog = AlertDialog.Builder(context).apply {
                setTitle(R.string.coupon_login_dialog_title)
                setPositiveButton(com.torlanix.R.string.ok, DialogOkHandler())
            }.create()
        }

        bottomButtonTxv.setOnClickListener(BottomButtonClickHandler())
        btnReload.setOnClickListener(ReloadClickHandler())
        btnGoHome.setOnClickListener(GoHomeClickHandler())

        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Whether the bottom navigation shows depends on whether the screen was opened from the
        // shopping cart.
        NyBottomNavigationViewUtils.determineIfShouldShowBottomNavigationView(activity, isOpenFromShoppingCart)

        if (isOpenFromShoppingCart) {
            floatingToolbox.visibility = View.GONE
        }

        // Starts the first load after the activity exists, so the presenter's callbacks can use
        // the views and the context.
        presenter.fetchAllData(false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        activity?.let { activity ->
            shareItem = MenuItemUtils.createMenuItem(activity, menu, MenuItemType.Share)
            shareItem?.icon?.visibility = View.GONE

            val actionProvider = shareItem?.actionProvider
            if (actionProvider is ShareActionProvider) {
                actionProvider.shareClickedListener = ShareClickHandler(activity, menu)
            }
        }
    }

    override fun showShareMenuBtn() {
        shareItem?.icon?.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        context?.let { _context ->
            AnalyticsTracker.logViewScreen(
                _context.getString(com.torlanix.R.string.fa_e_coupon_detail),
                _context.getString(R.string.coupon_product_title),
                    couponId.toString())
        }

        // Return from the login page opened by DialogOkHandler: the flag is cleared first so the
        // reload runs once per login.
        if (LoginChecker.isLoggedIn() && isLogging) {
            isLogging = false
            presenter.fetchAllData(true)
        }

        // Rebinds every product row on each resume; other rows are left alone.
        list.forEachIndexed { index, v ->
            if (v is CouponProductProductWrapper) {
                adapter.notifyItemChanged(index)
            }
        }
    }

    override fun loadMore() {
        // Load more product
        val categoryId = nowSelectedCategoryWrapper?.category?.categoryId ?: 0
        // The page offset is the number of product rows already shown. For example, 20 products on
        // screen make the next request start at 20; adapter.list is the same object as `list`.
        val productListAppendSize = adapter.list.filterIsInstance<CouponProductProductWrapper>().size
        presenter.fetchProduct(categoryId, productListAppendSize, isLoadMore = true)
    }

    override fun showDefaultCategoryTree(category: IWrapper) {
        AnalyticsTracker.logViewItemList(getString(com.torlanix.R.string.fa_e_coupon_detail),
                category.category.categoryId.toString(),
                category.category.name)
        isNoProductCategory = false
        nowSelectedCategoryWrapper = category
        // Replaces the placeholder in the category slot and redraws only that row.
        list[CouponProductAdapter.ItemPosition.CATEGORY.position] = CouponProductCategoryWrapper(category)
        adapter.notifyItemChanged(CouponProductAdapter.ItemPosition.CATEGORY.position)
    }

    override fun setCategoryTreeContent(categoryList: List<IWrapper>) {
        // Without a context no dialog is built, and categoryTree keeps its previous value.
        context?.let {
            val dialog = CouponProductCategoryTree(it, categoryList)

            dialog.genCategoryTreeView
                    .setListener(
                            object : OnCategoryClickListener {
                                override fun onCategoryClick(wrapper: IWrapper) {
                                    AnalyticsTracker.logViewItemList(getString(com.torlanix.R.string.fa_e_coupon_detail),
                                            wrapper.category.categoryId.toString(),
                                            wrapper.category.name)

                                    // Clears the view-tracking records so the newly picked
                                    // category's items are tracked afresh.
                                    ecommerceItemViewHelper.clearRecords()

                                    nowSelectedCategoryWrapper = wrapper
                                    // The dialog is dismissed before the rows are updated and the
                                    // products fetched.
                                    categoryTree?.dialog?.dismiss()
                                    // Every category row is replaced rather than one fixed index,
                                    // so this still works if the category row has moved.
                                    for (i in 0 until list.size) {
                                        if (list[i] is CouponProductCategoryWrapper) {
                                            list[i] = CouponProductCategoryWrapper(wrapper)
                                            adapter.notifyItemChanged(i)
                                        }
                                    }

                                    presenter.fetchProduct(wrapper.category.categoryId)
                                }
                            }
                    )

            categoryTree = dialog
        }
    }

    override fun showProduct(productList: List<SalePage>, isLoadMore: Boolean) {
        val newProductList = productList.map { CouponProductProductWrapper(it) }
        // A next page is appended to the end of `list`, after every existing row.
        if (isLoadMore) {
            productWrapperList.addAll(newProductList)
            list.addAll(newProductList)
        } else {
            // A full reload first drops the previous page's product rows, and the empty row of a
            // category without products, so the new list replaces them instead of stacking after
            // them; paging, which that empty row stopped, starts again.
            list.removeAll(productWrapperList)
            list.filterIsInstance<CouponProductEmptyWrapper>()
                    .forEach { list.remove(it) }
            loadMoreScrollListener.reset()
            productWrapperList = ArrayList(newProductList)
            // hideProductCategory removed the category row, which moved every later row up by one.
            // For example, if PRODUCT.position were 2, products would go in at index 1.
            if (isNoProductCategory) {
                list.addAll(CouponProductAdapter.ItemPosition.PRODUCT.position - 1, newProductList)
            } else {
                list.addAll(CouponProductAdapter.ItemPosition.PRODUCT.position, newProductList)
            }
        }

        // Inserts and removals here change many positions, so the whole list is redrawn.
        adapter.notifyDataSetChanged()
    }

    override fun showCoupon(coupon: Coupon) {
        // Kept for the share and store-list actions.
        this.coupon = coupon
        list[CouponProductAdapter.ItemPosition.COUPON_VIEW.position] = CouponProductCouponWrapper(coupon)
        adapter.notifyItemChanged(CouponProductAdapter.ItemPosition.COUPON_VIEW.position)
    }

    override fun gotoGiftCouponDetail() {
        Navigator.openCouponDetailDescription(context, couponId, 0L, "arg_from_point_exchange_gift_coupon")
        // The coupon detail page opens with a fixed origin value, and this activity is closed.
        requireActivity().finish()
    }

    override fun hideBottomBtn() {
        bottomButton.visibility = View.GONE
    }

    override fun showApiError() {
        errorView.visibility = View.VISIBLE
    }

    override fun hideApiError() {
        errorView.visibility = View.GONE
    }

    override fun showBottomBtn(coupon: Coupon) {
        // Only AVAILABLE and CAN_POINT_EXCHANGE allow collecting, and COLLECTED and EXCHANGED hide
        // the button. Every other status, such as POINT_NOT_ENOUGH, shows a grey button that
        // cannot be clicked.
        bottomBtnAction = when (coupon.status) {
            Coupon.CouponStatus.AVAILABLE,
            Coupon.CouponStatus.CAN_POINT_EXCHANGE -> {
                CouponProductContract.Action.COLLECT
            }
            Coupon.CouponStatus.COLLECTED,
            Coupon.CouponStatus.EXCHANGED -> {
                CouponProductContract.Action.NO_SHOW
            }
            else -> {
                CouponProductContract.Action.NON_COLLECT
            }
        }

        // bottomBtnAction is a nullable property, so the `when` must also cover null even though
        // it was just assigned.
        when (bottomBtnAction) {
            CouponProductContract.Action.COLLECT -> {
                context?.let {
                    bottomButtonTxv.background = ContextCompat.getDrawable(it, R.drawable.btn_coupon_detail_action)
                }
                bottomButtonTxv.isClickable = true
                bottomButton.visibility = View.VISIBLE
            }
            CouponProductContract.Action.NON_COLLECT -> {
                context?.let {
                    bottomButtonTxv.background = ContextCompat.getDrawable(it, R.drawable.btn_coupon_detail_action_none)
                }
                bottomButtonTxv.isClickable = false
                bottomButton.visibility = View.VISIBLE
            }
            CouponProductContract.Action.NO_SHOW -> {
                hideBottomBtn()
            }
            null -> Unit
        }

        // The text is set for every status, even NO_SHOW, where the button is hidden. For
        // CAN_POINT_EXCHANGE and POINT_NOT_ENOUGH, the coupon's discountRate fills the string.
        bottomButtonTxv.text = when (coupon.status) {
            Coupon.CouponStatus.BEFORE_COLLECT_TIME, Coupon.CouponStatus.BEFORE_USE_TIME -> getString(R.string.coupon_detail_no_action_reason_before_time)
            Coupon.CouponStatus.AVAILABLE -> getString(R.string.detail_action_collect)
            Coupon.CouponStatus.COLLECTED, Coupon.CouponStatus.NO_MORE_COUPONS -> getString(R.string.coupon_list_item_status_out_of_stock)
            Coupon.CouponStatus.USED -> getString(R.string.detail_action_used)
            Coupon.CouponStatus.CAN_POINT_EXCHANGE, Coupon.CouponStatus.POINT_NOT_ENOUGH -> getString(R.string.coupon_point_exchange_list_point_exchange, coupon.discountRate.toString())
            Coupon.CouponStatus.EXCHANGED -> getString(R.string.coupon_list_item_status_out_of_stock)
            Coupon.CouponStatus.AFTER_COLLECT_TIME -> getString(R.string.coupon_detail_no_action_reason_after_time)
            Coupon.CouponStatus.AFTER_USE_TIME -> getString(R.string.coupon_detail_no_action_reason_collected_after_time)
            Coupon.CouponStatus.FIRST_DOWNLOAD_DEVICE_COLLECTED,
            Coupon.CouponStatus.FIRST_DOWNLOAD_NOT_QUALIFIED,
            Coupon.CouponStatus.COUPON_CANNOT_GET_POINT_INFO,
            Coupon.CouponStatus.PRE_LOAD,
            Coupon.CouponStatus.UNKNOWN -> getString(R.string.coupon_list_item_status_invalidate)
            null -> getString(R.string.coupon_list_item_status_invalidate)
        }

        // Ends any collect-loading spinner, since this runs after a status refresh.
        bottomButtonLoading.visibility = View.GONE
        bottomButtonLoadingAnimator.cancel()
    }

    override fun showProductEmpty(coupon: Coupon?) {
        // A null coupon leaves the list and paging untouched.
        if (coupon != null) {
            // Earlier empty rows are removed first so repeated calls keep a single one, and so are
            // the product rows of a category shown before.
            list.filterIsInstance<CouponProductEmptyWrapper>()
                    .forEach { list.remove(it) }
            list.removeAll(productWrapperList)

            // With a category row present, the empty row goes at the end after it. Without one, it
            // takes the category slot.
            if (isHasCategory()) {
                list.add(CouponProductEmptyWrapper(coupon))
            } else {
                list.add(CouponProductAdapter.ItemPosition.CATEGORY.position, CouponProductEmptyWrapper(coupon))
            }

            // Paging stays off until a full reload in showProduct calls reset.
            loadMoreScrollListener.disableLoadMore()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * True only when the list holds a CouponProductCategoryWrapper, so showProductEmpty appends
     * the empty row after it; once the category row is gone the empty row takes its position.
     */
    private fun isHasCategory() = list.filterIsInstance<CouponProductCategoryWrapper>().isNotEmpty()

    override fun showCouponEmpty() {
        couponEmptyView.visibility = View.VISIBLE
    }

    override fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    override fun hideProductCategory() {
        // The flag is set even when no category row is found, so later full reloads still use the
        // shifted insertion index.
        isNoProductCategory = true
        val categoryIndex = list.indexOfFirst { it is CouponProductCategoryWrapper }
        if (categoryIndex != -1) {
            // Only the first category row is removed, with a targeted notify.
            list.removeAt(categoryIndex)
            adapter.notifyItemRemoved(categoryIndex)
        }
    }

    override fun hideCollectCouponLoading() {
        bottomButtonLoadingAnimator.cancel()
        // Makes the text clickable again whatever the coupon status.
        bottomButtonTxv.isClickable = true
        bottomButtonLoading.visibility = View.GONE
    }

    override fun showCollectCouponLoading() {
        bottomButtonLoadingAnimator.start()
        // Clears the label so only the spinning icon shows; showBottomBtn sets the text again.
        bottomButtonTxv.text = ""
        bottomButtonTxv.isClickable = false
        bottomButtonLoading.visibility = View.VISIBLE
    }

    override fun showCollectSuccessDialog(msg: String) {
        // Pressing OK reloads all data so the new coupon status reaches the button.
        CouponManager.createCollectDialog(context, msg, DialogInterface.OnClickListener { _, _ -> presenter.fetchAllData(false) }).show()
    }

    override fun onDestroyView() {
        // The animator is stopped before the view goes, and the presenter is unlinked so later
        // callbacks no longer reach this view.
        bottomButtonLoadingAnimator.cancel()
        super.onDestroyView()
        presenter.view = null
    }

    override fun showCollectSuccess() {
        Toast.makeText(context, R.string.coupon_detail_collect_success, Toast.LENGTH_SHORT).show()
    }

    override fun showCollectError(collectCouponException: CollectCouponException) {

        // If CollectCouponError is not a firstDownload error, following is nullable and won't be used.
        val errorCoupon = collectCouponException.coupon
        val firstDownloadData = collectCouponException.firstDownloadData

        val title: String
        // FAIL, UNKNOWN and any other error show the exception message under the failure title.
        // Both first-download errors show no title, with a message built from formatted dates.
        val msg: String = when (errorCoupon) {
            CollectCouponException.CollectCouponError.FAIL,
            CollectCouponException.CollectCouponError.UNKNOWN -> {
                title = getString(R.string.ecoupon_get_fail_title)
                collectCouponException.message
            }
            CollectCouponException.CollectCouponError.FIRST_DOWNLOAD_INVALID -> {
                title = ""
                // Filled with the first-download time and the allowed start and end times.
                getString(R.string.coupon_collect_first_download_error_not_in_date,
                        DateRangeFormatter.format(firstDownloadData.firstDownloadDateTime).toString(),
                        DateRangeFormatter.format(firstDownloadData.startDateTime).toString(),
                        DateRangeFormatter.format(firstDownloadData.endDateTime).toString())
            }
            CollectCouponException.CollectCouponError.FIRST_DOWNLOAD_ALREADY_COLLECTED -> {
                title = ""
                // Filled with the first-download time and the time the coupon was taken.
                getString(R.string.coupon_collect_first_download_error_already_collect,
                        DateRangeFormatter.format(firstDownloadData.firstDownloadDateTime).toString(),
                        DateRangeFormatter.format(firstDownloadData.takenDateTime).toString())
            }
            else -> {
                title = getString(R.string.ecoupon_get_fail_title)
                collectCouponException.message
            }
        }

        context?.let { _context ->
            AlertDialog.Builder(_context).apply {

                // An empty title or message is skipped, so first-download errors show a dialog
                // with no title.
                if (title.isNotEmpty()) {
                    setTitle(title)
                }

                if (msg.isNotEmpty()) {
                    setMessage(msg)
                }

                // Not cancelable, so the user must press OK, which reloads all data.
                setPositiveButton(com.torlanix.R.string.ok, DialogInterface.OnClickListener { _, _ -> presenter.fetchAllData(false) })
                setCancelable(false)
            }.show()
        }
    }

    override fun showErrorMsgAndGotoHomePage(msg: String) {
        // The home page opens only when the dialog's button is pressed.
        DialogUtils.showAlertDialog(context, msg, DialogInterface.OnClickListener { _, _ ->
            Navigator.openHomePage(context)
        })
    }

    /**
     * True only when the origin argument equals "arg_from_shopping_cart"; it hides the floating
     * toolbox and decides the bottom navigation.
     */
    private val isOpenFromShoppingCart: Boolean get() = "arg_from_shopping_cart" == from

    private inner class ItemClickHandler : CouponProductAdapter.OnItemClickListener {
        /**
         * Shows nothing until setCategoryTreeContent has built the tree.
         */
        override fun onAddCategoryClick(v: View?) {
            categoryTree?.dialog?.show()
        }

        override fun onGetCouponClick(v: View?) {
            // Same login check as the bottom button: logged-out users get the login dialog instead
            // of a collect request.
            if (LoginChecker.isLoggedIn()) {
                presenter.collectCoupon()
            } else {
                loginDialog.show()
            }
        }

        override fun onCategoryItemClick(category: ICategory, v: View?) {
            presenter.fetchProduct(category.categoryId)
        }

        override fun onProductItemClick(saleProduct: CouponProductWrapper<*>, v: View?) {
            // Only product rows open a product page; other wrapper types are ignored.
            if (saleProduct is CouponProductProductWrapper) {
                onProductClick(saleProduct.itemData)
            }
        }

        override fun onCouponClick(coupon: Coupon) {
            // Passes the coupon's totalCount and extraId on with this screen's origin value.
            Navigator.openCouponDetailDescription(requireContext(), coupon.totalCount, coupon.extraId, from)
        }

        override fun onCategoryClick(categoryWrapper: IWrapper) {
            presenter.fetchProduct(categoryWrapper.category.categoryId)
        }

        override fun onProductClick(salePage: SalePage) {
            Navigator.openProductPage(requireContext(), salePage.salePageId, null)
        }

        override fun onGoToStoreListClick() {
            // Uses the stored coupon and does nothing before showCoupon has run; both store-list
            // entries end in onCouponUseClick.
            coupon?.let { onGoToStoreListClick(it) }
        }

        override fun onGoToStoreListClick(coupon: Coupon) {
            onCouponUseClick(coupon)
        }

        override fun onCouponUseClick(coupon: Coupon) {
            // The in-store screen is told its use route (it shows nothing for other values).
            Navigator.openCouponOfflineUse(requireContext(), coupon.totalCount, coupon.extraId,
                    com.torlanix.module.coupon.ui.use.offline.CouponOfflineUseView.CouponOfflineUseActivityFrom.From_CouponOfflineUse, coupon.ecouponCode)
        }
    }

    private inner class BottomButtonClickHandler : View.OnClickListener {

        override fun onClick(v: View) {
            // Only COLLECT does anything; NON_COLLECT and NO_SHOW clicks are ignored.
            when (bottomBtnAction) {
                CouponProductContract.Action.COLLECT -> bottomBtnActionCollect()
                else -> Unit
            }
        }

        private fun bottomBtnActionCollect() {
            if (LoginChecker.isLoggedIn()) {
                presenter.collectCoupon()
            } else {
                loginDialog.show()
            }
        }
    }

    private inner class SpanSizeHandler : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Normal and sold-out product cells take one of the two columns, so two sit side by
            // side. The coupon, category and empty rows take both columns.
            return if (adapter.getItemViewType(position) == ProductFactory.VIEW_TYPE_ITEM ||
                    adapter.getItemViewType(position) == ProductFactory.VIEW_TYPE_SOLD_OUT_ITEM
            ) {
                1
            } else {
                SPAN_MAX_COUNT
            }
        }
    }

    private inner class ItemViewHandler : ItemViewListener<SalePage> {
        override fun onItemView(salePage: SalePage, position: Int) {
            // Each visible item is added and tracked at once, not in batches.
            ecommerceItemViewHelper.addEcommerceItemView(salePage)
            ecommerceItemViewHelper.trackViewItem()
        }
    }

    private inner class ShareClickHandler(private val activity: Activity,
                                            private val menu: Menu) : ShareClickedListener {
        override fun onShareIconClicked() {
            // Sharing does nothing until the coupon has loaded.
            coupon?.let { shareCoupon ->
                Navigator.shareCoupon(activity, shareCoupon, menu)
            }
        }
    }

    private inner class GoHomeClickHandler : View.OnClickListener {
        override fun onClick(view: View) {
            Navigator.openHomePage(context)
        }
    }

    private inner class ReloadClickHandler : View.OnClickListener {
        override fun onClick(view: View) {
            // Reloads with the same argument that onResume passes after login.
            presenter.fetchAllData(true)
        }
    }

    // Positive button of the login dialog: remember the pending login and open the login page
    private inner class DialogOkHandler : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            isLogging = true
            // The login page opens with a null second argument and an empty Bundle.
            Navigator.openLogin(requireActivity(), null, Bundle())
        }
    }

    companion object {
        private const val SPAN_MAX_COUNT = 2
        private const val ARGS_KEY_COUPON_ID = "coupon_id"
        private const val ARGS_KEY_SLAVE_ID = "slave_id"
        private const val ARGS_KEY_FROM = "from"

        /**
         * Stores the three values under the keys that onCreateView reads back. A null `from` is
         * later read as "arg_from_other".
         */
        fun newInstance(couponId: Int, slaveId: Long, from: String?): CouponProductFragment {
            return CouponProductFragment().apply {
                val bundle = Bundle().apply {
                    putInt(ARGS_KEY_COUPON_ID, couponId)
                    putLong(ARGS_KEY_SLAVE_ID, slaveId)
                    putString(ARGS_KEY_FROM, from)
                }
                arguments = bundle
            }
        }
    }
}
