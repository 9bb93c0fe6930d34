/*
 * Builds the search page's row list from two sources: the list the view model publishes through
 * dataLiveData, kept in data, and the keywords given to setSuggestList, which replace any
 * SuggestItem rows in data. refresh derives the shown rows, items, from data according to the
 * typing flag, which showHistory and showSuggest switch, and then rebinds the whole list. Holders
 * report taps to holderListener, which handles the expand and clear rows itself and passes the
 * rest on.
 */
package com.torlanix.searchview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.R
import com.torlanix.searchview.holder.BaseViewHolder
import com.torlanix.searchview.holder.ClearHistoryViewHolder
import com.torlanix.searchview.holder.HistoryViewHolder
import com.torlanix.searchview.holder.HotTagsViewHolder
import com.torlanix.searchview.holder.MoreViewHolder
import com.torlanix.searchview.holder.SearchHeaderViewHolder
import com.torlanix.searchview.holder.SuggestViewHolder
import com.torlanix.searchview.model.ClearItem
import com.torlanix.searchview.model.ExpandItem
import com.torlanix.searchview.model.HistoryItem
import com.torlanix.searchview.model.Item
import com.torlanix.searchview.model.SuggestItem
import com.torlanix.searchview.model.TitleItem

/**
 * Rows of the search page. With empty input it shows the search history (three rows, then the
 * expand row) and the hot keywords; while typing, the matching history and the suggested
 * keywords. The rows come from the view model's list; expanding and clearing the history go to
 * the view model, the other taps to [listener].
 */
class SearchPageAdapter(owner: LifecycleOwner, private val viewModel: SearchPageViewModel) :
    RecyclerView.Adapter<BaseViewHolder<*>>() {

    /**
     * Implemented both by the outside listener and by holderListener, which the tappable holders
     * are given, so holders never call listener directly.
     */
    interface SearchPageViewHolderClickListener {
        fun onItemClick(item: Item<*>, pos: Int)
        fun onHotSuggestClick(keywords: String)
    }

    /**
     * Null until the page sets it; taps other than expand and clear are then dropped.
     */
    var listener: SearchPageViewHolderClickListener? = null

    /**
     * False shows the history layout and true the typing layout; only showHistory and showSuggest
     * change it.
     */
    private var typing = false
    /**
     * The full row source; items is only ever rebuilt from it by refresh.
     */
    private var data: List<Item<*>> = emptyList()
    private val items = ArrayList<Item<*>>()

    private val holderListener = object : SearchPageViewHolderClickListener {
        override fun onItemClick(item: Item<*>, pos: Int) {
            when (item) {
                is ExpandItem -> {
                    // Flips the expand row's state, then refreshes at once so the history rows,
                    // which come from findHistoryWrappers, follow the new state.
                    viewModel.setHistoryExpanded(!item.expanded)
                    refresh()
                }
                is ClearItem -> viewModel.clearHistory()
                else -> listener?.onItemClick(item, pos)
            }
        }

        override fun onHotSuggestClick(keywords: String) {
            listener?.onHotSuggestClick(keywords)
        }
    }

    init {
        viewModel.dataLiveData.observe(owner, Observer {
            // A new list from the view model replaces data whole, so suggestions set by
            // setSuggestList are gone until they are set again; the copy keeps the adapter's list
            // apart from the published one.
            data = ArrayList(it)
            refresh()
        })
    }

    fun showHistory() {
        typing = false
        refresh()
    }

    fun showSuggest() {
        typing = true
        refresh()
    }

    /**
     * Shows the given keywords as the suggestions of the typing list.
     */
    fun setSuggestList(suggestList: List<String>) {
        // Old SuggestItem rows are removed first, so repeated calls don't stack suggestions; other
        // rows keep their order and the new ones go at the end. E.g. [history a, suggest x] with
        // ["y", "z"] becomes [history a, suggest y, suggest z].
        data = data.filter { it !is SuggestItem } + suggestList.map { SuggestItem(it) }
        refresh()
    }

    private fun refresh() {
        items.clear()
        if (typing) {
            // While typing only history matches and suggestions show, in data's order.
            items.addAll(data.filter { it is HistoryItem || it is SuggestItem })
        } else {
            // The history title is recognised by its text, so the one in data is left out and the
            // whole history section, title included, comes from findHistoryWrappers ahead of the
            // remaining rows.
            val historyTitle = viewModel.getApplication<android.app.Application>().getString(R.string.search_history)
            items.addAll(viewModel.findHistoryWrappers())
            items.addAll(data.filter {
                !(it is HistoryItem || it is SuggestItem || it is ClearItem || it is ExpandItem
                    || (it is TitleItem && it.text == historyTitle))
            })
        }
        // A whole-list refresh, since the row set can change in any way between the two modes.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type without its own case gets the header holder, which is given no click
        // listener.
        return when (viewType) {
            1 -> HistoryViewHolder(inflater.inflate(R.layout.search_history_item, parent, false), holderListener)
            2 -> HotTagsViewHolder(inflater.inflate(R.layout.search_hot_tags_item, parent, false), holderListener)
            3 -> MoreViewHolder(inflater.inflate(R.layout.search_more_item, parent, false), holderListener)
            4 -> SuggestViewHolder(inflater.inflate(R.layout.search_suggest_item, parent, false), holderListener)
            5 -> ClearHistoryViewHolder(inflater.inflate(R.layout.search_clear_item, parent, false), holderListener)
            else -> SearchHeaderViewHolder(inflater.inflate(R.layout.search_header_item, parent, false))
        }
    }

    /**
     * Each holder was made for its row's view type, so it receives the item kind it binds; the
     * cast only lets bind accept the star-typed holder.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        (holder as BaseViewHolder<Item<*>>).bind(items[position], position)
    }
}
