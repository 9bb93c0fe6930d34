/*
 * Builds the row list for a search page and publishes it, along with progress and scroll events,
 * through LiveData. queryHotSuggestKeyWords starts the page by showing the progress bar. When the
 * hot keywords arrive, FetchHotSuggestConsumer hides the bar and assembly rebuilds the list from
 * the stored history rows followed by the hot-keyword rows. While the user types,
 * SearchSuggestFunction turns the text into a suggestion request, and FetchSuggestSubscriber puts
 * matching history and suggestion rows at the top of that same list. Every change edits the one
 * data list in place and posts that same object again to dataLiveData.
 */
package com.torlanix.searchview

import com.torlanix.R

import android.app.Application
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torlanix.AppInitializer
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.base.retrofit.NySubscriber
import com.torlanix.searchview.SearchPageViewEvent.ShowProgressBar
import com.torlanix.searchview.SearchPageViewEvent.SmoothScrollToPosition
import com.torlanix.searchview.model.ClearItem
import com.torlanix.searchview.model.ExpandItem
import com.torlanix.searchview.model.HistoryItem
import com.torlanix.searchview.model.HotTagsItem as HotSuggestWrapper
import com.torlanix.searchview.model.Item as ISearchPageWrapper
import com.torlanix.searchview.model.SuggestItem
import com.torlanix.searchview.model.TitleItem
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.processors.PublishProcessor

// number of history entries shown before the list has to be expanded
private const val EXPAND_LIMIT_NUMBER = 3

