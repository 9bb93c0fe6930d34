/*
 * Shows a CMS page as a two-column RecyclerView inside a LinearLayout, with an injected presenter
 * supplying the data. The presenter calls back into this view through appendData, clearData,
 * resetData, setTitle, sendGA and onPageNotFound. appendData turns each module wrapper into
 * adapter items: an optional title row, then the module's rows. The host forwards its lifecycle
 * here: onResume restarts the presenter and a one-second countdown timer, onPause and onStop wind
 * them down. Product cards seen on screen send list-level analytics once per module key, and each
 * card is passed to ItemViewTracker for impression logging.
 */
package com.torlanix.cms

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.R
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.analytics.ItemViewCallback
import com.torlanix.analytics.ItemViewTracker
import com.torlanix.base.views.common.NewLoadMoreScrollListenerWrapper
import com.torlanix.base.views.custom.LoadMoreScrollListener
import com.torlanix.cms.viewholder.CountdownViewHolder
import com.torlanix.cms.di.CmsViewComponent
import com.torlanix.cms.item.BlogItemEvent
import com.torlanix.cms.item.BlogTextEvent
import com.torlanix.cms.item.CmsItemActivityA
import com.torlanix.cms.item.CmsItemBannerA
import com.torlanix.cms.item.CmsItemBannerB
import com.torlanix.cms.item.CmsItemBannerC
import com.torlanix.cms.item.CmsItemBannerD
import com.torlanix.cms.item.CmsItemBannerE
import com.torlanix.cms.item.CmsItemHeaderA
import com.torlanix.cms.item.CmsItemHeaderB
import com.torlanix.cms.item.CmsItemProductA_ProductRectangle
import com.torlanix.cms.item.CmsItemProductB_ProductRectangle
import com.torlanix.cms.item.CmsItemPromotion
import com.torlanix.cms.item.CmsItemTitle
import com.torlanix.cms.item.ICmsItem
import com.torlanix.cms.views.CmsDecoration
import com.torlanix.config.ApiConfig
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.data.CmsActivityA
import com.torlanix.data.model.cms.model.data.CmsActivityB
import com.torlanix.data.model.cms.model.data.CmsBanner
import com.torlanix.data.model.cms.model.data.CmsBlogB
import com.torlanix.data.model.cms.model.data.CmsBlogList
import com.torlanix.data.model.cms.model.data.CmsHeaderA
import com.torlanix.data.model.cms.model.data.CmsHeaderB
import com.torlanix.data.model.cms.model.data.CmsProductA
import com.torlanix.data.model.cms.model.data.CmsProductB
import com.torlanix.data.model.cms.model.data.CmsTitle
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

/**
 * cmsType picks the analytics screen names, the default title and whether a missing page shows a
 * dialog. hashCode goes to the DI builder and to the screen-view event.
 */
