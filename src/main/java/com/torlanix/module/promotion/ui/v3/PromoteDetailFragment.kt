/*
 * The presenter is built in onCreate from the arguments. onViewCreated loads the detail and then
 * the sale pages, and the public show, hide and set methods let the presenter update the head, the
 * group pager and the basket. Adding a product takes two steps: onAddClick remembers the wrapper
 * and position and fetches the sale page, then a BasketSkuEvent, received only between onStart and
 * onStop, puts the chosen SKU in the basket. A main-thread handler ticks the countdown each second
 * until it finishes or the view goes.
 */
package com.torlanix.module.promotion.ui.v3

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.torlanix.base.config.AppConfig
import com.torlanix.base.retrofit.ApiSubscriber2
import com.torlanix.base.retrofit.CompositeDisposableHelper
import com.torlanix.base.utils.navigation.Navigator
import com.torlanix.base.views.dialog.DialogUtils
import com.torlanix.categorytree.v2.CategoryTreeAdapter
import com.torlanix.categorytree.v2.model.CategoryNode
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateSalePage
import com.torlanix.data.model.promotion.v3.PromotionEngineDetailData
import com.torlanix.data.model.promotion.v3.PromotionEngineGroup
import com.torlanix.data.model.promotion.v3.SalePage
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.event.BasketSkuEvent
import com.torlanix.helper.AppSettingsOpener
import com.torlanix.helper.UiUtils
import com.torlanix.module.promotion.R
import com.torlanix.module.promotion.ui.v2.category.CategoryPickerDialog
import com.torlanix.module.promotion.ui.v3.basket.OnAddItemOverBuyMaxCountListener
import com.torlanix.module.promotion.ui.v3.basket.PromotionBasketItemManager
import com.torlanix.module.promotion.ui.v3.basket.PromotionBasketLayout
import com.torlanix.module.promotion.ui.v3.detail.PromoteDetailHeadView
import com.torlanix.module.promotion.ui.v3.salePageList.PromoteSalePageListFragment
import com.torlanix.module.promotion.ui.v3.wrapper.PromotionSalePageHeadWrapper
import com.torlanix.module.promotion.ui.v3.wrapper.PromotionSalePageWrapper
import com.torlanix.product.sku.SkuDialogFactory
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.ui.AddShoppingCartButton
import de.greenrobot.event.EventBus
import java.math.BigDecimal

/**
 * The promotion engine's (v3) page: its head (image, member tier, name, dates with the countdown
 * in the last 24 hours, rule), its products by group (one list, or a tab a group) and the basket,
 * whose result the engine calculates. PromoteDetailPresenter fills it.
 */
class PromoteDetailFragment : Fragment() {

    /**
     * Built in onCreate, so callbacks from onCreateView on can read it.
     */
    lateinit var presenter: PromoteDetailPresenter
    lateinit var headView: PromoteDetailHeadView
    lateinit var tabContainer: View
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    lateinit var basketLayout: PromotionBasketLayout
    lateinit var viewPagerAdapter: SalePageListPagerAdapter
    /**
     * Must be assigned before the products' head is tapped or a category is chosen; reading an
     * unset lateinit throws.
     */
    lateinit var categoryTreeAdapter: CategoryPickerDialog
    var hasImage = false

    private lateinit var progressBar: View
    /**
     * The product whose add button was tapped and its list position, kept until the SKU sheet's
     * event arrives; showSkuDialog also updates the position.
     */
    private var selectedWrapper: PromotionSalePageWrapper? = null
    private var selectedPosition = 0
    /**
     * Holds every request started here; onDestroyView disposes of them.
     */
    private val disposables = CompositeDisposableHelper()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Draws the countdown, then posts itself again 1000 ms later. It keeps running until
     * removeCallbacks drops it in onCountDownFinish, onDestroyView or setValidPeriod.
     */
    private val ticker = object : Runnable {
        override fun run() {
            headView.countDownHelper.updateTimer()
            handler.postDelayed(this, 1000L)
        }
    }

