/*
 * Holds the state of a product search screen and loads results from SearchRepo in pages of 50.
 * fetchSalePageItem starts either a fresh search or a load-more. Each response updates paging and
 * the price range, may raise a toast event, and then publishes the page's items with its load-more
 * flag. Filter options and popular keywords are fetched separately, each into its own LiveData.
 * keyword and queryOptions are read when a request is made, and every subscription is kept in one
 * CompositeDisposable that is cleared with the view model.
 */
package com.torlanix.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.base.retrofit.createApiSubscriber
import com.torlanix.category.SearchProductResultWrapper as SalePageResult
import com.torlanix.category.SortOrder
import com.torlanix.data.model.search.SearchPriceRange
import com.torlanix.data.shopcategory.SalePage2
import com.torlanix.graphql.PagingWrapper as PagingOutput
import com.torlanix.graphql.api.type.PagingInput
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class SearchResultViewModel(injectApplication: Application, private val repo : SearchRepo) : AndroidViewModel(injectApplication){

    /**
     * Collects every repo subscription so onCleared can dispose of them together.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Emits each loaded page as (items, paging, isLoadMore), so observers can tell a load-more
     * page from a fresh result.
     */
    private val mutableFetchSalePageFinish =
        MutableLiveData<Triple<List<SalePage2>, PagingOutput, Boolean>>()
    val fetchSalePageFinish: LiveData<Triple<List<SalePage2>, PagingOutput, Boolean>> =
        mutableFetchSalePageFinish
    private val mutablePriceRange = MutableLiveData<SearchPriceRange>()
    val priceRange: LiveData<SearchPriceRange> = mutablePriceRange
    private val mutablePaging = MutableLiveData<PagingOutput>()
    val paging: LiveData<PagingOutput> = mutablePaging
    private val mutableEvents = MutableLiveData<Int>()
    val events: LiveData<Int> = mutableEvents
    private val mutablePayAndShippingType = MutableLiveData<Category2>()
    val payAndShippingType: LiveData<Category2> = mutablePayAndShippingType
    private val mutableCategories = MutableLiveData<List<PayAndShippingType>>()
    val categories: LiveData<List<PayAndShippingType>> = mutableCategories
    private val mutableHotSuggestKeyWords = MutableLiveData<List<String>>()
    val hotSuggestKeyWords: LiveData<List<String>> = mutableHotSuggestKeyWords

    val queryOptionsLiveData = MutableLiveData(QueryOptions(getApplication()))
    /**
     * Returns the stored object when there is one; if the LiveData holds null, a new QueryOptions
     * is built on every read, and changes made through it are not kept.
     */
    val queryOptions: QueryOptions get() {
        return queryOptionsLiveData.value ?: QueryOptions(getApplication())
    }
    /**
     * Used as the search text by both fetchSalePage and fetchSearchFilters, so set it before
     * either call.
     */
    var keyword = ""


    fun setOrder(order: SortOrder) {
        // Changes the options object in place without posting to queryOptionsLiveData; the next
        // fetch picks up the change.
        queryOptions.order = order
    }

    fun setResearch(isResearch: Boolean?) {
        queryOptions.research = isResearch
    }

    /**
     * A startIndex of -1 marks the last page, and 0 is used while no paging is known.
     */
    private fun getStartIndex() = paging.value?.startIndex ?: 0

    private fun hasNextPage() = getStartIndex() != -1

    /**
     * Treats both a null paging and a nextIndex of -1 as the first request.
     */
    fun isFirstRequest() = (paging.value?.nextIndex ?: -1) == -1

    fun sendFAEventHit(category: String?, action: String?, label: String?) {
        AnalyticsTracker.logCategoryEvent(category, action, label)
    }

    fun sendFASearchFilter(id: String?, name: String?, position: String?) {
        AnalyticsTracker.logViewItemList(id, name, position)
    }

    fun sendFASearch(searchType: Int, id: String?, name: String?) {
        AnalyticsTracker.logViewItemListContent(searchType, id, name)
    }

    fun sendFAView(sortType: String?, viewType: String?) {
        AnalyticsTracker.logSort(sortType, viewType)
    }

    fun fetchSalePageItem(type: FetchSalePageItemType = FetchSalePageItemType.NORMAL) {
        when (type) {
            FetchSalePageItemType.NORMAL -> {
                // Replacing paging first makes the request start from the new PagingOutput's
                // startIndex instead of the previous search's.
                mutablePaging.value =
                    PagingOutput()
                fetchSalePage(false)
            }
            FetchSalePageItemType.LOAD_MORE -> {
                // Keeps the current paging, so the request continues from the last response's
                // startIndex.
                fetchSalePage(true)
            }
            else -> {}
        }
    }

    private fun fetchSalePage(isLoadMore: Boolean) {
        // Example: startIndex -1 with nextIndex 150 returns here with no request, while nextIndex
        // -1 still lets the request go out.
        if (!hasNextPage() && !isFirstRequest()) {
            return
        }
        val disposable = repo.querySearchProduct(
            keyword,
            queryOptions,
            PagingInput.builder().startIndex(getStartIndex()).count(50).build()
        )
            .doOnNext { response: SalePageResult ->
                mutablePaging.value = response.paging
                mutablePriceRange.value = response.priceRange
                // Runs after paging has been replaced, so hasNextPage inside it checks this
                // response's startIndex.
                handleEventShowToast(response.paging)
                sendEventFetchSalePageFinish(response.salePages, response.paging, isLoadMore)
            }
            .subscribeWith(createApiSubscriber())
        compositeDisposable.add(disposable)
    }

    // Event 0: the last page was reached, event 1: nothing was found
    private fun handleEventShowToast(paging: PagingOutput) {
        // Events are raised only when the response has no next page.
        if (hasNextPage()) {
            return
        }
        // Example: nextIndex 50 gives event 0; nextIndex 0 with totalCount 0 gives event 1;
        // nextIndex 0 with totalCount 12 raises nothing.
        if (paging.nextIndex != 0) {
            mutableEvents.value = 0
        } else if (paging.nextIndex == 0 && paging.totalCount == 0) {
            mutableEvents.value = 1
        }
    }

    private fun sendEventFetchSalePageFinish(
        salePages: List<SalePage2>,
        paging: PagingOutput,
        isLoadMore: Boolean
    ) {
        mutableFetchSalePageFinish.value = Triple(salePages, paging, isLoadMore)
    }

    private fun sendEventCategories(categories: List<PayAndShippingType>?) {
        // Null is published as an empty list, so observers always receive a list.
        mutableCategories.value = categories ?: emptyList()
    }

    private fun sendEventPayAndShippingType(payAndShippingTypes: Category2?) {
        // Null is published as a Category2 built from two empty lists.
        mutablePayAndShippingType.value = payAndShippingTypes ?: Category2(emptyList(), emptyList())
    }

    /**
     * The categories, pay types and shipping types that this search's result can be filtered by.
     */
    fun fetchSearchFilters() {
        // SearchFiltersConsumer publishes the pay and shipping types before the categories.
        compositeDisposable.add(repo.querySearchFilters(keyword).subscribe(SearchFiltersConsumer(this)))
    }

    /**
     * The shop's popular keywords, offered when a search finds nothing.
     */
    fun fetchHotSuggestKeyWords() {
        // The keyword list reaches hotSuggestKeyWords through CategoriesConsumer.
        compositeDisposable.add(repo.queryHotSuggestKeyWords().subscribe(CategoriesConsumer(this)))
    }

    override fun onCleared() {
        // Disposing of pending requests stops late responses from writing LiveData after the view
        // model is gone.
        compositeDisposable.clear()
        super.onCleared()
    }

    /**
     * Forwards one filter response to the view model's two publish methods.
     */
    private class SearchFiltersConsumer(private val viewModel: SearchResultViewModel) :
        Consumer<SearchFiltersWrapper> {
        override fun accept(it: SearchFiltersWrapper) {
            viewModel.sendEventPayAndShippingType(it.types)
            viewModel.sendEventCategories(it.categories)
        }
    }

    private class CategoriesConsumer(private val viewModel: SearchResultViewModel) : Consumer<List<String>> {
        override fun accept(it: List<String>) {
            viewModel.mutableHotSuggestKeyWords.value = it
        }
    }
}
