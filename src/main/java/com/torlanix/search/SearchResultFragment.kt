/*
 * Shows the product results of a keyword search as a pull-to-refresh list that can switch between
 * large, grid and list layouts and that loads more items as the user scrolls. Filter and sort
 * dropdowns sit under a tab bar, and submitting either one clears the list and asks the shared
 * view model for a fresh first page. The view model's LiveData drives the screen: a result triple
 * either starts the list with a count header or appends a loaded-more page, event codes show
 * toasts or the empty state, and hot keyword suggestions fill a tag cloud. Item views and clicks
 * are reported to analytics, with per-list tracking state reset whenever the result set is
 * replaced.
 */
package com.torlanix.search

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torlanix.TorlaNixApp
import com.torlanix.R
import com.torlanix.analytics.EcommerceItemViewHelper
import com.torlanix.analytics.AnalyticsTracker as FirebaseAnalyticsHelper
import com.torlanix.analytics.ItemViewCallback as OnItemViewListener
import com.torlanix.category.CategoryType
import com.torlanix.base.utils.navigation.Navigator
import com.torlanix.base.utils.display.DisplayUtils
import com.torlanix.base.utils.display.ElevationLevel as Elevation
import com.torlanix.base.views.appcompat.PullToRefreshFragmentV3
import com.torlanix.base.views.common.NewLoadMoreScrollListenerWrapper as ScrollListenerWrapper
import com.torlanix.base.views.custom.NewLoadMoreScrollListener
import com.torlanix.category.CategoryViewType as SalePageListMode
import com.torlanix.category.SortOrder as SearchOrderByEnum
import com.torlanix.category.SortOption
import com.torlanix.category.OrderListItemClickListener as SortOptionListener
import com.torlanix.category.decoration.CategoryItemDecoration as SpacesItemDecoration
import com.torlanix.category.helper.TabBarScrollHelper as HideViewOnScrollListener
import com.torlanix.category.newcategory.RadioBanner
import com.torlanix.category.newcategory.SalePageCategoryAdapterV2
import com.torlanix.category.newcategory.SalePageCategoryDataHolder
import com.torlanix.category.newcategory.SalePageItemSalePageCategoryDataHolder as SalePageCategoryDataHolderV2
import com.torlanix.category.newcategory.CountablePageItemSalePageCategoryDataHolder as SalePageCategoryHeaderItem
import com.torlanix.data.type.LinkType as ListMode
import com.torlanix.data.model.salepagev2info.SalePageKindDef
import com.torlanix.data.shopcategory.SalePage2 as SalePage
import com.torlanix.graphql.PagingWrapper as PagingOutput
import com.torlanix.helper.AppSettingsOpener
import com.torlanix.base.utils.ToastUtils as ToastHelper
import com.torlanix.searchview.SearchFilterSubmitListener
import com.torlanix.searchview.ui.DropdownLayout
import com.torlanix.searchview.ui.SearchFilterLayout
import com.torlanix.searchview.ui.SearchOrderLayout
import com.torlanix.ui.StackLayout
import com.torlanix.ui.TripleLayoutRecyclerView
import com.torlanix.views.TorlanixEmptyView