class SearchPageViewModel(
    injectApplication: Application,
    private val repo: com.torlanix.search.SearchRepo,
    private val searchViewSharedPreference: SearchViewSharedPreference
) :
    AndroidViewModel(injectApplication) {

    /**
     * This flag is read only when findHistoryWrappers runs, so changing it takes effect at the
     * next rebuild, not immediately.
     */
    private var mIsHistoryExpanded: Boolean = false
    val compositeDisposable = CompositeDisposable()
    var subject: PublishProcessor<String> = PublishProcessor.create()

    fun sendEventHit(category: String?, action: String?, label: String?) {
        AnalyticsTracker.logCategoryEvent(category, action, label)
    }

    fun sendView(type: String?, title: String?, id: String?) {
        AnalyticsTracker.logViewScreen(type, title, id)
    }

    /**
     * assemblyTypingSuggest matches stored history against this text; while it is blank, typing
     * shows no history rows, only suggestions.
     */
    var keyword: String = ""

    private val _event = MutableLiveData<SearchPageViewEvent>()
    val event: LiveData<SearchPageViewEvent> = _event

    private var normalMorePosition = -1

    /**
     * These are the rows in display order; every function below edits this one list in place, and
     * the same instance is posted each time.
     */
    private val data: ArrayList<ISearchPageWrapper<*>> = ArrayList()

    private val _dataLiveData = MutableLiveData<ArrayList<ISearchPageWrapper<*>>>()
    val dataLiveData: LiveData<ArrayList<ISearchPageWrapper<*>>> = this._dataLiveData

    /**
     * Drops the old history and suggestion rows, then inserts at index 0 up to three stored
     * entries that contain the trimmed keyword case-insensitively, followed by the new
     * suggestions, ahead of whatever rows remain.
     */
    private fun assemblyTypingSuggest(suggestStrings: List<String>) {
        removeTypingSuggest()
        val suggestList = mutableListOf<SuggestItem>()
        //  load search history items
        val historyList = mutableListOf<HistoryItem>()
        val historyStringList = mutableListOf<String>()
        for (searchHistory in getHistoryFromSharePreference()) {
            // With keyword " Kot " and history ["kotlin", "Java", "KOTLIN flow"], the trimmed
            // lowercase "kot" matches the first and third entries; after three matches no more are
            // taken.
            if (historyList.size < 3 && keyword.isNotBlank()
                && searchHistory.toLowerCase().contains(keyword.trim().toLowerCase())) {
                historyList.add(HistoryItem(searchHistory))
                // save history string list for filter forward
                historyStringList.add(searchHistory)
            }
        }
        // filter out duplicates with history list
        for (suggestString in suggestStrings) {
            // The comparison is exact and case-sensitive: the suggestion "kotlin" is dropped when
            // history holds "kotlin", but it is kept when history holds "Kotlin".
            if (!historyStringList.contains(suggestString)) {
                suggestList.add(SuggestItem(suggestString))
            }
        }
        val assemblyList = mutableListOf<ISearchPageWrapper<*>>()
        assemblyList.addAll(historyList)
        assemblyList.addAll(suggestList)
        data.addAll(0, assemblyList)
        this._dataLiveData.value = data
    }

    /**
     * Removes every HistoryItem and SuggestItem in data, including HistoryItem rows of the history
     * section, and does not post the change itself.
     */
    private fun removeTypingSuggest() {
        val historyItems = data.filterIsInstance<HistoryItem>()
        val suggestItems = data.filterIsInstance<SuggestItem>()
        val removingTypingItems = mutableListOf<ISearchPageWrapper<*>>()
        removingTypingItems.addAll(historyItems)
        removingTypingItems.addAll(suggestItems)
        data.removeAll(removingTypingItems)
    }

    /**
     * The order of this list sets the row order and decides which entries count as the first
     * three.
     */
    private fun getHistoryFromSharePreference(): List<String> {
        return searchViewSharedPreference.history.toList()
    }

    /**
     * With five stored entries, this yields the entries at indices 3 and 4 and then a ClearItem.
     */
    private fun getExpandedPartOfHistoryWrappers(): List<ISearchPageWrapper<*>> {
        val orginHistoryList = getHistoryFromSharePreference()
        val wrapperList: MutableList<ISearchPageWrapper<*>> = ArrayList()
        for (i in EXPAND_LIMIT_NUMBER until orginHistoryList.size) {
            wrapperList.add(HistoryItem(orginHistoryList[i]))
        }
        wrapperList.add(ClearItem())
        return wrapperList
    }

    /**
     * Returns nothing when history is empty. With five entries, collapsed gives Title, three
     * HistoryItems, ExpandItem(false); expanded gives Title, five HistoryItems, ClearItem,
     * ExpandItem(true). With two entries it gives Title, two HistoryItems, ClearItem.
     */
    @VisibleForTesting
    fun findHistoryWrappers(): List<ISearchPageWrapper<*>> {
        val wrapperList: MutableList<ISearchPageWrapper<*>> = ArrayList()
        val orginHistoryList = getHistoryFromSharePreference()
        if (orginHistoryList.isNotEmpty()) {
            wrapperList.add(TitleItem(
                getApplication<Application>().getString(R.string.search_history)))
            // Exactly three entries take the else branch, so the expand toggle appears only from
            // four entries up.
            if (orginHistoryList.size > EXPAND_LIMIT_NUMBER) {
                for (i in 0 until EXPAND_LIMIT_NUMBER) {
                    wrapperList.add(HistoryItem(orginHistoryList[i]))
                }
                if (mIsHistoryExpanded) {
                    wrapperList.addAll(getExpandedPartOfHistoryWrappers())
                }
                wrapperList.add(ExpandItem(mIsHistoryExpanded))
            }
            else {
                for (history in orginHistoryList) {
                    wrapperList.add(HistoryItem(history))
                }
                wrapperList.add(ClearItem())
            }
        }
        return wrapperList
    }

    /**
     * The list is posted only when some history row was found, so an already empty section leaves
     * observers untouched.
     */
    private fun removeHistoryWrappers() {
        val historyWrappers = getAllHistoryWrappers()
        if (historyWrappers.isNotEmpty()) {
            data.removeAll(historyWrappers)
            this._dataLiveData.value = data
        }
    }

    private fun getAllHistoryWrappers(): List<ISearchPageWrapper<*>> {
        val other: MutableList<ISearchPageWrapper<*>> = ArrayList()
        for (wrapper in data) {
            // Because && binds tighter than ||, a TitleItem counts only when its text is the
            // history title, while every HistoryItem, ClearItem and ExpandItem counts, including
            // HistoryItem rows added while typing.
            if (wrapper is TitleItem
                && (wrapper.text == AppInitializer.application.resources
                    .getString(R.string.search_history))
                || wrapper is HistoryItem
                || wrapper is ClearItem
                || wrapper is ExpandItem
            ) {

                other.add(wrapper)
            }
        }
        return other
    }

    private fun getString(@StringRes id: Int): String {
        return getApplication<Application>().getString(id)
    }

    /**
     * The list starts empty, so any typing rows are discarded; the hot-keyword title and wrapper
     * are added only when there is at least one tag.
     */
    private fun assembly(hotSuggestWrapper: HotSuggestWrapper) {
        data.clear()
        val allHistoryWrappers = findHistoryWrappers()
        if (allHistoryWrappers.isNotEmpty()) {
            data.addAll(allHistoryWrappers)
        }
        val suggests = hotSuggestWrapper.tags
        if (suggests.isNotEmpty()) {
            data.add(TitleItem(
                getApplication<Application>().getString(R.string.search_hot_suggest)))
            data.add(hotSuggestWrapper)
        }
        this._dataLiveData.value = data
    }

    inner class FetchSuggestSubscriber : NySubscriber<List<String>>() {
        /**
         * Each suggestion list rebuilds the typing rows, then asks the view to scroll to position
         * 0, the default of SmoothScrollToPosition.
         */
        override fun onNext(dataList: List<String>) {
            assemblyTypingSuggest(dataList)
            _event.value = SmoothScrollToPosition()
        }
    }

    private inner class FetchHotSuggestConsumer : Consumer<List<String>> {
        override fun accept(list: List<String>) {
            // The bar is hidden before the rebuild, so it goes off even when no hot tags came
            // back.
            _event.value = ShowProgressBar(false)
            assembly(HotSuggestWrapper(list))
        }
    }

    inner class SearchSuggestFunction :
        Function<String, Flowable<List<String>>> {
        override fun apply(text: String): Flowable<List<String>> {
            // Empty text gives an empty Flowable, so no request is made and no rows change;
            // whitespace-only text still goes to the repository.
            return if (text.isEmpty()) {
                Flowable.empty()
            } else {
                repo.getSearchSuggestKeywords(text)
            }
        }
    }

    /**
     * Shows all history entries (true) or the first three (false) in [findHistoryWrappers].
     */
    fun setHistoryExpanded(expanded: Boolean) {
        mIsHistoryExpanded = expanded
    }

    /**
     * Forgets the search history and takes its rows off the list.
     */
    fun clearHistory() {
        // Preferences are cleared first, so any later rebuild finds no history;
        // removeHistoryWrappers then removes the rows already in data.
        searchViewSharedPreference.clear()
        removeHistoryWrappers()
    }

    /**
     * Loads the hot keywords; the progress bar shows until they arrive and the list is rebuilt.
     */
    fun queryHotSuggestKeyWords() {
        _event.value = ShowProgressBar(true)
        // The subscription is kept in compositeDisposable, and each emitted list turns the bar off
        // and rebuilds the page.
        compositeDisposable.add(repo.queryHotSuggestKeyWords().subscribe(FetchHotSuggestConsumer()))
    }
}