class CmsViewV2 @JvmOverloads constructor(
    _context: Context,
    val cmsType: PageType,
    val hashCode: String? = null
) : LinearLayout(_context), LoadMoreScrollListener.LoadMoreListener, CmsContractV2.View2, CmsView {

    /**
     * Filled by injectMembers in the init block. Because it is lateinit, using it before injection
     * throws.
     */
    @Inject
    lateinit var cmsPresenter: CmsContractV2.Presenter

    /**
     * Built during property initialisation, before the init block runs. Its tracker is assigned in
     * init.
     */
    private val cmsAdapter = CmsAdapter(context, cmsType, this)
    private val cmsDecoration = CmsDecoration()

    private lateinit var recyclerView: RecyclerView
    private var scrollingListener: OnCmsPageScrollListener? = null
    private var refreshListener: OnCmsViewRefreshedListener? = null
    private var customPageListener: CustomPageListener? = null
    /**
     * A cancelled Timer cannot be scheduled again, so onResume creates a new one each time after
     * cancelling the previous one.
     */
    private var timer: Timer? = null
    private val shopName = ApiConfig(context).getShopName()
    /**
     * A Handler made without a Looper binds to the Looper of the thread that builds this view.
     * Timer tasks run on the Timer's own thread and post here so that view holders are only
     * touched on that Looper's thread.
     */
    private val timerHandler = Handler()
    /**
     * Its records are cleared in resetData together with moduleKeys, so impressions can be logged
     * again after a reload.
     */
    private val itemViewTracker = ItemViewTracker<Any>()
    /**
     * Module keys whose list-view event has already been sent. contains on this list is a linear
     * scan.
     */
    private val moduleKeys: MutableList<String> = mutableListOf()

    init {
        // Injection runs before inflation and adapter setup.
        CmsViewComponent.Builder2(0)
            .setPageType(cmsType)
            .setPageHashCode(hashCode)
            .setPageContext(this)
            .build()
            .injectMembers(this)
        inflate(context, R.layout.cms_view_layout, this)
        // Set before the adapter is attached, so item-view callbacks have a target from the first
        // bind.
        cmsAdapter.tracker = createItemViewTracker()
        recyclerView = findViewById<RecyclerView>(R.id.cms_view_recycler_view).apply recycler@{
            // With no item animator, notifyItemChanged on countdown rows in onResume rebinds them
            // in place without a change animation.
            itemAnimator = null

            adapter = cmsAdapter
            // A two-column grid. CmsSpanSizeLookup decides how many of the two spans each row
            // takes.
            layoutManager = GridLayoutManager(context, 2).apply {
                spanSizeLookup = CmsSpanSizeLookup().apply {
                    adapter = this@recycler.adapter
                    // Caches span indices. This stays correct only while the span size at each
                    // position does not change.
                    setSpanIndexCacheEnabled(true)
                }
            }
            // The decoration's cache is emptied in clearData, together with the adapter items.
            addItemDecoration(cmsDecoration)
            addOnScrollListener(
                NewLoadMoreScrollListenerWrapper(
                    object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            // The listener hears 1 for a scroll down the page, -1 for up.
                            when {
                                // Only the sign of dy is passed on. A call with dy == 0, such as a
                                // horizontal-only scroll, reports nothing.
                                dy > 0 -> scrollingListener?.onScroll(1)
                                dy < 0 -> scrollingListener?.onScroll(-1)
                            }
                        }
                    }
                )
            )
        }
    }

    /**
     * Only product A and product B rectangles are tracked; every other item type is ignored. The
     * first time a module key is seen, one list-view event is logged for that module. Every view
     * also goes to itemViewTracker under the module key.
     */
    private fun createItemViewTracker(): ItemViewCallback<Any> {
        return object : ItemViewCallback<Any> {
            override fun onItemView(adapterItem: Any?, position: Int) {
                when (adapterItem) {
                    is CmsItemProductA_ProductRectangle -> {
                        // Returns from onItemView, so a rectangle with no data logs nothing at
                        // all.
                        val data = adapterItem.data ?: return
                        if (!moduleKeys.contains(data.moduleKey)) {
                            moduleKeys.add(data.moduleKey)

                            // isNullOrEmpty treats null and "" alike. A null or empty categoryId
                            // falls back to the module key, so the event always carries some id.
                            val cmsId = if (data.categoryId.isNullOrEmpty()) {
                                data.moduleKey
                            } else {
                                data.categoryId
                            }
                            AnalyticsTracker.logViewItemList(
                                context.getString(R.string.fa_cms_product_a_home), cmsId, adapterItem.cmsTitle.title
                            )
                        }

                        // Runs on every view, not just the first view of a module. Repeat
                        // filtering is left to itemViewTracker, keyed by moduleKey and position.
                        itemViewTracker.notifyKeyedItemViewOnce(
                            adapterItem,
                            position,
                            data.moduleKey,
                            ProductAImpressionHandler
                        )
                    }
                    is CmsItemProductB_ProductRectangle -> {
                        val data = adapterItem.data ?: return
                        if (!moduleKeys.contains(data.moduleKey)) {
                            moduleKeys.add(data.moduleKey)

                            val cmsId = if (data.categoryId.isNullOrEmpty()) {
                                data.moduleKey
                            } else {
                                data.categoryId
                            }
                            AnalyticsTracker.logViewItemList(
                                context.getString(R.string.fa_cms_product_b_home), cmsId, adapterItem.cmsTitle.title
                            )
                        }

                        // Same handling as product A, but with product B's event name and
                        // impression handler.
                        itemViewTracker.notifyKeyedItemViewOnce(
                            adapterItem,
                            position,
                            data.moduleKey,
                            ProductBImpressionHandler
                        )
                    }
                }
            }
        }
    }

    fun setOnScrollListener(listener: OnCmsPageScrollListener?) {
        scrollingListener = listener
    }

    fun setOnCmsViewRefreshedListener(listener: OnCmsViewRefreshedListener) {
        refreshListener = listener
    }

    fun setCustomPageListener(listener: CustomPageListener) {
        customPageListener = listener
    }

    /**
     * Rebinds the visible rows of view type 6, then resumes the presenter and restarts the
     * countdown timer.
     */
    override fun onResume() {
        (0 until recyclerView.childCount).forEach { index ->
            val child = recyclerView.getChildAt(index)
            // The adapter position of the child. A child that no longer has an adapter position
            // yields NO_POSITION.
            val position = recyclerView.getChildAdapterPosition(child)
            // rebind the visible items of view type 6
            if (recyclerView.adapter?.getItemViewType(position) == 6) {
                cmsAdapter.notifyItemChanged(position)
            }
        }
        cmsPresenter.resume()

        // Cancels any earlier timer first, so calling onResume repeatedly never leaves two timers
        // ticking.
        stopTimer()
        timer = Timer().apply {
            // The first tick comes after 1000 ms and later ticks every 1000 ms. Each tick posts
            // updateRemainingTimeRunnable.
            scheduleAtFixedRate(UpdateTimerTask(this@CmsViewV2), 1000, 1000)
        }
    }

    /**
     * The countdown timer is not stopped here. It keeps ticking until onStop.
     */
    override fun onPause() {
        cmsPresenter.pause()
        cmsAdapter.resetLoadMore()
    }

    override fun onStop() {
        cmsPresenter.stop()
        stopTimer()
    }

    override fun onTopBtnClicked() {
        recyclerView.smoothScrollToPosition(0)
    }

    /**
     * Each load-more callback asks the presenter for more CMS data.
     */
    override fun onLoadMore() {
        cmsPresenter.fetchCmsData()
    }

    /**
     * Only hidden and custom pages react, by asking customPageListener to show the turn-back
     * dialog. A main page ignores a missing page.
     */
    override fun onPageNotFound() {
        when (cmsType) {
            PageType.HiddenPage, PageType.CustomPage -> {
                this.customPageListener?.showTurnBackDialog(context.getString(R.string.hiddenpage_turn_back_dialog_message))
            }
            else -> {
                // do nothing
            }
        }
    }

    override fun refreshProductA() {
        cmsAdapter.resetLoadMore()
    }

    /**
     * Forwards the presenter's callback to the refresh listener, if one has been set.
     */
    override fun loadMore() {
        refreshListener?.onCmsViewRefreshed()
    }

    /**
     * Empties the adapter items and the decoration cache together, so the decoration keeps no
     * entries for rows that are gone. Logged module keys are kept; resetData clears those.
     */
    override fun clearData() {
        with(cmsAdapter) {
            items.clear()
            notifyDataSetChanged()
        }
        with(cmsDecoration) {
            cache.items.clear()
        }
    }

    /**
     * Forgets which modules and items were logged, so they log again when next seen. Adapter items
     * are left as they are.
     */
    override fun resetData() {
        moduleKeys.clear()
        itemViewTracker.clearRecords()
        cmsAdapter.notifyDataSetChanged()
    }

    /**
     * Each wrapper becomes zero or more items, kept in wrapper order and appended in one batch.
     * Modules of an unhandled type add nothing.
     */
    override fun appendData(cmsModuleWrappers: List<CmsModuleWrapper<*>>) {
        val data = cmsModuleWrappers
            .map { convertToCmsItems(it) }
            .flatten()
        cmsAdapter.appendItems(data)
    }

    @VisibleForTesting
    @Suppress("UNCHECKED_CAST")
    private fun convertToCmsItems(item: CmsModuleWrapper<*>): List<ICmsItem<*>> {
        // Casts item.data to the class that matches moduleType. A wrapper whose data is of a
        // different class throws ClassCastException.
        return when (item.moduleType) {
            CmsModuleEnum.HeaderA -> {
                val cmsItem = CmsItemHeaderA(item.data as CmsHeaderA)
                listOf(cmsItem)
            }

            CmsModuleEnum.HeaderB -> {
                val cmsItem = CmsItemHeaderB(item.data as CmsHeaderB)
                listOf(cmsItem)
            }

            CmsModuleEnum.BannerA -> {
                val data = item.data as CmsBanner
                // listOfNotNull drops the title when titleOrNot returns null, so each banner
                // module yields one or two items.
                listOfNotNull(
                    titleOrNot(data.cmsTitle),
                    CmsItemBannerA(data)
                )
            }

            CmsModuleEnum.BannerB -> {
                val data = item.data as CmsBanner
                listOfNotNull(
                    titleOrNot(data.cmsTitle),
                    CmsItemBannerB(data)
                )
            }

            CmsModuleEnum.BannerC -> {
                val data = item.data as CmsBanner
                listOfNotNull(
                    titleOrNot(data.cmsTitle),
                    CmsItemBannerC(data)
                )
            }

            CmsModuleEnum.BannerD -> {
                val data = item.data as CmsBanner
                listOfNotNull(
                    titleOrNot(data.cmsTitle),
                    CmsItemBannerD(data)
                )
            }

            CmsModuleEnum.BannerE -> {
                val data = item.data as CmsBanner
                listOfNotNull(
                    titleOrNot(data.cmsTitle),
                    CmsItemBannerE(data)
                )
            }

            CmsModuleEnum.ProductA -> {
                val productA = item.data as CmsProductA

                // The title row, if any, then one rectangle per non-null product. Indexes count
                // the filtered list, so [p, null, q] gives positions 0 and 1.
                val subData = listOfNotNull(titleOrNot(productA.title)) +
                        productA.product
                            .filterNotNull()
                            .mapIndexed { index, product ->
                                CmsItemProductA_ProductRectangle(
                                    data = product,
                                    info = productA.productAInfo,
                                    cmsProductCardEdge = productA.productCardEdge,
                                    position = index,
                                    cmsTitle = productA.title
                                )
                            }.let {
                                // An odd count is padded with EMPTY_ITEM, so 3 products become 4
                                // cells. In the two-column grid, if each rectangle takes one span,
                                // the module's last row is then full.
                                if (it.size % 2 != 0) {
                                    it + CmsItemProductA_ProductRectangle.EMPTY_ITEM
                                } else {
                                    it
                                }
                            }

                subData
            }

            CmsModuleEnum.ProductB -> {
                val productB = item.data as CmsProductB

                val subData = listOfNotNull(titleOrNot(productB.title)) +
                        productB.product
                            .filterNotNull()
                            .mapIndexed { index, product ->
                                CmsItemProductB_ProductRectangle(
                                    data = product,
                                    info = productB.productBInfo,
                                    cmsProductCardEdge = productB.productCardEdge,
                                    position = index,
                                    cmsTitle = productB.title
                                )
                            }.let {
                                // Same even-count padding as product A: 5 products become 6 cells.
                                if (it.size % 2 != 0) {
                                    it + CmsItemProductB_ProductRectangle.EMPTY_ITEM
                                } else {
                                    it
                                }
                            }

                subData
            }

            CmsModuleEnum.BlogA -> {
                val blogList = item.data as CmsBlogList

                // Each non-null blog becomes an item carrying the module's title and key. There is
                // no padding.
                val subData = listOfNotNull(titleOrNot(blogList.cmsTitle)) +
                        blogList.blogList.filterNotNull().map { BlogItemEvent(it, blogList.cmsTitle, blogList.moduleKey) }

                subData
            }

            CmsModuleEnum.BlogB -> {
                val blog = item.data as CmsBlogB

                listOfNotNull(
                    titleOrNot(blog.cmsTitle),
                    BlogTextEvent(blog.detail, blog.cmsTitle, blog.moduleKey)
                )
            }

            CmsModuleEnum.ActivityA -> {
                val data = item.data as CmsActivityA
                listOfNotNull(
                    titleOrNot(data.title),
                    CmsItemActivityA(data.detail)
                )
            }

            CmsModuleEnum.ActivityB -> {
                val data = item.data as CmsActivityB
                // The promotion item gets the title even when the title row itself is switched
                // off.
                listOfNotNull(
                    titleOrNot(data.title),
                    CmsItemPromotion(
                        data.title,
                        data
                    )
                )
            }

            else -> emptyList()
        }
    }

    /**
     * Null when the title is missing or isTurnOn is false. Callers then emit no title row.
     */
    private fun titleOrNot(title: CmsTitle?) = title
        ?.takeIf { it.isTurnOn }
        ?.let { CmsItemTitle(it) }

    /**
     * The screen name depends on the page type. Main pages log nothing here.
     */
    override fun sendGA(pageTitle: String) {
        val title = parseTitle(pageTitle)
        when (cmsType) {
            PageType.HiddenPage -> {
                AnalyticsTracker.logTitledScreen(context.getString(R.string.ga_screen_name_hiddenpage), title)
                AnalyticsTracker.logViewScreen(context.getString(R.string.fa_hidden_page), title, hashCode)
            }
            PageType.CustomPage -> {
                AnalyticsTracker.logTitledScreen(context.getString(R.string.ga_screen_name_custompage), title)
                AnalyticsTracker.logViewScreen(context.getString(R.string.fa_custom_page), title, hashCode)
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * The title is never forwarded for the main page. Other pages pass the parsed title, defaults
     * included, to customPageListener.
     */
    override fun setTitle(title: String) {
        when (cmsType) {
            PageType.MainPage -> {
                // do nothing
            }
            else -> {
                this.customPageListener?.onTitleChanged(parseTitle(title))
            }
        }
    }

    /**
     * A non-empty title is returned as is. An empty one becomes the hidden-page default string or
     * the shop name from ApiConfig, and on the main page it stays empty. The when covers every
     * PageType without an else branch.
     */
    private fun parseTitle(title: String): String {
        return title.ifEmpty {
            when (cmsType) {
                PageType.HiddenPage -> context.getString(R.string.hiddenpage_default_title)
                PageType.CustomPage -> shopName
                PageType.MainPage -> title
            }
        }
    }

    /**
     * Reads the clock once per tick, so every countdown on screen is updated against the same
     * instant. Only the children currently attached to the RecyclerView are visited.
     */
    private val updateRemainingTimeRunnable = Runnable {
        val curTime = System.currentTimeMillis()
        for (index in 0 until recyclerView.childCount) {
            val view: View = recyclerView.getChildAt(index)
            val holder = recyclerView.getChildViewHolder(view)
            if (holder is CountdownViewHolder) {
                holder.updateRemainingTime(curTime, false)
            }
        }
    }

    /**
     * The safe call makes this a no-op when no timer was ever started. The field keeps the
     * cancelled timer until onResume replaces it.
     */
    private fun stopTimer() {
        timer?.cancel()
    }

    /**
     * Logs a 1-based position, so adapter position 0 is reported as 1. The cast matches the
     * product A branch of createItemViewTracker, which is the only code that passes this handler.
     */
    private object ProductAImpressionHandler : ItemViewTracker.ItemViewListener<Any> {
        override fun onNewItemView(handledItem: Any?, handledPosition: Int) {
            AnalyticsTracker.logViewItemListContent(
                handledPosition + 1,
                (handledItem as CmsItemProductA_ProductRectangle).data?.salePageId.toString(),
                handledItem.data?.title
            )
        }
    }

    private object ProductBImpressionHandler : ItemViewTracker.ItemViewListener<Any> {
        override fun onNewItemView(handledItem: Any?, handledPosition: Int) {
            AnalyticsTracker.logViewItemListContent(
                handledPosition + 1,
                (handledItem as CmsItemProductB_ProductRectangle).data?.salePageId.toString(),
                handledItem.data?.title
            )
        }
    }

    /**
     * Runs on the Timer's background thread, so it only posts the update to timerHandler instead
     * of touching views itself.
     */
    private class UpdateTimerTask(private val cmsView: CmsViewV2) : TimerTask() {
        override fun run() {
            cmsView.timerHandler.post(cmsView.updateRemainingTimeRunnable)
        }

    }

}