    /**
     * Given to each group's list and to the countdown helper, so list taps and the end of the
     * countdown both come back here.
     */
    private val itemClickListener = object : PromoteDetailAdapter.PromoteItemClickListener {
        override fun onDetailClick(data: PromotionEngineDetailData?) {
            if (data != null) {
                // Null detail data is ignored; otherwise the detail screen opens with the
                // presenter's shopping-cart flag.
                Navigator.openNewPromotionDetail(context, data, presenter.mIsOpenFromShoppingCart)
            }
        }

        override fun onSalePageHeadClick(data: PromotionSalePageHeadWrapper) {
            categoryTreeAdapter.dialog.show()
        }

        override fun onSalePageItem(data: SalePage) {
            AppSettingsOpener.openSalePage(requireContext(), data.salePageId)
        }

        override fun onAddClick(data: PromotionSalePageWrapper, position: Int) {
            // Remembered before the request so that onEventMainThread can tell which product the
            // later SKU choice belongs to.
            selectedWrapper = data
            selectedPosition = position
            showLoading()
            // Fetches the product with an empty second argument, the session id and "AndroidApp".
            // The result is mapped to a SalePageWrapper and handed to AddProductAction along with
            // the wrapper, the presenter and the position.
            disposables.add(TorlaNixApiClient.getSalePageV2Info(data.salePage.salePageId, "",
                AppConfig.getSessionId(), "AndroidApp")
                .map(PromoteDetailPresenter.SalePageWrapperMapper)
                .subscribeWith(ApiSubscriber2.createSubscriber(
                    PromoteDetailPresenter.AddProductAction(data, presenter, position))))
        }

        override fun onCountDownFinish() {
            // The ticker is stopped first so it no longer posts itself again; the end message's
            // dialog button then closes the activity.
            handler.removeCallbacks(ticker)
            showErrorMessage(getString(R.string.strings_promotion_discount_is_end))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments were set; PromoteDetailActivity fills both keys.
        val arguments = requireArguments()
        presenter = PromoteDetailPresenter(this, arguments.getInt(ARG_PROMOTION_ID),
            arguments.getBoolean(ARG_IS_SHOPPING_CART))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.promotion_engine_detail_fragment, container, false)
        headView = view.findViewById(R.id.promotion_engine_head)
        tabContainer = view.findViewById(R.id.promotion_engine_tab_container)
        tabLayout = view.findViewById(R.id.promotion_engine_tab_layout)
        viewPager = view.findViewById(R.id.promotion_engine_view_pager)
        basketLayout = view.findViewById(R.id.promotion_engine_basket)
        progressBar = view.findViewById(R.id.promotion_engine_progressbar)
        // The helper gets the item listener, whose onCountDownFinish stops the ticker; the ticker
        // calls this helper's updateTimer.
        headView.countDownHelper = com.torlanix.module.promotion.ui.v3.detail.PromotionCountDownHelper(headView, itemClickListener)
        // Reads presenter.promoteData at tap time, so a tap before it is set passes null, which
        // onDetailClick ignores.
        headView.setOnInfoClickListener { itemClickListener.onDetailClick(presenter.promoteData) }
        // Pages are child fragments, so setGroups looks up restored pages in the same child
        // manager.
        viewPagerAdapter = SalePageListPagerAdapter(childFragmentManager)
        viewPager.adapter = viewPagerAdapter

        basketLayout.mFragmentActivity = requireActivity()
        // The basket gets the presenter's shopping-cart flag, an item manager keyed by promotion
        // id and shop id, and the presenter's group list.
        basketLayout.isNeedUpdateView = presenter.mIsOpenFromShoppingCart
        basketLayout.mItemManager = PromotionBasketItemManager(presenter.mPromotionId, AppConfig.getShopId())
        basketLayout.promoteGroupList = presenter.promoteGroupList
        basketLayout.setOnBasketItemClickListener(BasketListener())
        basketLayout.mSwitchLayout.setOnClickListener(PromotionBasketLayout.BasketSwitchClickListener(basketLayout))
        basketLayout.mCalculateLayout.setOnClickListener(PromotionBasketLayout.BasketCalculateClickListener(basketLayout))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoading()
        // DetailToSalePageFlow flat-maps the detail result into the sale-page request, and
        // SalePageSubscriber gets the final result. The disposable is kept so onDestroyView can
        // cancel the request.
        disposables.add(PromoteDetailRepo().getDetail(presenter.mPromotionId)
            .flatMap(PromoteDetailPresenter.DetailToSalePageFlow(presenter))
            .subscribeWith(PromoteDetailPresenter.SalePageSubscriber(presenter)))
    }

