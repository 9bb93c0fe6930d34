/*
 * Runs the search screen: it sets up the toolbar and SearchView, passes each query change into the
 * view model's suggestion stream, and shows history, suggestions or hot keywords through
 * SearchPageAdapter. Tapping a list entry opens the search results. layoutType records whether the
 * adapter is showing history (empty query) or suggestions (typed text), and switchLayout is the
 * only place it changes after view creation. suggestList caches suggestion texts from the view
 * model so onResume can give them back to the adapter. The observers are registered in onAttach
 * but touch progressBar, recyclerView and adapter, so events must not arrive before onCreateView
 * has set those fields.
 */
package com.torlanix.searchview

import android.app.Application
import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.TorlaNixApp
import com.torlanix.NyBottomNavigationViewUtils
import com.torlanix.R
import com.torlanix.activity.DrawerActivity
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.base.utils.DeviceUtils
import com.torlanix.base.utils.display.CmsColorHelper
import com.torlanix.base.utils.display.StyleColors
import com.torlanix.base.utils.display.createIconDrawableFromTextView
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import com.torlanix.drawable.DrawableUtils
import com.torlanix.search.SearchRepo
import com.torlanix.helper.AppSettingsOpener
import com.torlanix.searchview.model.Item
import com.torlanix.searchview.model.SuggestItem
import io.reactivex.processors.PublishProcessor

class SearchPageFragment : RetrofitActionBarFragment() {

    /**
     * Mode for an empty query, in which the adapter shows history.
     */
    private val searchLayoutTypeNormal: Int = 0

    /**
     * Mode for a non-empty query, in which the adapter shows suggestions.
     */
    private val searchLayoutTypeTyping: Int = 1

    private lateinit var adapter: SearchPageAdapter

    private lateinit var progressBar: ProgressBar

    private lateinit var recyclerView: RecyclerView

    /**
     * Holds one of the two modes above; set to normal in each onCreateView.
     */
    private var layoutType: Int = 0

    private val suggestList: ArrayList<String> = arrayListOf()

    private val sharedPrefsHelper by lazy {
        // The lazy value is built on first use and reads context with !!, so it must not be
        // touched before the fragment is attached.
        SearchViewSharedPreference(context!!)
    }

    /**
     * The view model is scoped to the host activity, so the factory runs only for the first
     * request there and later instances of this fragment share the same view model.
     */
    private val viewmodel by activityViewModels<SearchPageViewModel> {
        SearchPageViewModelFactory(context?.applicationContext as Application, SearchRepo(), sharedPrefsHelper)
    }

    override fun onAttach (context: Context) {
        super.onAttach(context)
        // The fragment itself is the lifecycle owner, not its view, so these observers outlive
        // onDestroyView until the fragment is destroyed.
        viewmodel.event.observe(this, Observer {
            when(it) {
                is SearchPageViewEvent.ShowProgressBar -> {
                    if (it.isShow) {
                        progressBar.visibility = View.VISIBLE
                    }
                    else {
                        progressBar.visibility = View.GONE
                    }
                }

                is SearchPageViewEvent.SmoothScrollToPosition -> {
                    recyclerView.smoothScrollToPosition(it.position)
                }
            }
        })
        // Keeps the suggestions that arrive, for onResume to put back.
        viewmodel.dataLiveData.observe(this, Observer { items ->
            suggestList.clear()
            // Only suggestion entries are kept, for example history "a", suggest "b", suggest "c"
            // gives ["b", "c"].
            items.filterIsInstance<SuggestItem>().mapTo(suggestList) { it.text }
        })
    }