class SearchResultFragment : PullToRefreshFragmentV3(),
    NewLoadMoreScrollListener.Loadable {

    /**
     * Scoped to the activity, so every fragment of the same activity sees the same search state;
     * the factory casts the application context, so the fragment must be attached before first
     * use.
     */
    private val viewModel by activityViewModels<SearchResultViewModel> {
        SearchResultViewModelFactory(
            context?.applicationContext as Application,
            SearchRepo()
        )
    }

    /**
     * Each view below resolves lazily against root, so touching one before onCreateView has
     * assigned root throws for the uninitialised lateinit.
     */
    private val salePageListMainLayout by lazy { root.findViewById<View>(R.id.salepage_list_main_layout) }
    private val emptyView by lazy { root.findViewById<TorlanixEmptyView>(R.id.search_empty_img) }
    private val shopBrandLayout by lazy { root.findViewById<RelativeLayout>(R.id.shop_brand_bottom) }
    private val radioGroup by lazy { root.findViewById<RadioBanner>(R.id.salepage_list_radiogroup) }
    private val progressBar by lazy { root.findViewById<ProgressBar>(R.id.progressbar) }
    private val recyclerView by lazy { root.findViewById<TripleLayoutRecyclerView>(R.id.recyclerview) }
    private val tabBar by lazy { root.findViewById<LinearLayout>(R.id.salepage_list_tabbar) }
    private val hotSuggestLayout by lazy { root.findViewById<View>(R.id.search_hotsuggest_layout) }
    private val hotSuggestView by lazy { root.findViewById<StackLayout>(R.id.search_hotsuggest_view) }
    private val filterButton by lazy { root.findViewById<Button>(R.id.salepage_list_filter_button) }
    private val orderButton by lazy { root.findViewById<Button>(R.id.salepage_list_orderby_button) }
    private val filterLayout by lazy { root.findViewById<DropdownLayout>(R.id.dropdown_filter) }
    private val orderLayout by lazy { root.findViewById<DropdownLayout>(R.id.dropdown_order) }
    private val adapter by lazy { SalePageCategoryAdapterV2() }

    private var eCommerceItemViewHelper: EcommerceItemViewHelper<SalePage>? = null
    /**
     * Set by the first reported item view of a result set so the search-filter analytics event is
     * sent once per set, and cleared when a filter or sort change replaces the list.
     */
    private var isViewItemListSent = false

    /**
     * Created in onAttach; switchViewSpan does nothing while it is still null, and each layout
     * switch swaps in a new instance.
     */
    var decoration: SpacesItemDecoration? = null

    private lateinit var root: View
    /**
     * Its ordinal doubles as the child index of the radio banner, so the enum's declaration order
     * has to match the order of the radio buttons.
     */
    var listMode = ListMode.GRID
    private var onScrollListener: NewLoadMoreScrollListener? = null
    lateinit var searchType: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.search_list_main, container, false)
        this.root = root

        // A layout choice from the banner is routed through onRadioClick, which first closes any
        // open dropdown.
        radioGroup.setRadioBannerOnClickListener(object : RadioBanner.OnCategoryClickListener {
            override fun onClick(it: SalePageListMode) {
                onRadioClick(it)
            }
        })

        recyclerView.layoutManager =
            GridLayoutManager(activity, 2)
        adapter.listNameForTrack = getString(R.string.ga_data_category_favorite_search_result)
        adapter.viewTypeForTrack = getString(R.string.fa_search)
        adapter.itemClickListener = object : SalePageCategoryAdapterV2.OnItemClickListener {
            override fun onItemClick(data: SalePage, index: Int) {
                // Positions 0 to 3 report the first-four click event and every later position
                // reports the other one, so a tap on index 4 falls into the second branch.
                if (index < 4) {
                    viewModel.sendFAEventHit(getString(R.string.ga_category_search), getString(R.string.ga_action_click_4), getString(R.string.ga_label_sale_click_search_4))
                } else {
                    viewModel.sendFAEventHit(getString(R.string.ga_category_search), getString(R.string.ga_action_click_other), getString(R.string.ga_label_ga_label_sale_click_search_other))
                }
                Navigator.openProductPage(activity, data.salePageId, SalePageKindDef.Normal.name)
            }
        }
        eCommerceItemViewHelper = EcommerceItemViewHelper()
        adapter.itemViewListener = object : OnItemViewListener<SalePageCategoryDataHolder<*>> {
            override fun onItemView(data: SalePageCategoryDataHolder<*>?, index: Int) {
                // The tracker only calls back for items it treats as new, so re-binding an already
                // tracked row sends nothing; a missing sale page id is sent as the text "null".
                eCommerceItemViewHelper?.trackItemView(data?.data as? SalePage, index, object : EcommerceItemViewHelper.OnItemView<SalePage?> {
                        override fun onNewItemView(item: SalePage?, index: Int) {
                            if (!isViewItemListSent) {
                                isViewItemListSent = true
                                viewModel.sendFASearchFilter(getString(R.string.fa_search), null, null)
                            }
                            viewModel.sendFASearch(index,
                                item?.salePageId?.toString() ?: "null", item?.title
                            )
                        }
                    })
            }
        }
        recyclerView.adapter = adapter
        // Must be assigned before setupRefreshLayout, which configures this field.
        swipeRefreshLayout = root.findViewById(R.id.ptr_layout)
        setupRefreshLayout()
        recyclerView.setTabBar(tabBar)
        root.findViewById<View>(R.id.salepage_category_tree_bar)
            .visibility = View.GONE

        filterLayout.setToggleListener(dropdownToggleListener)
        orderLayout.setToggleListener(dropdownToggleListener)
        // The tab bar has no measured height until layout, so the dropdown offsets are set on its
        // first pre-draw; the listener removes itself so this runs only once.
        tabBar.viewTreeObserver
            .addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        tabBar.viewTreeObserver
                            .removeOnPreDrawListener(this)
                        val h = tabBar.measuredHeight
                        filterLayout.setOffset(h)
                        orderLayout.setOffset(h)
                        return true
                    }
                }
            )

        // Only one dropdown is open at a time: close the other one first, then expand.
        filterButton.setOnClickListener {
            // Opening the filter while the order list is open first collapses the order list and
            // expands the filter from its completion callback, so both are never open together.
            if (orderLayout.expanded) {
                orderLayout.toggleExpanded {
                    filterLayout.animateExpansion(null)
                }
            } else {
                filterLayout.animateExpansion(null)
            }
        }
        orderButton.text = SearchOrderByEnum.RELATIVITY.label
        orderButton.setOnClickListener {
            if (filterLayout.expanded) {
                filterLayout.toggleExpanded {
                    orderLayout.animateExpansion(null)
                }
            } else {
                orderLayout.animateExpansion(null)
            }
        }
        (filterLayout.content as SearchFilterLayout).setSearchResultViewModel(viewModel)
        (filterLayout.content as SearchFilterLayout).setSearchFilterSubmitListener(onFilterSubmit)
        (orderLayout.content as SearchOrderLayout).populate(context, 1, false)
        (orderLayout.content as SearchOrderLayout).setOrderListItemClickListener(onOrderSubmit)
        (orderLayout.content as SearchOrderLayout).setDefaultCheck(SearchOrderByEnum.RELATIVITY.value)

        Elevation.setViewElevation(tabBar, Elevation.LevelOne)

        return root
    }

    private fun initItemDecoration(decoration: SpacesItemDecoration, mode: SalePageListMode) {
        decoration.run {
            this@run.mode = mode
            this@run.setSpacingResource(R.dimen.xsmall_space)
            this@run.hasHeader = true
            this@run.setHeaderSpacing(context?.resources?.getDimension(R.dimen.salepage_list_tabbar_height)?.toInt())
        }
    }

    override fun onStart() {
        super.onStart()
        // Re-selects the radio button for the current layout mode each time the fragment starts,
        // using the ordinal as child index.
        with(radioGroup) {
            check(getChildAt(listMode.ordinal).id)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (filterLayout.content as SearchFilterLayout).setPriceRangeLiveData(viewModel.priceRange)
        (filterLayout.content as SearchFilterLayout).setCategoriesLiveData(viewModel.categories)
        (filterLayout.content as SearchFilterLayout).setQueryOptionsLiveData(viewModel.queryOptionsLiveData)
        (filterLayout.content as SearchFilterLayout).setPayAndShippingLiveData(viewModel.payAndShippingType)
        // The triple carries the page of sale pages, the paging info, and a flag telling a
        // load-more page from a first page; the list is handled only while the refresh layout
        // exists, but the main layout is shown either way.
        viewModel.fetchSalePageFinish.observe(viewLifecycleOwner, Observer { s ->
            swipeRefreshLayout?.run {
                this.isRefreshing = false
                progressBar.visibility = View.GONE
                if (s.third) {
                    handleSalePageByLoadMoreSearch(s.first)
                } else {
                    handleSalePageBySearch(s.first, s.second, this)
                }
            }
            salePageListMainLayout.visibility = View.VISIBLE
        })
        viewModel.hotSuggestKeyWords.observe(viewLifecycleOwner, Observer {
            progressBar.visibility = View.GONE
            setupHotSuggestView(it)
        })
        // Code 0 only shows a toast, while code 1 also fetches hot suggestions and swaps the
        // refresh layout for the empty view; any other value is ignored.
        viewModel.events.observe(viewLifecycleOwner, Observer { event ->
            if (event == 0) {
                ToastHelper.show(activity, getText(R.string.search_no_more_data))
            } else if (event == 1) {
                viewModel.fetchHotSuggestKeyWords()
                emptyView.visibility = View.VISIBLE
                swipeRefreshLayout?.run { this.visibility = View.GONE }
                ToastHelper.show(activity, getText(R.string.search_no_data))
            }
        })
        viewModel.getApplication<Application>().let {
            setActionBarTitle(it.resources.getString(R.string.search_salepage_title) + viewModel.keyword)
        }
        // Hides the tab bar on scroll by its own height; the same listener triggers loadMore near
        // the end of the list and is kept so onRefresh can reset it.
        val dismisser = HideViewOnScrollListener(tabBar, DisplayUtils.getDimensionPixel(R.dimen.salepage_list_tabbar_height), 0)
        onScrollListener = NewLoadMoreScrollListener(this, dismisser)
        recyclerView.setOnScrollListener(ScrollListenerWrapper(onScrollListener))
    }

    override fun onResume() {
        super.onResume()
        FirebaseAnalyticsHelper.logViewScreen(viewModel.getApplication<Application>().getString(R.string.fa_search), null, null)
        // Any price bound, non-empty pay or shipping type, or shop category counts as an active
        // filter.
        val hasFilters = viewModel.queryOptions.let {
            (it.minPrice != null) || (it.maxPrice != null) ||
                !it.payTypes.isNullOrEmpty() ||
                !it.shippingTypes.isNullOrEmpty() ||
                (it.shopCategoryId != null)
        }
        // Nothing loaded yet and no filter applied: run the first search and fetch the filter options.
        if (adapter.itemCount == 0 && !hasFilters && viewModel.isFirstRequest()) {
            // The first search sets the score threshold and the research flag before fetching
            // results and the filter options in parallel.
            progressBar.visibility = View.VISIBLE
            viewModel.queryOptions.scoreThreshold = 0.8
            viewModel.setResearch(true)
            viewModel.fetchSalePageItem()
            viewModel.fetchSearchFilters()
        }
        // Rebinds visible rows on every resume, loaded the first time or not.
        adapter.notifyDataSetChanged()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // Pans the window instead of resizing it when the soft keyboard appears.
        activity.window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Only the search word and search type are read back from the arguments; a missing word
        // becomes an empty keyword and a missing type an empty string.
        val searchWord = arguments?.getString("com.torlanix.extra.searchWord")
        searchType = arguments?.getString("com.torlanix.extra.searchType") ?: ""

        decoration = SpacesItemDecoration()
        decoration?.setHeaderSpacing(DisplayUtils.dpToPx(56f, TorlaNixApp.getAppResources().displayMetrics))

        viewModel.keyword = searchWord ?: ""
        viewModel.setOrder(SearchOrderByEnum.RELATIVITY)
    }

    override fun setupRefreshLayout() {
        // Moves the refresh spinner's end position 70dp down, before the base class applies its
        // own setup.
        swipeRefreshLayout?.run { this.setProgressViewOffset(false, 0,
            DisplayUtils.dpToPx(70f, TorlaNixApp.getAppResources().displayMetrics)
        ) }
        super.setupRefreshLayout()
    }

    override fun getLevel(): Elevation {
        return Elevation.LevelZero
    }

    /**
     * Clears the list and resets the load-more listener so paging starts again from the first
     * page; the next result then goes through handleSalePageBySearch, which adds a fresh header.
     */
    override fun onRefresh() {
        emptyView.visibility = View.GONE
        hotSuggestLayout.visibility = View.GONE
        adapter.items.clear()
        adapter.notifyDataSetChanged()

        if (onScrollListener != null) {
            onScrollListener?.reset()
        }

        viewModel.fetchSalePageItem()
    }

    /**
     * Called by the scroll listener; its result returns with the load-more flag set and is
     * appended by handleSalePageByLoadMoreSearch.
     */
    override fun loadMore() {
        viewModel.fetchSalePageItem(FetchSalePageItemType.LOAD_MORE)
    }

    // Switch the list layout once both dropdowns are collapsed.
    private fun onRadioClick(mode: SalePageListMode) {
        // When a dropdown is open the span switch waits for its collapse animation to finish; the
        // filter is checked first.
        when {
            filterLayout.expanded -> filterLayout.toggleExpanded { switchViewSpan(mode) }
            orderLayout.expanded -> orderLayout.toggleExpanded { switchViewSpan(mode) }
            else -> switchViewSpan(mode)
        }
    }

    /**
     * Replaces the item decoration rather than editing it, so spacing for the new mode starts
     * clean; LARGE gives one column with view type 0, GRID two columns with type 1, and any other
     * mode one column with type 2 stored as LIST.
     */
    private fun switchViewSpan(mode: SalePageListMode) {
        if (decoration == null) {
            return
        }
        decoration?.let {
            recyclerView.removeItemDecoration(it)
            recyclerView.invalidateItemDecorations()
        }
        val newDecoration = SpacesItemDecoration()
        when (mode) {
            SalePageListMode.LARGE -> {
                initItemDecoration(newDecoration, mode)
                recyclerView.addItemDecoration(newDecoration)
                recyclerView.setViewSpan(1)
                adapter.currentViewType = 0
                listMode = ListMode.LARGE
            }
            SalePageListMode.GRID -> {
                initItemDecoration(newDecoration, mode)
                recyclerView.addItemDecoration(newDecoration)
                recyclerView.setViewSpan(2)
                adapter.currentViewType = 1
                listMode = ListMode.GRID
            }
            else -> {
                initItemDecoration(newDecoration, mode)
                recyclerView.addItemDecoration(newDecoration)
                recyclerView.setViewSpan(1)
                adapter.currentViewType = 2
                listMode = ListMode.LIST
            }
        }
        decoration = newDecoration
        adapter.notifyDataSetChanged()
    }

    /**
     * An empty load-more page adds nothing, leaving the list unchanged.
     */
    private fun handleSalePageByLoadMoreSearch(salepageList: List<SalePage>) {
        if (salepageList.isNotEmpty()) {
            adapter.addItems(salepageList.map {
                SalePageCategoryDataHolderV2(it)
            })
        }
    }

    /**
     * Starts a result set: the count header from the paging total goes first, then one holder per
     * sale page, and with no results the refresh layout is hidden and the suggestion tags and
     * empty view are shown.
     */
    private fun handleSalePageBySearch(salePages: List<SalePage>, paging: PagingOutput, layout: SwipeRefreshLayout) {
        viewModel.apply {
            // The count logged comes from the view model's paging LiveData, not from the paging
            // argument used for the header.
            FirebaseAnalyticsHelper.logSearch(keyword, this.paging.value?.totalCount, this@SearchResultFragment.searchType)
            setResearch(false)
        }
        shopBrandLayout.visibility = View.VISIBLE
        if (salePages.isNotEmpty()) {
            layout.visibility = View.VISIBLE
            recyclerView.setHasHeaderPicture(true)
            decoration?.run { this.hasHeader = true }
            adapter.addItems(listOf(SalePageCategoryHeaderItem(paging.totalCount)))
            adapter.addItems(salePages.map { SalePageCategoryDataHolderV2(it) })
            hotSuggestLayout.visibility = View.GONE
            emptyView.visibility = View.GONE
        } else {
            layout.visibility = View.GONE
            hotSuggestLayout.visibility = View.VISIBLE
            emptyView.visibility = View.VISIBLE
        }
        // Re-applies the radio selection for the current mode once results arrive.
        with(radioGroup) {
            check(getChildAt(listMode.ordinal).id)
        }
    }

    /**
     * Shared by both dropdowns, so the tab bar is raised while either one opens and lowered when
     * one collapses.
     */
    private val dropdownToggleListener = object : DropdownLayout.ToggleListener {
        override fun onExpand() {
            Elevation.setViewElevation(tabBar, Elevation.LevelOne)
        }

        override fun onCollapse() {
            Elevation.setViewElevation(tabBar, Elevation.LevelZero)
        }
    }

    /**
     * Rebuilds the suggestion tags from scratch on every update; an empty list hides the whole
     * suggestion area.
     */
    private fun setupHotSuggestView(data: List<String>) {

        hotSuggestView.removeAllViews()

        if (data.isEmpty()) {
            hotSuggestLayout.visibility = View.GONE
            return
        } else {
            hotSuggestLayout.visibility = View.VISIBLE
        }

        // One layout params object is shared by all the tags, so every tag wraps its text.
        val layoutParam = StackLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val fontColor = android.graphics.Color.parseColor("#666666")

        for (text in data) {
            val item = TextView(this@SearchResultFragment.context).apply {
                this.text = text
                this.layoutParams = layoutParam
                this.setBackgroundResource(R.drawable.search_hot_suggest_tag)
                this.setTextColor(fontColor)
                this.textSize = 13f
                this.setOnClickListener(hotSuggestClick)
                this.setSingleLine()
                // Keeps each tag to one line, cutting long keywords at the end with an ellipsis.
                this.ellipsize = TextUtils.TruncateAt.END
            }

            hotSuggestView.addView(item)
        }
    }

    /**
     * Logs the chosen filters, starts a new item-view tracker so the new list's items count as
     * unseen, then reloads from the first page; prices that are not numbers are logged as null.
     */
    private val onFilterSubmit = object : SearchFilterSubmitListener {
        override fun onSubmit() {
            FirebaseAnalyticsHelper.logSearchFilter(
                viewModel.queryOptions.payTypes.joinToString(),
                viewModel.queryOptions.shippingTypes.joinToString(),
                viewModel.queryOptions.minPrice?.toDoubleOrNull(),
                viewModel.queryOptions.maxPrice?.toDoubleOrNull(),
                viewModel.queryOptions.shopCategoryId?.toString() ?: "",
                viewModel.queryOptions.order?.value
            )
            eCommerceItemViewHelper = EcommerceItemViewHelper()
            isViewItemListSent = false

            onRefresh()
        }
    }
    private val onOrderSubmit = object : SortOptionListener {
        override fun onChecked(orderBy: SortOption) {
            // Maps the checked option to the sort enum by name, so the option's string form must
            // equal a constant name or valueOf throws.
            val option = SearchOrderByEnum.valueOf(orderBy.toString())

            orderButton.text = option.label
            viewModel.setOrder(option)
            viewModel.sendFAView(option.value, getString(R.string.fa_search))

            eCommerceItemViewHelper = EcommerceItemViewHelper()
            isViewItemListSent = false

            onRefresh()
        }
    }

    /**
     * Tapping a suggestion tag opens a new search for that tag's text.
     */
    private val hotSuggestClick = View.OnClickListener { v ->
        val tagText = (v as TextView).text.toString()
        AppSettingsOpener.openSearchResult(this@SearchResultFragment.context, tagText, null)
    }

    companion object {
        /**
         * Packs the launch options into the arguments bundle with a category id of -1 and history
         * mode off; a null search type or order is stored as null.
         */
        fun newInstance(searchWord: String, categoryType: CategoryType, listMode: ListMode, shopId: Int, searchType: String?, orderBy: SearchOrderByEnum?): SearchResultFragment {
            return SearchResultFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("com.torlanix.extra.historyMode", false)
                    putString("com.torlanix.extra.searchWord", searchWord)
                    putInt("com.torlanix.extra.categoryId", -1)
                    putSerializable("com.torlanix.extra.categoryType", categoryType)
                    putSerializable("com.torlanix.extra.listMode", listMode)
                    putSerializable("com.torlanix.extra.orderBy", orderBy)
                    putInt("com.torlanix.extra.shopId", shopId)
                    putString("com.torlanix.extra.searchType", searchType)
                }
            }
        }
    }
}