    override fun onStart() {
        super.onStart()
        // EventBus finds onEventMainThread by its name and delivers the event on the main thread.
        // Because the fragment is registered only while started, an event posted while it is
        // stopped is not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the ticker, which reads headView, and disposes of pending requests so their
        // results no longer arrive once the view is gone.
        handler.removeCallbacks(ticker)
        disposables.cleanUp()
    }

    /** The SKU sheet's choice for the product whose "Add" was tapped goes into the basket. */
    fun onEventMainThread(event: BasketSkuEvent) {
        // If no product was remembered from an add tap, the event is ignored.
        val wrapper = selectedWrapper ?: return
        // The product is marked before it is added to the basket. That group's list is redrawn
        // afterwards at the remembered position, so the redraw sees the flag.
        wrapper.isInBasket = true
        basketLayout.addItemToBasket(wrapper, event.skuId, event.qty, event.skuPropertyName, event.price, true,
            event.salePageTitle, presenter.selectedGroupTagId, OverBuyMaxCountListener())
        scrollToSalePage(selectedPosition, presenter.selectedGroupTagId)
    }

    fun showLoading() {
        progressBar.visibility = View.VISIBLE
    }

    fun hideLoading() {
        progressBar.visibility = View.GONE
    }

    fun hideImage() {
        hasImage = false
        headView.hideImage()
    }

    fun hideMemberLevelText() = headView.hideMemberLevelText()

    fun hideRule() = headView.hideRule()

    fun showRegularDate() = headView.showRegularDate()

    fun setDate(data: PromotionEngineDetailData?) {
        headView.countDownHelper.data = data
    }

    /** The dates and the countdown, renewed every second until the promotion ends. */
    fun setValidPeriod(data: PromotionEngineDetailData?) {
        if (data != null && !data.isRegular) {
            // Regular promotions get no ticker. Removing the callbacks first keeps a single chain:
            // each run posts itself again, so a second call without this would tick twice a
            // second.
            handler.removeCallbacks(ticker)
            ticker.run()
        }
    }

    fun showErrorMessage(message: String?) {
        hideLoading()
        // A null message is shown as empty text; the dialog's button finishes the activity.
        DialogUtils.showAlertDialog(requireContext(), message.orEmpty()) { _, _ -> activity?.finish() }
    }

    fun showApiReturnCodeError(message: String?) = showErrorMessage(message)

    fun showNotMatchMemberLevelDialog(levelName: String) {
        DialogUtils.showAlertDialog(requireContext(), getString(R.string.promotion_engine_member_level_not_match, levelName), null)
    }

    fun showLoginButtonAndMemberLevelDialog(levelName: String) {
        DialogUtils.showAlertDialog(requireContext(), getString(R.string.promotion_engine_member_level_login, levelName), null)
    }

    fun showSkuDialog(position: Int, salePageWrapper: SalePageWrapper) {
        // Stores the position for the coming BasketSkuEvent; selectedWrapper is set only by
        // onAddClick.
        selectedPosition = position
        SkuDialogFactory.create(requireActivity(), salePageWrapper, AddShoppingCartButton.ButtonType.PromotionDetail(), null, null).show()
    }

    fun setGroupList(groups: List<PromotionEngineGroup>) {
        // setGroups replaces the fragment list, so listeners are attached after it; a reused
        // restored fragment gets the listener again here.
        viewPagerAdapter.setGroups(groups)
        fragments().forEach { it.setOnClickListener(itemClickListener) }
    }