    override fun onResume() {
        super.onResume()
        viewmodel.sendView(
                getString(R.string.fa_search),
                null,
                null
        )
        NyBottomNavigationViewUtils.determineNowSelectedId(activity)
        // The cached suggestions are put back only in typing mode, because in normal mode the
        // adapter is showing history.
        if (layoutType == searchLayoutTypeTyping) {
            adapter.setSuggestList(suggestList)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.search_layout, container, false)

        (activity as? SearchPageActivity)?.initSearchPage()

        view.findViewById<Toolbar>(R.id.activity_main_toolbar).also { toolbar ->
            toolbar.navigationIcon = createIconDrawableFromTextView(
                    context = toolbar.context,
                    textNormal = R.string.icon_hamburger,
                    normalColorRes = CmsColorHelper.getInstance().getSubThemeColor(
                            StyleColors.getNaviIconColor(),
                            R.color.default_sub_theme_color
                    )
            )
            // as? yields null when the host is not a DrawerActivity, so the tap then does nothing.
            toolbar.setNavigationOnClickListener { (activity as? DrawerActivity)?.openDrawer() }
            setupToolbar(toolbar)
            switchLayoutTitle(R.string.search_page_title)
        }

        view.findViewById<SearchView>(R.id.searchView).also { searchView ->
            searchView.isIconified = false
            searchView.setIconifiedByDefault(false)
            DrawableUtils.styleSearchView(searchView)

            val searchManager = context?.getSystemService(Context.SEARCH_SERVICE) as SearchManager

            // The EditText inside the SearchView is looked up by id, and the colours are skipped
            // if it is not found.
            searchView.findViewById<EditText>(R.id.search_src_text)?.let { editText ->
                editText.setTextColor(CmsColorHelper.getInstance().getSubThemeColor(
                        StyleColors.getToBeConfirmedBColor(),
                        R.color.default_sub_theme_color))
                editText.setHintTextColor(CmsColorHelper.getInstance().getSubThemeColor(
                        StyleColors.getToBeConfirmedBColor(),
                        R.color.default_sub_theme_color))
            }

            // Links the SearchView to the searchable configuration of the host activity.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(activity?.componentName))

            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    query?.let {
                        // Completing the processor drops its subscribers, so the next keystroke
                        // finds none and builds a fresh stream in onQueryTextChange.
                        viewmodel.subject.onComplete()
                        AnalyticsTracker.logCategoryView(TorlaNixApp.application, it)
                        AnalyticsTracker.logCategoryEvent(getString(R.string.ga_data_category_search), getString(R.string.ga_data_action_search_search), it)
                    }
                    if (DeviceUtils.isTablet()) {
                        AppSettingsOpener.onTabletSearchSubmit(activity)
                    }
                    // Returning false leaves the default submit handling of the SearchView in
                    // place.
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    switchLayout(newText)
                    // The stream is completed on submit, so a new one is set up when nobody listens anymore
                    if (!viewmodel.subject.hasSubscribers()) {
                        val tempSubject = PublishProcessor.create<String>()
                        viewmodel.subject = tempSubject
                        // switchMap drops the fetch for the previous text when newer text arrives,
                        // so only the latest query's suggestions reach the subscriber. The
                        // subscription goes into the view model's disposable set so the view model
                        // can dispose of it.
                        viewmodel.compositeDisposable.add(viewmodel.subject
                                .switchMap(viewmodel.SearchSuggestFunction())
                                .subscribeWith(viewmodel.FetchSuggestSubscriber()))
                    }
                    // Sent only after the check above, so the first character typed after a submit
                    // is not lost.
                    viewmodel.subject.onNext(newText)
                    viewmodel.keyword = newText
                    return true
                }

            })

        }

        progressBar = view.findViewById(R.id.search_progressbar)

        recyclerView = view.findViewById<RecyclerView>(R.id.search_recyclerview).also { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(container?.context)
            // The adapter is created with this fragment and the shared view model, then given the
            // click listener.
            adapter = SearchPageAdapter(this, viewmodel)
            adapter.listener = hotSuggestListener
            recyclerView.adapter = adapter
        }
        // Starting in normal mode means the first non-empty text switches the adapter to
        // suggestions.
        layoutType = searchLayoutTypeNormal
        viewmodel.queryHotSuggestKeyWords()
        return view
    }

    // Shows the history list for empty input and the suggestion list while typing
    private fun switchLayout(newText : String) {
        // The adapter is only switched on a change of mode. Example: typing "a" from normal shows
        // suggestions, "ab" changes nothing, and clearing to "" shows history again.
        if (newText.isEmpty() && layoutType == searchLayoutTypeTyping) {
            adapter.showHistory()
            layoutType = searchLayoutTypeNormal
        }
        else if (newText.isNotEmpty() && layoutType == searchLayoutTypeNormal) {
            adapter.showSuggest()
            layoutType = searchLayoutTypeTyping
        }
    }

    /**
     * When isRecord is true, the keyword is saved to history before the results open. viewType is
     * a string resource whose text is passed on as the search type.
     */
    private fun doSearch(keyword: String, isRecord: Boolean, viewType: Int) {
        if (isRecord) {
            sharedPrefsHelper.saveKeyword(keyword)
        }
        AppSettingsOpener.openSearchResult(context, keyword, getString(viewType))
    }

    /**
     * Built when the fragment object is created, but its getString calls run only on a click, when
     * the fragment is attached.
     */
    private val hotSuggestListener = object: SearchPageAdapter.SearchPageViewHolderClickListener {
        override fun onItemClick(item: Item<*>, pos: Int) {
            // View type 4 is reported with the suggest action and searched as autocomplete, and
            // type 1 with the history action and the search log type. Any other view type does
            // nothing.
            when (item.getViewType()) {
                4 -> {
                    viewmodel.sendEventHit(
                            getString(R.string.ga_data_category_search),
                            getString(R.string.ga_data_action_search_suggest),
                            item.getValue().toString()
                    )
                    doSearch(item.getValue().toString(), true, R.string.fa_search_type_autoComplete)
                }

                1 -> {
                    viewmodel.sendEventHit(
                            getString(R.string.ga_data_category_search),
                            getString(R.string.ga_data_action_search_history),
                            item.getValue().toString()
                    )
                    doSearch(item.getValue().toString(), true, R.string.fa_search_type_searchLog)
                }
            }
        }

        override fun onHotSuggestClick(keywords: String) {
            viewmodel.sendEventHit(
                getString(R.string.ga_data_category_search),
                getString(R.string.ga_data_action_search_hot_suggest),
                keywords
            )
            // Hot keywords are searched without being saved to history, unlike the two item types
            // above.
            doSearch(keywords, false, R.string.fa_search_type_topSearches)
        }
    }
}