    fun setRootCategory(category: CategoryNode) {
        fragments().forEach { it.mSelectedCategoryWrapper = category }
    }

    fun selectTab(position: Int) {
        tabLayout.getTabAt(position)?.select()
    }

    /** Each group's list shows the presenter's items for its tag. */
    fun notifyListChanged() {
        viewPagerAdapter.groups.forEachIndexed { i, group ->
            viewPagerAdapter.fragments[i].setData(presenter.promoteAdapterListManager.getAdapterList(group.tagId))
        }
    }

    fun resetPromoteList() = notifyListChanged()

    fun scrollToSalePage(position: Int, tagId: String) {
        // An unknown tag leaves every list as it is; otherwise only that group's list is refreshed
        // at the given position.
        val index = viewPagerAdapter.groups.indexOfFirst { it.tagId == tagId }
        if (index >= 0) {
            viewPagerAdapter.fragments[index].notifyDataSetChange(
                presenter.promoteAdapterListManager.getAdapterList(tagId), position)
        }
    }

    /** The member's cart lines that the promotion takes in, which the basket adds its lines to. */
    fun setMatchedSalePageList(list: List<PromotionEngineCalculateSalePage>) {
        // The basket gets its own copy, so later changes to the caller's list do not reach it.
        basketLayout.shoppingCartSalePage = ArrayList(list)
    }

    fun showEmptyState() {
        basketLayout.shoppingCartSalePage = arrayListOf()
    }

    fun removePromoteItem(salePageId: Long) {
        // Every group is searched, so the product is unmarked wherever it appears; ids are
        // compared as Long.
        presenter.promoteAdapterListManager.getAllGroupSalePageList()
            .filter { it.salePage.salePageId.toLong() == salePageId }
            .forEach { it.isInBasket = false }
        notifyListChanged()
    }

    private fun fragments(): List<PromoteSalePageListFragment> = viewPagerAdapter.fragments

    inner class OverBuyMaxCountListener : OnAddItemOverBuyMaxCountListener {
        override fun showOverBuyMaxCountToast(maxCount: Int) {
            UiUtils.showLongToast(context, getString(R.string.promotion_engine_over_max_qty, maxCount))
        }
    }

    /** A category chosen in the picker reloads the selected group's products of it. */
    inner class CategoryClickListener : CategoryTreeAdapter.OnCategoryClickListener {
        override fun onCategoryClick(category: CategoryNode) {
            // The picker is dismissed first. The category is stored on the presenter and on every
            // list, and only the selected group's list is emptied and reloaded.
            categoryTreeAdapter.dialog.dismiss()
            presenter.mSelectedCategoryWrapper = category
            setRootCategory(category)
            val tagId = presenter.selectedGroupTagId
            presenter.promoteAdapterListManager.clearSalePageList(tagId)
            showLoading()
            // Requests the chosen category for the selected group with 0 and 100; the same 100 is
            // passed to SalePageListCallback.
            disposables.add(PromoteDetailRepo().getSalePageList(presenter.mPromotionId, tagId,
                category.category.categoryId, 0, 100)
                .subscribeWith(ApiSubscriber2.createSubscriber(PromoteDetailPresenter.SalePageListCallback(presenter, 100))))
        }
    }

    inner class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // The selected tag is the group used by add taps, category reloads and the basket's
            // plus and minus taps.
            presenter.selectedGroupTagId = viewPagerAdapter.groups[tab.position].tagId
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    /** The basket's taps: quantities, removal, login and the engine's refusals. */
    inner class BasketListener : PromotionBasketLayout.OnBasketItemClickListener {
        override fun onLoginButtonClick() = Navigator.openLogin(requireContext(), null, null)
        override fun onShowProgressBar() = showLoading()
        override fun onHideProgressBar() = hideLoading()
        /**
         * After a quantity change the presenter recomputes the buy state from the basket's items.
         */
        override fun onBasketItemQtyChanged() = presenter.updateSalePageIsBuyState(basketLayout.basketItemList)
        override fun onUnSelectSalePage(salePageId: Long) = removePromoteItem(salePageId)
        override fun onSendBasketSwitchGA(type: String) {}

        override fun onAddQtyClick(salePageId: Int, skuId: Int, displayTitle: String, price: BigDecimal,
                                   imageUrl: String, productName: String, maxLimit: Int) {
            // Plus and minus both go through addSkuItemToBasket and differ only in the quantity
            // change: +1 here, -1 below.
            basketLayout.addSkuItemToBasket(salePageId, skuId, 1, displayTitle, price, imageUrl, productName, maxLimit,
                presenter.selectedGroupTagId)
        }

        override fun onSubtractQtyClick(salePageId: Int, skuId: Int, displayTitle: String, price: BigDecimal,
                                        imageUrl: String, productName: String, maxLimit: Int) {
            basketLayout.addSkuItemToBasket(salePageId, skuId, -1, displayTitle, price, imageUrl, productName, maxLimit,
                presenter.selectedGroupTagId)
        }

        override fun onCalculateFailClick(errMsg: String) {
            DialogUtils.showAlertDialog(requireContext(), errMsg, null)
        }

        override fun onDeleteItemClick(salePageId: Long, skuId: Long, position: Int, productName: String) {
            // The line is removed first. The product is unmarked in the lists only when the basket
            // holds no other line under that sale page id, since Map.contains checks keys.
            basketLayout.removeItemToBasket(salePageId, skuId, position)
            if (!basketLayout.basketMap.contains(salePageId)) {
                removePromoteItem(salePageId)
            }
        }

        override fun onShowMaxQtyToast(maxQty: Int) {
            UiUtils.showLongToast(context, getString(R.string.promotion_engine_over_max_qty, maxQty))
        }

        /**
         * The move-to-favourites prompt is handled as a plain delete.
         */
        override fun onShowMoveToFavAndDeleteItemDialog(salePageId: Long, skuId: Long, productName: String, position: Int) =
            onDeleteItemClick(salePageId, skuId, position, productName)
    }

    /**
     * A list a group, in the presenter's group order. A list that the manager already holds under
     * the pager's tag for that item (kept over a rotation, shown or not) is the one the pager
     * shows, so it is used instead of a new one.
     */
    class SalePageListPagerAdapter(private val manager: androidx.fragment.app.FragmentManager) :
        FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Parallel lists: the group at index i of groups owns the list at index i of fragments.
         */
        val groups = ArrayList<PromotionEngineGroup>()
        val fragments = ArrayList<PromoteSalePageListFragment>()

        fun setGroups(list: List<PromotionEngineGroup>) {
            // groups is filled before the loop because getItemId, which builds the tags, reads it.
            groups.clear()
            groups.addAll(list)
            fragments.clear()
            list.forEachIndexed { position, group ->
                fragments.add(manager.findFragmentByTag("android:switcher:${R.id.promotion_engine_view_pager}:${getItemId(position)}")
                    as PromoteSalePageListFragment? ?: PromoteSalePageListFragment().apply {
                    // A new list learns its group through this tag id argument.
                    arguments = Bundle().apply { putString("PromoteSalePageListFragment.TagId", group.tagId) }
                })
            }
            notifyDataSetChanged()
        }

        /**
         * Returns the prepared list instead of making one; FragmentPagerAdapter calls this only
         * when no fragment exists under the item's tag.
         */
        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getCount(): Int = fragments.size

        override fun getPageTitle(position: Int): CharSequence = groups[position].name

        /**
         * Hash of the tag id plus the position: tag "A" at position 0 hashes "A0". So the same
         * group in the same place keeps its id and fragment across setGroups, while a moved group
         * gets a new id.
         */
        override fun getItemId(position: Int): Long = (groups[position].tagId + position).hashCode().toLong()
    }

    companion object {
        /**
         * Bundle keys that PromoteDetailActivity writes and onCreate reads.
         */
        const val ARG_PROMOTION_ID = "com.torlanix.promotionengine.promotionId"
        const val ARG_IS_SHOPPING_CART = "com.torlanix.promotionengine.isShoppingCart"
    }
}
